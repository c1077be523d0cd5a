/*
 * Describes a sheet to show, with composable content and an optional result callback.
 */
package bottomsheet

import androidx.compose.runtime.Composable

interface Sheet<A: Any, P: Any> {
    @Composable fun Content()
    fun getCallback(): ResultCallback<A>?
}
