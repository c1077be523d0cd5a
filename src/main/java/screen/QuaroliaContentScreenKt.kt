/*
 * Shows the gallery view and turns its actions, back presses, camera results and system picker
 * results into events for the content view model. The view model's effects are collected only
 * while the lifecycle is at least STARTED. Each effect becomes navigation, a picker launch or an
 * error dialog. The dialog flag and error value are remembered states that the effect collector
 * writes and the dialog block reads, so the dialog shows on the recomposition after an effect sets
 * the flag.
 */
package screen

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.destinations.CameraDestination
import app.destinations.ImageProcessingScreenDestination
import app.gallery.action.GalleryAction
import app.ui.util.rememberMutableState
import kotlinx.coroutines.launch
import preview.GalleryEvent
import preview.PreviewEvent.Close
import preview.PreviewEvent.Dismiss
import preview.PreviewEvent.NavigateToPreviewScreen
import preview.PreviewEvent.Retry
import preview.PreviewEvent.ShowErrorDialog
import presentation.error.ReviveErrorDialog
import navigation.AppNavigator
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.gallery.presentation.GalleryViewModel
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.quarolia.content.presentation.QuaroliaContentViewModel
import quarolia.content.QuaroliaContentView
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

@Composable
fun QuaroliaContentScreen(
    navigator: AppNavigator,
    cameraResultRecipient: ResultRecipient<CameraDestination, Uri>,
    quaroliaViewModel: QuaroliaContentViewModel = hiltViewModel(),
    galleryViewModel: GalleryViewModel = hiltViewModel()
) {
    // Three gallery actions become view model events, while Cancel navigates straight to the
    // camera destination; the when covers these four actions and has no else branch.
    QuaroliaContentView(
        onActionPerformed = { action ->
            when (action) {
                is GalleryAction.SelectGalleryContent -> quaroliaViewModel.sendEvent(
                    GalleryEvent.OnContentSelected(
                        action.imageContent
                    )
                )

                GalleryAction.Cancel -> navigator.navigate(CameraDestination)
                GalleryAction.Retry -> quaroliaViewModel.sendEvent(GalleryEvent.Back)
                GalleryAction.Dismiss -> quaroliaViewModel.sendEvent(GalleryEvent.Cancel)
            }
        },
        galleryViewModel = galleryViewModel
    )

    val showErrorDialog = rememberMutableState(value = false)
    val reviveError: MutableState<ReviveError?> = rememberMutableState(value = null)

    if (showErrorDialog.value) {
        // The dialog's action always sends a Cancel event, whatever error is shown.
        ReviveErrorDialog(
            displayErrorDialog = showErrorDialog,
            error = reviveError.value ?: ReviveError.GeneralError(),
            onErrorAction = {
                quaroliaViewModel.sendEvent(GalleryEvent.Cancel)
            }
        )
    }

    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // remember keeps one callback instance across recompositions, so the instance added to the
    // dispatcher is the same one the handle later removes. It is enabled from the start, so it
    // takes every back press while registered.
    val onBackPressedCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                quaroliaViewModel.sendEvent(GalleryEvent.Cancel)
            }
        }
    }

    // The effect is keyed on the dispatcher, so a new owner removes the callback through the
    // handle and adds it again. With no owner nothing is added, but the handle still calls remove
    // on dispose.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(onBackPressedCallback)
        DisposableCallbackHandle(onBackPressedCallback)
    }

    // Only a returned camera value is forwarded; every other result is ignored.
    cameraResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Value -> {
                quaroliaViewModel.sendEvent(GalleryEvent.CameraContentSelected(result.value))
            }

            else -> {}
        }
    }

    // GetContent yields null when no content is chosen, and that is sent as a Dismiss event rather
    // than a selection.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            quaroliaViewModel.sendEvent(GalleryEvent.NativeGalleryContentSelected(uri))
        } else {
            quaroliaViewModel.sendEvent(GalleryEvent.Dismiss)
        }
    }

    val effects = quaroliaViewModel.effects
    val owner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // The constant key starts this collector once when the screen enters composition and does not
    // restart it on recomposition. flowWithLifecycle stops collecting below STARTED and starts
    // again on return.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        effects.flowWithLifecycle(owner.lifecycle, minActiveState = Lifecycle.State.STARTED).collect { event ->
            // Each effect is handled in its own coroutine of the composition scope
            coroutineScope.launch {
                when (event) {
                    is NavigateToPreviewScreen ->
                        navigator.navigate(ImageProcessingScreenDestination(ImageProcessingScreenArguments.Quarolia(event.imageContent)))

                    Close -> navigator.navigate(CameraDestination)
                    Dismiss -> try {
                        launcher.launch("image/*")
                    } catch (error: ActivityNotFoundException) {
                        quaroliaViewModel.sendEvent(GalleryEvent.CantChooseImage(error))
                    }

                    Retry -> navigator.navigateUp()
                    is ShowErrorDialog -> {
                        // Clearing the error makes the dialog fall back to a GeneralError, so the
                        // ShowErrorDialog payload is not shown.
                        reviveError.value = null
                        showErrorDialog.value = true
                    }
                }
            }
        }
    }
}
