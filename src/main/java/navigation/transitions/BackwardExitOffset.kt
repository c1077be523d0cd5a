/*
 * Ignores the given width and always moves a popped screen out 1000 pixels right.
 */
package navigation.transitions

internal val BackwardExitOffset = { _: Int -> 1000 }
