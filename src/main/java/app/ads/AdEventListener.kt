/*
 * Single-method callback that receives ad lifecycle states such as loading or closed.
 */
package app.ads

fun interface AdEventListener {
    fun onAdEvent(state: AdView.AdState)
}
