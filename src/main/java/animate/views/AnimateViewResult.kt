/*
 * Builds the animate result screen as a bottom-sheet layout. The body shows the toolbar, the
 * result video over the placeholder background and the tool preview list, the sheet holds tool
 * content and a bottom bar sits below. The incoming toolPanelState reaches the screen through a
 * coroutine keyed on it, together with the local panelState and the saved sheet state. panelState
 * then drives the player's modifiers, the sheet content, the bottom bar and whether back is
 * intercepted. The sheet's settled value is watched so onBackPressed runs on changes to Collapsed.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch
import navigation.AppNavigator
import app.player.ComposablePlayerView
import app.player.LocalExoPlayer
import app.player.rememberPlayerState
import app.preview.LanvaVelPreview
import app.preview.ToolPanelState
import app.preview.isAddIntroOrSimilar
import app.preview2.Image
import app.theme.AppColors
import ui.image.BackgroundImage
import ui.resources.IconTextItem
import lanvavel.compose.LanvaVelPreviewsList

@Composable
fun AnimateViewResult(
    navigator: AppNavigator,
    placeholderImage: Image,
    resultUri: String,
    animateToolsPreviewPreviews: List<LanvaVelPreview>,
    toolPanelState: ToolPanelState?,
    dimmed: Boolean,
    shareActions: List<IconTextItem>,
    onShareActionClicked: (IconTextItem) -> Unit,
    onToolClicked: (LanvaVelPreview) -> Unit,
    onBackPressed: () -> Unit = NoOpAction,
    toolbar: @Composable () -> Unit,
) {
    val player = LocalExoPlayer.current
    // Used both as the rememberSaveable key and as the factory's start value, so changing it
    // discards any saved sheet position.
    val initialValue = BottomSheetValue.Collapsed
    // Saved with SheetOffsetHolder.Saver, so the sheet position survives configuration changes and
    // process recreation instead of resetting to Collapsed.
    val sheetState = rememberSaveable(
        initialValue,
        saver = SheetOffsetHolder.Saver,
        init = remember(initialValue) { SheetStateFactory(initialValue) }
    )

    // Keyed on sheetState, so a new sheet holder starts with no panel selected (null).
    val panelState = remember(sheetState) { mutableStateOf<ToolPanelState?>(null) }

    // Restarts, cancelling the previous run, each time toolPanelState changes. The panelState and
    // sheetState holders stay the same across runs.
    LaunchedEffect(
        toolPanelState,
    ) { updateToolDetailsCoroutine(panelState, toolPanelState, sheetState) }

    // True unless the current panel counts as add-intro-like, including when no panel is set.
    val isPanelHidden = !panelState.value.isAddIntroOrSimilar

    // The dimmed flag is passed as 0f when dimmed and 1f otherwise.
    val videoState = rememberPlayerState(
        isPanelHidden, if (dimmed) 0f else 1f, resultUri, placeholderImage.path.toString()
    )

    // Notify once the sheet has collapsed
    LaunchedEffect(sheetState) {
        // snapshotFlow drops consecutive equal values, so the collector sees each settled value
        // change once rather than once per recomposition.
        snapshotFlow(SheetStateEffect.SheetStateProvider(sheetState))
            .collect(SheetStateEffect.SheetCollapseCollector(onBackPressed))
    }

    val coroutineScope = rememberCoroutineScope()
    // BackHandler is only composed while a panel is set. With no panel, back presses fall through
    // to handlers further out.
    panelState.value?.let {
        BackHandler {
            // Launched in the remembered scope, which is cancelled when this screen leaves
            // composition.
            coroutineScope.launch { ViewResultSuspendAction(sheetState)() }
        }
    }

    // Shared by the layout and the sheet content's clip so both corners match.
    val topShape = RoundedCornerShape(24.dp)

    // The three trailing lambdas are, in order, the screen body, the sheet content and the bottom
    // bar.
    BottomSheetLayout(
        sheetState,
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        topShape,
        {
            Box {
                BackgroundImage(placeholderImage.path, Modifier.fillMaxSize())
                Column(
                    Modifier
                        .fillMaxSize()
                ) {
                    // zIndex 1.1 is above the player's 1f, so the toolbar draws over the video
                    // where they overlap.
                    Box(
                        Modifier
                            .fadeOutWhenBottomSheetAppears(true)
                            .zIndex(1.1f)
                    ) {
                        // Top toolbar
                        toolbar()
                    }
                    // Exactly one of adjustForBottomSheet and fade is enabled, chosen by whether
                    // the panel is add-intro-like. For example, with no panel the player adjusts
                    // to the sheet and does not fade.
                    ComposablePlayerView(
                        videoState,
                        player,
                        Modifier
                            .adjustForBottomSheet(!panelState.value.isAddIntroOrSimilar)
                            .fadeOutWhenBottomSheetAppears(panelState.value.isAddIntroOrSimilar)
                            .padding(12.dp, 12.dp)
                            .weight(1f)
                            .aspectRatio(placeholderImage.width / placeholderImage.height)
                            .clip(RoundedCornerShape(24.dp))
                            .align(Alignment.CenterHorizontally)
                            .zIndex(1f),
                        remember(panelState) { ChevronAlphaProvider(panelState) },
                        0,
                        { },
                    )
                    // The click handler is remembered per onToolClicked, so a new wrapper is only
                    // made when the callback itself changes.
                    LanvaVelPreviewsList(
                        modifier = Modifier
                            .fadeOutWhenBottomSheetAppears(true),
                        availableTools = animateToolsPreviewPreviews,
                        onClicked = remember(onToolClicked) { ToolSelectionHandler(onToolClicked) },
                    )
                }

                // BottomSheet background gradient
                Gradient()
            }
        },
        {
            // Bottom sheet content
            Box(
                Modifier
                    .clip(topShape)
                    .sheetPanel()
            ) {
                // Receives the current panel and an action bound to this screen's scope and sheet
                // state.
                LanvaVelContent(
                    navigator,
                    panelState.value,
                    ScopeLaunchAction(coroutineScope, sheetState)
                )
            }
        },
        {
            // Bottom navigation
            AnimateResultBottomBar(
                panelState.value,
                shareActions,
                onShareActionClicked,
                LaunchOnClick(coroutineScope, sheetState),
                Modifier
                    .height(88.dp)
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 16.dp),
            )
        }
    )
}

@Composable
fun BoxScope.Gradient() {
    // Bottom-aligned and 365dp tall; being composed after the column in the Box, it draws on top
    // of the lower part of the body.
    Spacer(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .height(365.dp)
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0.0f to AppColors.gradientTop, 1.0f to AppColors.gradientBottom
                ),
            ),
    )
}
