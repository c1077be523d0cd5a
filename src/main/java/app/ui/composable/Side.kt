/*
 * Two values naming which side, left or right.
 */
package app.ui.composable

enum class Side {
    LEFT,
    RIGHT,
}
