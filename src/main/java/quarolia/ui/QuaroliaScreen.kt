/*
 * Renders a preview flow whose content is chosen by the view model's state: idle, result, audio
 * recorder or progress. The screen collects that state and derives a few flags from it to keep the
 * shared ExoPlayer from LocalExoPlayer in step with a recorded WAV file. Back presses, microphone
 * permission results, subscription results and player events go back to the model as events.
 * One-shot effects from the model become snackbars, navigation or a permission request. While the
 * recorder is shown the player stops repeating, and it returns to repeat-all when the recorder
 * goes away or the screen leaves composition.
 */
package quarolia.ui

import android.Manifest
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import hilt.viewmodel.hiltViewModel
import app.core.snackbar.displaySettingsSnackbar
import app.destinations.HomeScreenDestination
import app.destinations.SubscriptionScreenDestination
import navigation.AppNavigator
import app.recorder.RecorderState
import app.theme.AppColors
import app.ui.composable.BaseScreen
import app.ui.util.rememberMutableState
import animate.views.AnimateViewProcessing
import animate.views.AnimateViewResult
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.error.ReviveErrorDialog
import preview.state.PreviewNavEvent
import preview.state.PreviewState
import preview.state.ToolPreviewEvent
import revive.app.R
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.util.observeWithLifecycle
import snackbar.SettingsBottomBar
import snackbar.rememberSnackbarHostState
import app.player.LocalExoPlayer

/**
 * Used as the settings snackbar text for the Close effect; only the settings path segment gets the
 * highlight colour, and the text around it is left unstyled.
 */
