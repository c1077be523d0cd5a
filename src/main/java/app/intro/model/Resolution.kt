/*
 * Immutable pair of integer width and height, compared by value.
 */
package app.intro.model

data class Resolution(
    val width: Int,
    val height: Int,
)
