/*
 * Ignores the given width and always starts a newly entering screen 1000 pixels right.
 */
package navigation.transitions

internal val ForwardEnterOffset = { _: Int -> 1000 }
