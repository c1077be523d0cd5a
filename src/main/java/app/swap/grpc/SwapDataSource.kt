package app.swap.grpc

import app.galberio.VideoSwapRequest
import app.welbebex.swap.SwapResponse
import app.welbebex.swap.SwapResult
import app.welbebex.swap.WelbebexParams
import app.welbebex.swap.WelbebexResponse

/**
 * Starts animation jobs on the backend and polls their status.
 */
interface SwapDataSource {
    suspend fun getStatus(id: String): SwapResult

    suspend fun welbebex(input: WelbebexParams): WelbebexResponse

    suspend fun swap(input: VideoSwapRequest): SwapResponse
}
