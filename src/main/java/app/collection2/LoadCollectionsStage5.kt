/*
 * Concatenates two category lists, keeping all of collections1 ahead of collections2, with
 * duplicates kept.
 */
package app.collection2

import app.home.category.Category

internal fun loadCollectionsStage5(
	collections1: List<Category>,
	collections2: List<Category>,
): List<Category> {
	return collections1 + collections2
}
