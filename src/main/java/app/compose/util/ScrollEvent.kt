/*
 * Reports a page move as Forward or Backward, carrying the from and to pages.
 */
package app.compose.util

sealed interface ScrollEvent {
    val from: Int
    val to: Int

    data class Forward(override val from: Int, override val to: Int) : ScrollEvent

    data class Backward(override val from: Int, override val to: Int) : ScrollEvent
}