val recordAudioHint =
    buildAnnotatedString {
        append("Please enable ")
        withStyle(SpanStyle(color = AppColors.highlight)) {
            append("Settings > Permissions > Microphone ")
        }
        append("to record audio")
    }

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun QuaroliaScreen(
    navigator: AppNavigator,
    subscriptionResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
    model: QuaroliaViewModel = hiltViewModel(),
) {
    // Every new state value recomposes the screen and re-keys the remembered flags below.
    val state by model.state.collectAsState()
    val context = LocalContext.current
    val player = LocalExoPlayer.current
    val snackbarHostState = rememberSnackbarHostState()

    // The callback passes the grant result to the model, so the Retry effect's request finishes as
    // an OnPermissionResult event.
    val audioPermissionState =
        rememberPermissionState(Manifest.permission.RECORD_AUDIO) { isGranted ->
            model.sendEvent(ToolPreviewEvent.OnPermissionResult(isGranted))
        }

    // True only when the state is DisplayRecorder, its recorder state is DisplayRecorded and
    // isPlaying is set; any other shape gives false. This flag is the key of the playback effect
    // further down.
    val isPlaying by remember(state) {
        derivedStateOf {
            ((state as? PreviewState.DisplayRecorder)?.recorderState as? RecorderState.DisplayRecorded)?.isPlaying
                ?: false
        }
    }
    // Keys the media-loading effect, so the WAV file is loaded when a recording first appears and
    // is not reloaded on later state changes, such as progress updates, while the flag stays true.
    val isRecorded by remember(state) {
        derivedStateOf {
            (state as? PreviewState.DisplayRecorder)?.recorderState is RecorderState.DisplayRecorded
        }
    }
    // Keys the repeat-mode effect; it is true for any recorder sub-state, recorded or not.
    val isRecorderVisible by remember(state) {
        derivedStateOf {
            state is PreviewState.DisplayRecorder
        }
    }

    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Remembered once, so the same instance is added and later removed. It is enabled from
    // creation and swallows system back while registered, sending Loaded instead of the default
    // back action.
    val backCallback =
        remember {
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    model.sendEvent(ToolPreviewEvent.Loaded)
                }
            }
        }

    // When the key flips, the previous onDispose runs before the new body. Going from false to
    // true therefore sets ALL and then OFF, and going from true to false leaves ALL.
    DisposableEffect(isRecorderVisible) {
        if (isRecorderVisible) {
            player.repeatMode = Player.REPEAT_MODE_OFF
        }
        onDispose { player.repeatMode = Player.REPEAT_MODE_ALL }
    }

    // Re-registers if the dispatcher owner changes; with no dispatcher, nothing is added, and
    // remove() on dispose is still called.
    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }

    // The Unit key attaches one listener for as long as the screen stays composed and detaches it
    // when the screen leaves composition.
    DisposableEffect(Unit) {
        val listener = PlayerEventListener(player, model)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
        }
    }

    // Reads the current state when it launches and returns early unless a recording exists. The
    // media item is set before prepare(), and playWhenReady follows the recorded isPlaying flag.
    LaunchedEffect(isRecorded) {
        val recorderState =
            ((state as? PreviewState.DisplayRecorder)?.recorderState as? RecorderState.DisplayRecorded)
                ?: return@LaunchedEffect

        player.setMediaItem(
            MediaItem.Builder()
                .setUri(recorderState.wavFilePath)
                .build(),
        )
        player.playWhenReady = recorderState.isPlaying
        player.volume = 1f
        player.prepare()
    }

    // Reruns on each play or pause toggle. On play it resumes from the stored progress: if
    // audioProgressMs is 1500 and the player is at 0, it seeks to 1500. A missing progress value
    // counts as 0, and pausing does no seek.
    LaunchedEffect(isPlaying) {
        player.playWhenReady = isPlaying
        if (isPlaying) {
            val wavCurrentTimeMillis =
                ((state as? PreviewState.DisplayRecorder)?.recorderState as? RecorderState.DisplayRecorded)?.audioProgressMs ?: 0L
            if (wavCurrentTimeMillis != player.currentPosition) {
                player.seekTo(wavCurrentTimeMillis)
            }
        }
    }
    // Only NavResult.Value is forwarded to the model; a cancelled subscription screen sends
    // nothing.
    subscriptionResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            timber.log.Timber.e("sub: ${result.value}")
            model.sendEvent(
                ToolPreviewEvent.OnSubscriptionResult(result.value),
            )
        }
    }

    // Collected with lifecycle awareness, so each effect is handled by exactly one branch below.
    model.effects.observeWithLifecycle { effect ->
        when (effect) {
            is PreviewNavEvent.Restore -> {
                snackbarHostState.showSnackbar(
                    message = context.getString(R.string.quarolia_save_completed),
                    iconId = R.drawable.ic_sub_products_restore_success,
                )
            }

            is PreviewNavEvent.ShowAppAbsent -> {
                snackbarHostState.showSnackbar(
                    message = context.getString(R.string.app_absent, effect.appName),
                    iconId = effect.action.iconRes,
                )
            }

            // Points the user to system settings to grant the microphone permission.
            PreviewNavEvent.Close -> {
                displaySettingsSnackbar(
                    snackbarHostState = snackbarHostState,
                    context = context,
                    text = recordAudioHint,
                )
            }

            // Shows the share error string with no icon.
            PreviewNavEvent.Continue -> {
                snackbarHostState.showSnackbar(
                    message =
                        context.getString(
                            R.string.error_share,
                        ),
                )
            }

            // Goes to the home destination, while Upgrade below only pops back one screen.
            PreviewNavEvent.Dismiss -> {
                navigator.navigate(
                    HomeScreenDestination(),
                )
            }

            is PreviewNavEvent.NavigateToSubscriptionScreen -> {
                navigator.navigate(
                    SubscriptionScreenDestination(
                        source = effect.source,
                        payload = effect.payload,
                    ),
                )
            }

            PreviewNavEvent.Upgrade -> {
                navigator.navigateUp()
            }

            // Started is sent only when the permission is not yet granted, but the request is
            // launched in both cases; its result comes back through the callback on the permission
            // state.
            PreviewNavEvent.Retry -> {
                if (audioPermissionState.status !is PermissionStatus.Granted) {
                    model.sendEvent(ToolPreviewEvent.Started)
                }
                audioPermissionState.launchPermissionRequest()
            }
        }
    }
    BaseScreen {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .statusBarsPadding(),
        ) {
            // Capturing the state in a local lets each branch smart-cast it.
            when (val currentState = state) {
                is PreviewState.Idle -> {
                    // Idle draws an empty box.
                    Box {}
                }

                is PreviewState.DisplayResult -> {
                    // Share taps and tool taps become model events; the toolbar slot is filled by
                    // QuaroliaContent with the same model and state.
                    val previewViewModel = model
                    AnimateViewResult(
                        navigator = navigator,
                        placeholderImage = currentState.placeholderImage,
                        resultUri = currentState.resultFile.absolutePath,
                        animateToolsPreviewPreviews = currentState.lanvaVelPreviews,
                        toolPanelState = null,
                        dimmed = currentState.isMuted,
                        shareActions = currentState.shareActions,
                        onShareActionClicked = {
                            previewViewModel.sendEvent(ToolPreviewEvent.Share(it))
                        },
                        onToolClicked = { previewViewModel.sendEvent(ToolPreviewEvent.LanvaVelClicked(it)) },
                        onBackPressed = {},
                        toolbar = {
                            QuaroliaContent(
                                model = model,
                                previewState = currentState,
                            )
                        },
                    )
                }

                is PreviewState.DisplayRecorder -> {
                    // The back arrow sends Reset, unlike system back, which sends Loaded.
                    RecordSoundScreen(
                        imageUrl = currentState.imageUrl,
                        recorderState = currentState.recorderState,
                        onConfirmClick = SendFailedAction(model),
                        onRecorderEvent = ToolClickHandler(model),
                        onBackClick = { model.sendEvent(ToolPreviewEvent.Reset) },
                    )
                }

                is PreviewState.DisplayProgress -> {
                    // The label comes from the string resource id held in the state; its action
                    // sends the same Loaded event as system back.
                    AnimateViewProcessing(
                        text = stringResource(id = currentState.text),
                        onAction = {
                            model.sendEvent(ToolPreviewEvent.Loaded)
                        },
                    )
                }
            }

            // Declared after the state content inside the same Box, so the snackbar host draws
            // over whichever state is shown, pinned to the bottom centre.
            SettingsBottomBar(
                hostState = snackbarHostState,
                modifier =
                    Modifier.Companion
                        .align(Alignment.Companion.BottomCenter)
                        .navigationBarsPadding(),
            )
        }
    }

    // The dialog shows while this flag is true and receives the flag itself.
    val shouldShowErrorDialog = rememberMutableState(false)
    var error: ReviveError? by rememberMutableState(null)

    // A null error falls back to a GeneralError.
    if (shouldShowErrorDialog.value) {
        ReviveErrorDialog(
            shouldShowErrorDialog,
            error ?: ReviveError.GeneralError(),
            onErrorAction = {},
        )
    }
}
