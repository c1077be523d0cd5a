/*
 * Ignores the given width and always starts a popped-back screen 1000 pixels to the left.
 */
package navigation.transitions

internal val BackwardEnterOffset = { _: Int -> - 1000 }
