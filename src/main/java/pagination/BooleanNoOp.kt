/*
 * Ignores its Boolean argument and fits any (Boolean) -> Unit parameter, such as onLoadUpdated.
 */
package pagination

internal object BooleanNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
