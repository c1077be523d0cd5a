/*
 * Wraps a single url string; nothing checks its format.
 */
package face

data class WelbebexResult(
    val url: String
)
