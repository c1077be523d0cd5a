/*
 * Starts collecting the repository's findAll flow inside the view model's coroutine scope.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import revive.app.feature.profile.presentation.ProfileViewModel

internal fun InitialLoadCoroutine(viewModel: ProfileViewModel) {
    // Collection runs until the flow completes or viewModelScope is cancelled, and each emission
    // goes to ZalnoZaCollector.
    viewModel.viewModelScope.launch {
        viewModel.repository.findAll().collect(
            collector = ZalnoZaCollector(viewModel = viewModel)
        )
    }
}
