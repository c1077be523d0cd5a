/*
 * Orders cover views by ascending sortIndex, smaller values first.
 */
package app.collection2

import app.database.views.CoverView

class ByTimestampComparator : Comparator<CoverView> {
    override fun compare(a: CoverView, b: CoverView): Int =
        compareValues(a.sortIndex, b.sortIndex)
}
