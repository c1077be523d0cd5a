package app.welcome.splash

import revive.app.feature.welcome.presentation.SplashViewModel

/**
 * Checks the supported version for [currentVersion] and updates the [SplashViewModel] state,
 * effect or navigation accordingly.
 */
suspend fun fetchSupportedVersion(
  viewModel: SplashViewModel,
  currentVersion: String
) {
  // Dismisses any earlier error before the new check.
  viewModel.setState(ResetState)
  val result = viewModel.checkUpdateRepository.isUpdateRequired(currentVersion)
  result.onSuccess { requiresUpdate ->
    if (requiresUpdate) viewModel.setEffect(Ready) else viewModel.checkOnboardingAfterDelay(500L)
  }
  // Only on failure: log with the cause attached, then show the error state.
  result
    .exceptionOrNull()
    ?.let {
      viewModel.analytics.trackGeneralError(
        null,
        Throwable("Could not fetch supported version", it)
      )
      viewModel.setState(errorState(it))
    }
}
