package data.auth.publickey

/**
 * Provides a public key as a string.
 */
interface PublicKeyDataSource {
    /**
     * Suspending, so an implementation may do network work before it returns.
     */
    suspend fun getPublicKey(): String
}
