package session

/**
 * A session: the backend's user id and the [AuthInfo] it issued.
 */
data class AuthResponse(
    val userId: String,
    val info: AuthInfo,
)
