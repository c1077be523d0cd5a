/*
 * Holds the left and right eye positions as float x/y coordinates.
 */
package app.welbebex.swap

data class Mask(
    val leftEye: Eye,
    val rightEye: Eye,
) {
    class Eye(val x: Float, val y: Float)
}
