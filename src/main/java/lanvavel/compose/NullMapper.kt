/*
 * A single shared mapper that returns null for every input.
 */
package lanvavel.compose

private object NullMapper : (Any) -> Any? {
    override fun invoke(p1: Any) = null
}
