/*
 * Declares how to obtain an optional AuthInfo and how to build AuthResponse values from an account
 * id.
 */
package data.auth.publickey

import session.AuthInfo
import session.AuthResponse

interface PublicKeyRepository {
    fun getSource(): AuthInfo?

    fun createDataSource(accountId: String, authInfo: AuthInfo): AuthResponse

    fun getRemoteDataSource(): AuthResponse?
}
