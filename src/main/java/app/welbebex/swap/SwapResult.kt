/*
 * Models a swap outcome as one of three cases: wait for a delay, succeed with a path, or fail with
 * a SwapError.
 */
package app.welbebex.swap

import app.data.rpc.MediaFormat

sealed interface SwapResult {
    class DelayResult(val delay: Long) : SwapResult
    class SuccessResult(val path: String, format: MediaFormat) : SwapResult
    class ErrorResult(val error: SwapError) : SwapResult
}
