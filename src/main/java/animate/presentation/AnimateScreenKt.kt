/*
 * Builds the Animate screen by collecting the ViewModel's state, drawing either the result preview
 * or a saved clip with its own toolbar, and turning user actions, permission results, subscription
 * results and back presses into ViewModel events. Effects from the ViewModel go to
 * AnimateScreenEffectHandler, which shares the error and dialog-flag states with the error dialog
 * below it. While the Result state sets displayExitPopup, the exit bottom sheet is shown through
 * the sheet controller. SavedClipActionBar keeps its options-menu visibility in its own local
 * state.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package animate.presentation

import actionbar.ActionBar
import app.analytics2.LocalReviveAnalytics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import animate.views.ActionMenuPopup
import animate.views.AnimateResultToolbar
import animate.views.AnimateScreenEffectHandler
import animate.views.AnimateViewResult
import animate.views.ExitBottomSheet
import app.compose.util.rememberStoragePermissionState
import app.destinations.SubscriptionScreenDestination
import app.gallery.state.PermissionType
import app.elverix.compose.MuteButton
import app.elverix.compose.ReviveIconButton
import export.ExportState
import export.PreviewEvent
import export.ScreenEvent
import app.theme.AppColors
import app.ui.util.rememberMutableState
import bottomsheet.LocalSheetController
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import presentation.error.ReviveErrorDialog
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.subscription.presentation.SubscriptionResult
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState
import ui.resources.HelpItem

/**
 * Entry point of the Animate screen.
 *
 * Every user event is forwarded to [AnimateViewModel]; local state is limited to the
 * snackbar host, the error dialog flags and the storage permission state.
 */
