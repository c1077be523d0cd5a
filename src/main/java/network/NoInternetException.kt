package network

/**
 * Thrown by [NetworkChecker.assertConnected] when the device has no connection.
 */
class NoInternetException : RuntimeException("No internet connection")
