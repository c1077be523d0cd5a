/*
 * Holds one string field, the URL of a result.
 */
package app.welbebex.swap

data class WelbebexResponse(val resultUrl: String)
