/*
 * Orders categories by ascending sortIndex, with lower indices first and equal indices comparing
 * as zero.
 */
package app.collection2

import app.home.category.Category

internal class CollectionOrderComparator: Comparator<Category> {
	
	override fun compare(o1: Category, o2: Category): Int {
		return compareValues(o1.sortIndex, o2.sortIndex)
	}
}
