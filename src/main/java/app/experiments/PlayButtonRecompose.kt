package app.experiments

import hilt.viewmodel.internal.ComponentProvider

/**
 * Builds, for each saved-state handle, the [ViewModelFactory] that creates one ViewModel.
 */
class PlayButtonRecompose(
    @JvmField val viewModelModules: ReviveAppComponent,
    @JvmField val componentBuilder: ActivityRetainedComponentImpl,
) : ComponentProvider
