package errors

/**
 * Thrown where a screen receives a callback that its state never allows.
 */
class UnsupportedStateException : IllegalStateException()
