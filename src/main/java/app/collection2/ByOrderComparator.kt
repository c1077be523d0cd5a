/*
 * Orders motion views by their favourite flag, so non-favourites (false) sort before favourites
 * (true).
 */
package app.collection2

import app.database.views.MotionDataView

class ByOrderComparator : Comparator<MotionDataView> {
    override fun compare(a: MotionDataView, b: MotionDataView) =
        compareValues(a.motion.isFavourite, b.motion.isFavourite)

}
