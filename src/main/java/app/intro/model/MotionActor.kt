/*
 * Immutable value pairing an id string with a preview URL string.
 */
package app.intro.model

data class MotionActor(
    val id: String,
    val previewUrl: String,
)
