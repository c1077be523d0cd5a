/*
 * Draws the image processing screen from the view model's state flow and sends user actions and
 * subscription results back as ScreenEvents through model.sendEvent. The root Box stacks three
 * layers: a muted looping video shown only while the state is Idle or Progress, a column with the
 * main content above a fixed-height footer, and a snackbar bar pinned to the bottom. The error
 * dialog flags are created here and handed to ProcessingEffectsHandler, which collects
 * model.effects and can set them. The dialog then reads those same flags.
 */
package app.preview.processing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import app.destinations.SubscriptionScreenDestination
import app.theme.AppColors
import app.ui.util.rememberMutableState
import app.rennorel.RennoRelState
import app.rennorel.ScreenEvent
import app.player.LocalExoPlayer
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.preview.ui.ProcessingEffectsHandler
import app.preview.ui.ProcessingFooter
import app.preview.ui.ProcessingContent
import presentation.error.ReviveErrorDialog
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState
import revive.app.R
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.preview.presentation.ImageProcessingViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult

@Composable
fun ImageProcessingScreen(
    navigator: DestinationsNavigator,
    subscriptionResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
    model: ImageProcessingViewModel = hiltViewModel(),
) {
    // A result that is not NavResult.Value leaves subscriptionResult null, so the event reports
    // didUserSubscribe as false with a null payload.
    subscriptionResultRecipient.onNavResult { result ->
        val subscriptionResult = (result as? NavResult.Value)?.value
        model.sendEvent(
            ScreenEvent.OnSubscriptionResult(
                subscriptionResult?.didUserSubscribe ?: false,
                subscriptionResult?.payload
            )
        )
    }

    val state by model.state.collectAsState()

    val snackbarHostState = remember { SnackbarHostState() }

    // Only the Idle and Progress states get the video behind the content; every other state shows
    // the plain background color.
    val isForeground =
        state is RennoRelState.Idle || state is RennoRelState.Progress
    Box(
        modifier = Modifier
            .background(color = AppColors.background)
            .fillMaxSize()
            .navigationBarsPadding()
            .statusBarsPadding()
    ) {

        if (isForeground) {
            VideoBackground(
                modifier = Modifier
                    .fillMaxSize()
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {


            // weight(1f) gives the content all the height the 110 dp footer box leaves over.
            ProcessingContent(
                viewState = state, onEvent = {
                    model.sendEvent(it) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )

            Box(
                modifier = Modifier.height(110.dp)
                    .fillMaxWidth(),
            ) {

                ProcessingFooter(state, onEvent = {
                    model.sendEvent(it) })

            }
        }

        SettingsBottomBar(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
        )
    }
    // Both states are passed to ProcessingEffectsHandler below, so an effect can set the error and
    // raise this flag to open the dialog.
    val showErrorDialog = rememberMutableState(value = false)
    val reviveError = rememberMutableState<ReviveError?>(value = null)
    if (showErrorDialog.value) {
        // If the flag is raised without a stored error, a GeneralError is shown instead.
        val error = reviveError.value ?: ReviveError.GeneralError()
        ReviveErrorDialog(displayErrorDialog = showErrorDialog, error = error, onErrorAction = {
            if (error !is ReviveError.FaceOverlappingError) {
                navigator.navigateUp()
            }
        })
    }

    // A back press is sent to the view model as a Dismiss event instead of popping the navigator
    // here.
    BackHandler(onBack = { model.sendEvent(ScreenEvent.Dismiss) })

    ProcessingEffectsHandler(
        model.effects,
        reviveError,
        showErrorDialog,
        snackbarHostState,
        navigator,
    )
}

@Composable
fun VideoBackground(
    modifier: Modifier
) {
    val exoPlayer = LocalExoPlayer.current // Use the provided player
    val context = LocalContext.current
    // Builds an android.resource URI for the raw revive resource in this app's own package, so the
    // clip plays from the app's bundled resources.
    val urlForBlob = "android.resource://${context.packageName}/${R.raw.revive}"

    // Volume 0f keeps the background clip silent.
    val playerState = rememberPlayerState(
        ready = true,
        volume = 0f,
        videoUrl = urlForBlob,
    )

    ComposablePlayerView(
        state = playerState,
        exoPlayer = exoPlayer,
        modifier = modifier,
        resizeMode = 4
    )
}
