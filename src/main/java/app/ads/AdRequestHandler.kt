package app.ads

interface AdRequestHandler {
    suspend fun isReady(): Boolean

    /** Starts loading an ad unless one is ready. */
    suspend fun handleRequest()

    /** Shows the ad if it gets ready in time; true when it was shown. */
    suspend fun display(): Boolean
}
