package session

/**
 * The access token the backend issued for a session, sent as `Authorization: Bearer`, and the
 * sign-in state it belongs to.
 */
data class AuthInfo(
    val token: String?,
    val status: AuthStatus,
)
