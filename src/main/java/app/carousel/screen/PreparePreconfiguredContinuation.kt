/*
 * Continuation that, on each resume, stores the result, sets the label's sign bit and calls
 * preparePreconfigured again with itself as the continuation, so that call can pick up its saved
 * state.
 */
package app.carousel.screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import revive.app.feature.carousel.presentation.CarouselViewModel

class PreparePreconfiguredContinuation(
    val model: CarouselViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    lateinit var viewModel: CarouselViewModel
    var timestamp: Long = 0L
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return model.preparePreconfigured(0L, this)
    }
}
