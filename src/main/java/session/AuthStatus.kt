package session

/**
 * How the user of a session signed in; a session without a token is [UNAUTHENTICATED].
 */
enum class AuthStatus {
    UNAUTHENTICATED,
    ANONYMOUS,
}
