/*
 * Reduces a map of Boolean results to one flag passed to the callback; an empty map yields true.
 */
package app.compose.util

internal class AllGrantedCallback(
    private val callback: (Boolean) -> Unit,
) : (Map<*, @JvmSuppressWildcards Boolean>) -> Unit {
    override fun invoke(permissionGrantedMap: Map<*, Boolean>) {
        val allGranted = permissionGrantedMap.all { it.value }
        callback(allGranted)
    }
}