@Composable
internal fun AnimateScreen(
    navigator: DestinationsNavigator,
    subscriptionResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
    model: AnimateViewModel = hiltViewModel(),
) {
    /** Analytics tracker provided through the composition. */
    val analytics = LocalReviveAnalytics.current
    /** Collected UI state describing the current Animate flow. */
    val state by model.state.collectAsState()
    /** Hosts snackbar feedback shown at the bottom of the screen. */
    val snackbarHostState = remember { SnackbarHostState() }
    /** Provides storage permission status and launcher for export/save flows. */
    val storagePermissionState =
        rememberStoragePermissionState { granted ->
            if (granted) {
                // A grant sends a Share event with a newly constructed HelpItem and true for the
                // permission flag, because the grant has just arrived.
                model.sendEvent(ScreenEvent.Share(HelpItem(), true))
            } else {
                // A denial is reported with the storage type, so the ViewModel can tell it apart
                // from other permission denials.
                model.sendEvent(
                    ScreenEvent.PermissionDenied(
                        PermissionType.Storage
                    )
                )
            }
        }
    // Because the key is Unit, this runs once when AnimateScreen enters composition and does not
    // run again on recomposition.
    LaunchedEffect(Unit) {
        model.sendEvent(ScreenEvent.ExitClicked)
    }
    // Bridge Subscription results back into the ViewModel.
    subscriptionResultRecipient.onNavResult { result ->
        val response = (result as? NavResult.Value<SubscriptionResult>)?.value
        // A cancelled navigation fails the cast to NavResult.Value and gives null, so it counts as
        // not subscribed, and source also stays null.
        val didSubscribe = response?.didUserSubscribe == true
        val source = response?.source
        model.sendEvent(ScreenEvent.OnSubscriptionResult(didSubscribe, source))
    }
    /** True while the result state asks for the bottom sheet to be shown. */
    val showExitConfirmation by remember(state) {
        // The remember is keyed on state, so the derived value is rebuilt for each new state
        // object. It is true only for a Result whose displayExitPopup is true; Idle and
        // DisplaySavedClip give false.
        derivedStateOf {
        (state as? ExportState.Result)?.displayExitPopup == true
    }
}
    // The controller is read here during composition because composition locals cannot be read
    // inside the effect body below.
    val sheetController = LocalSheetController.current
    /** Shows the bottom sheet while the flag is set. */
    if (showExitConfirmation) {
        // Keyed on Unit, so the sheet is shown once each time the flag turns true. When the flag
        // turns false the effect leaves composition and the returned object gets the dispose call.
        DisposableEffect(Unit) {
            val bottomSheet =
                ExitBottomSheet().apply {
                    // The action handler is attached before show, so it is already in place when
                    // the sheet becomes visible.
                    onAction = ActionHandler(sheetController, storagePermissionState, model)
                }
            sheetController.show(bottomSheet)
            // This is the DisposableEffectResult for the effect and holds the same sheet instance
            // that was shown.
            ActionObserverDisposable(bottomSheet)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The delegated state is copied into a local so the branches can smart-cast it; a
        // delegated property cannot be smart-cast.
        when (val current = state) {
            /** Nothing is drawn on top in this state. */
            is ExportState.Idle -> {}

            /**
             * Result mode surfaces the animation preview, the animation tool picker and the share actions.
             * Tool selections are forwarded to the ViewModel.
             */
            is ExportState.Result -> {
                // Update analytics to reflect that Result mode is now in view.
                analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.REVIVE_RESULT
                // The analytics feature source above is set during composition, so it is written
                // again on every recomposition while in Result.
                AnimateViewResult(
                    navigator = navigator,
                    placeholderImage = current.placeholderImage,
                    resultUri = current.resultUri,
                    animateToolsPreviewPreviews = current.animateToolsPreviews,
                    toolPanelState = current.selectedLanvaVelDetails,
                    dimmed = current.isMuted,
                    shareActions = current.shareActions,
                    onShareActionClicked = { item ->
                        model.sendEvent(ScreenEvent.Share(item, storagePermissionState.allPermissionsGranted))
                    },
                    onToolClicked = { tool ->
                        model.sendEvent(ScreenEvent.LanvaVelClicked(tool))
                    },
                ) {
                    // The toolbar is the trailing content lambda of AnimateViewResult, so it is
                    // drawn inside the result view.
                    AnimateResultToolbar(
                        onCloseClicked = SendDialogEventLambda(model),
                        isMuted = current.isMuted,
                        onMuteClicked = SendIntroEventLambda(model),
                        onDoneClicked = SendDismissEventLambda(model),
                    )
                }
            }

            /**
             * A saved clip is shown with the saved-clip controls (close, mute, options menu).
             */
            is ExportState.DisplaySavedClip -> {
                // Same as the Result branch except that previews come from lanvaVelPreviews and
                // toolPanelState is null. The toolbar is also replaced by SavedClipActionBar.
                AnimateViewResult(
                    navigator = navigator,
                    placeholderImage = current.placeholderImage,
                    resultUri = current.resultUri,
                    animateToolsPreviewPreviews = current.lanvaVelPreviews,
                    toolPanelState = null,
                    dimmed = current.isMuted,
                    shareActions = current.shareActions,
                    onShareActionClicked = { item ->
                        model.sendEvent(ScreenEvent.Share(item, storagePermissionState.allPermissionsGranted))
                    },
                    onToolClicked = { tool ->
                        model.sendEvent(ScreenEvent.LanvaVelClicked(tool))
                    },
                ) {
                    // The close and mute callbacks are built the same way as in the Result
                    // toolbar, so both modes send the same events for those buttons.
                    SavedClipActionBar(
                        isMuted = current.isMuted,
                        onCloseClicked = SendDialogEventLambda(model),
                        onMuteClicked = SendIntroEventLambda(model),
                        onOptionsMenuClicked = SendFinishEventLambda(model),
                        onTryAnotherPhotoClicked = SendBackEventLambda(model),
                        onDeleteClipClicked = PromoActionLambda(model),
                    )
                }
            }

            else -> {}
        }

        // It is declared last inside the Box so it draws above the state content, pinned to the
        // bottom and kept clear of the navigation bar.
        SettingsBottomBar(
            snackbarHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
        )
    }

    // Both holders are shared with AnimateScreenEffectHandler, which can store an error and raise
    // the flag; the dialog below only reads them.
    val showInfoDialog = rememberMutableState(false)
    val errorBox = rememberMutableState<ReviveError?>(null)

    if (showInfoDialog.value) {
        // If the flag is raised with no error stored, a GeneralError is shown instead.
        val error = errorBox.value ?: ReviveError.GeneralError()

        // Keyed on navigator, so the same lambda instance is kept across recompositions; the
        // dialog's action leaves the screen with navigateUp.
        val dismiss: () -> Unit = remember(navigator) {
            { navigator.navigateUp() }
        }

        // The MutableState itself is passed rather than its value, so the dialog can change the
        // flag.
        ReviveErrorDialog(
            displayErrorDialog = showInfoDialog,
            error = error,
            onErrorAction = dismiss
        )
    }

    // It receives the effects stream along with the same snackbar host, navigator and permission
    // state used elsewhere on this screen.
    AnimateScreenEffectHandler(
        effects = model.effects,
        error = errorBox,
        displayErrorDialog = showInfoDialog,
        snackbarHostState = snackbarHostState,
        navigator = navigator,
        storagePermissionState = storagePermissionState,
    )

    // System back is intercepted and sent to the ViewModel as a RetryClicked event instead of
    // popping the destination directly.
    BackHandler { model.sendEvent(PreviewEvent.RetryClicked) }
}

/** Bottom bar that appears once a saved clip is available for playback or removal. */
@Composable
fun SavedClipActionBar(
    isMuted: Boolean,
    onCloseClicked: () -> Unit,
    onMuteClicked: () -> Unit,
    onOptionsMenuClicked: () -> Unit,
    onTryAnotherPhotoClicked: () -> Unit,
    onDeleteClipClicked: () -> Unit,
) {
    // The menu flag is local to this composable, so it resets to hidden whenever
    // SavedClipActionBar leaves composition.
    val isOptionsMenuVisible = rememberMutableState(false)

    ActionBar(
        leadingContent = { ReviveIconButton(painter = rememberVectorPainter(Icons.Rounded.Close), onClick = onCloseClicked, background = AppColors.surface) },
        actionsContent = {
            MuteButton(
                muted = isMuted,
                onClick = onMuteClicked,
            )
            Spacer(modifier = Modifier.width(16.dp))
            Box {
                // The button's selected background follows the same flag that expands the popup,
                // so it stays highlighted while the menu is open.
                MoreButton(
                    isSelected = isOptionsMenuVisible.value,
                    onClick = remember(onOptionsMenuClicked, isOptionsMenuVisible) {
                        // Keyed on both the callback and the state holder, so the click action is
                        // rebuilt only when one of them changes.
                        ToggleStateAction(isOptionsMenuVisible, onOptionsMenuClicked)
                    },
                    selectedColor = AppColors.secondary,
                    unselectedColor = AppColors.surface,
                )
                // Expansion is bound to the shared flag, and each menu callback below is
                // remembered against the flag holder and its callback.
                ActionMenuPopup(
                    expanded = isOptionsMenuVisible.value,
                    onDismiss = remember(isOptionsMenuVisible) { ResetVisibleLambda(isOptionsMenuVisible) },
                    onTryAnotherPhoto = remember(isOptionsMenuVisible, onTryAnotherPhotoClicked) {
                        HideThenInvokeAction(isOptionsMenuVisible, onTryAnotherPhotoClicked)
                    },
                    onDelete = remember(isOptionsMenuVisible, onDeleteClipClicked) {
                        DismissThenInvokeAction(isOptionsMenuVisible, onDeleteClipClicked)
                    },
                )
            }
        },
    )
}

/**
 * Circular 40 dp icon button with a vertical-dots icon; its background is selectedColor when
 * isSelected is true and unselectedColor otherwise.
 */
@Composable
private fun MoreButton(
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = AppColors.primary,
    unselectedColor: Color = AppColors.background,
) {
    // The caller's modifier comes first, so anything it adds is applied outside the background and
    // size set here.
    IconButton(
        onClick = onClick,
        modifier =
            modifier
                .background(color = if (isSelected) selectedColor else unselectedColor, shape = CircleShape)
                .size(40.dp),
    ) {
        // The content description is null, so accessibility services get no label for this icon.
        Icon(imageVector = Icons.Rounded.MoreVert, contentDescription = null)
    }
}
