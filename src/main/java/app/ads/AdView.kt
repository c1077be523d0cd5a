/*
 * Contract for an ad that can be loaded and displayed, plus its four lifecycle states.
 */
package app.ads

interface AdView {
  sealed interface AdState {
    object LoadingState : AdState

    object ReadyState : AdState

    data class ErrorState(val message: String?) : AdState {
      /**
       * Renders as Error(message=...) instead of the default ErrorState form.
       */
      override fun toString(): String = "Error(message=$message)"
    }

    object ClosedState : AdState
  }

  fun display(): Boolean

  fun loadAd()
}
