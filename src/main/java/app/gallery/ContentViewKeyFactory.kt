/*
 * Turns a grid index into a string key: 3 becomes "gcv_3".
 */
package app.gallery

internal object ContentViewKeyFactory : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return "gcv_$index"
    }
}
