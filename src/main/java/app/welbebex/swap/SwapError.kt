/*
 * Lists the failure reasons carried by SwapResult.ErrorResult.
 */
package app.welbebex.swap

enum class SwapError {
    SWAP_ERROR_UNSPECIFIED,
    SWAP_ERROR_NSFW,
    SWAP_ERROR_ACCOUNT_BLOCKED,
}
