/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package app.carousel.screen

internal val NoOpBooleanHandler = { input: Boolean -> }
