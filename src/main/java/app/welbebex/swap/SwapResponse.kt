/*
 * Pairs a swap's string id with its delay, success or error result.
 */
package app.welbebex.swap

data class SwapResponse(
    val id: String,
    val result: SwapResult,
)
