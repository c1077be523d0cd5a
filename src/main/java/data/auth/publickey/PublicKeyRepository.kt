package data.auth.publickey

import auth.AuthInfo
import auth.AuthResponse

interface PublicKeyRepository {
    /**
     * Nullable; callers must handle the case where no AuthInfo is held.
     */
    val source: AuthInfo?

    fun createDataSource(accountId: String, authInfo: AuthInfo): AuthResponse?

    fun getRemoteDataSource(): AuthResponse?
}
