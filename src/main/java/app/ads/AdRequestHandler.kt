package app.ads

import ads.applovin.ApplovinInitializer

interface AdRequestHandler {
    suspend fun isReady(): Boolean
    /**
     * Returns Any?, so callers must cast the result themselves.
     */
    fun handleRequest(initializer: ApplovinInitializer): Any?
}
