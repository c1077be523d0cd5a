package app.ads

interface AdRequestHandler {
    /**
     * Shows the ad when one is loaded in time; returns whether it was shown.
     */
    suspend fun display(): Boolean
    suspend fun handleRequest()
}
