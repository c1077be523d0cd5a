/*
 * Builds a list item key from the category id at an index.
 */
package app.similar.content2

import app.home.category.Category

class ContentKeyLambda(private val items: List<Category>) : (Int) -> String {
    override fun invoke(index: Int): String {
        return "scvc_${items[index].id}"
    }
}
