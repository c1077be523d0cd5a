/*
 * Ignores the given width and always moves a leaving screen out 1000 pixels left.
 */
package navigation.transitions

internal val ForwardExitOffset = { _: Int -> -1000 }
