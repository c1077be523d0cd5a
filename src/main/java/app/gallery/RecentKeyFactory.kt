/*
 * Turns a grid index into a string key with an "rv_" prefix, e.g. 3 becomes "rv_3".
 */
package app.gallery

object RecentKeyFactory : Function1<Int, Any> {

    override fun invoke(it: Int): Any {
        return "rv_${it}"
    }
}
