/*
 * Renders the processing screen as a rounded box holding a blurred background, a content image
 * and, depending on the state, a progress bar or a selection layout. ProcessingContent reads the
 * view state, triggers an ad when a Progress state asks for one and reports the result through
 * onEvent. A boolean transition, true while the state is Progress, drives the image padding,
 * corner radius and height. Once that transition has settled on false and the state is a
 * FaceSelectionState, ContentLayout translates preview and layout events into ScreenEvents for the
 * same onEvent callback.
 */
package app.preview.ui

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ads.AdType
import app.ads.AdCompositionLocals.LocalAdState
import app.blur.BlurredBackgroundImage
import app.rennorel.RennoRelState
import app.rennorel.ScreenEvent
import app.welbebex.WelbeBexLayout
import app.preview2.PreviewEvent
import app.ui.composable.AspectRatioAsyncImage
import app.ui.util.CenterVerticalArrangement
import coil.memory.MemoryCache
import coil.request.ImageRequest

/**
 * Chooses the layout for a face selection state and turns each PreviewEvent into the matching
 * ScreenEvent. Subtypes other than RennoRel and Welbebex render nothing.
 */
@Composable
internal fun BoxScope.ContentLayout(
    state: RennoRelState.FaceSelectionState,
    handleEvent: (ScreenEvent) -> Unit,
) {
    // ContinueClick is forwarded only when the state is RennoRel, because the processing result
    // comes from that subtype. In any other state the click is dropped.
    val handlePreviewEvent: (PreviewEvent) -> Unit = { event ->
        when (event) {
            is PreviewEvent.ContinueClick -> { (state as? RennoRelState.RennoRel)?.let { handleEvent(ScreenEvent.Continue(it.processingResult)) } }
            is PreviewEvent.FaceClick -> { handleEvent(ScreenEvent.SelectPerson(event.person)) }
            is PreviewEvent.DefaultEvent -> { handleEvent(ScreenEvent.Dismiss) }
        }
    }
    when (state) {
        is RennoRelState.RennoRel -> {
            // selected and showInfoIcon both come from hasMultipleActors, so they are always
            // equal.
            RennoRel(
                processingResult = state.processingResult,
                selected = state.hasMultipleActors,
                showInfoIcon = state.hasMultipleActors,
                isSelecting = state.hasSelectedActor,
                onPreviewAction = handlePreviewEvent,
            )
        }

        is RennoRelState.Welbebex -> {
            WelbeBexLayout(
                state = state.layoutState,
                initiallyShown = state.shouldShowTooltip,
                onWelbeBexEvent = { result -> handleEvent(ScreenEvent.OnWelbeBexEvent(result)) }
            )
        }

        else -> Unit
    }
}

/**
 * Ads are only requested from Progress states, and the selection layout waits for the scanning
 * transition to finish.
 */
@Composable
fun ProcessingContent(
    viewState: RennoRelState,
    onEvent: (ScreenEvent) -> Unit,
    modifier: Modifier,
) {
    val adProvider = LocalAdState.current
    // remember is keyed on viewState, so each new state gets its own derived value. A non-Progress
    // state yields false.
    val shouldShowAd = remember(viewState) {
        derivedStateOf {
            (viewState as? RennoRelState.Progress)?.displayAd == true
        }
    }
    // Falls back to INTERSTITIAL when the state is not Progress or has no advertisement type.
    val adType by remember(viewState) {
        derivedStateOf {
            (viewState as? RennoRelState.Progress)?.advertisementType ?: AdType.INTERSTITIAL
        }
    }
    // The effect is keyed on the Boolean value, not on the state object. Two Progress states in a
    // row that both have displayAd true therefore request the ad only once.
    LaunchedEffect(shouldShowAd.value) {
        var isWasDisplayed: Boolean? = false
        if (shouldShowAd.value) {
            // A null provider or a null result is reported as false in AdDisplayed.
            isWasDisplayed = adProvider?.get(adType)
            onEvent(ScreenEvent.AdDisplayed(isWasDisplayed ?: false))
        }
        timber.log.Timber.d("shouldDisplayAd: $shouldShowAd, adProvider: $adProvider, was displayed: $isWasDisplayed")
    }
    // The blurred background fades in only for face selection states and stays transparent
    // otherwise.
    val imageAlpha by animateFloatAsState(
        if (viewState is RennoRelState.FaceSelectionState) 1f else 0f
    )
    Box(
        modifier = modifier.clip(shape = RoundedCornerShape(size = 32.dp)),
    ) {
        viewState.contentImage?.let { image ->
            BlurredBackgroundImage(
                contentUri = image.path,
                modifier = Modifier
                    .graphicsLayer { alpha = imageAlpha }
                    .fillMaxSize(),
            )
        }
        // The target is true in scanning mode, that is, while the state is Progress. The animated
        // values below follow it.
        val transition = updateTransition(viewState is RennoRelState.Progress, label = "")
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentHeight(),
            verticalArrangement = CenterVerticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // In scanning mode the image is inset by 40dp on each side and gets 24dp corners.
            // Otherwise it is flush and square.
            val imagePadding by transition.animateDp(transitionSpec = { heightSpec() }, label = "") { scanningMode -> if (scanningMode) 40.dp else 0.dp }
            val cornerRadius by transition.animateDp(transitionSpec = { cornerSpec() }, label = "") { scanningMode -> if (scanningMode) 24.dp else 0.dp }
            viewState.contentImage?.let { contentImage ->
                BoxWithConstraints(modifier = Modifier.padding(horizontal = imagePadding)) {
                    // While scanning, the image is capped at 46% of the available height. For
                    // example, with maxHeight 600dp the cap is 276dp.
                    val imageHeight by transition.animateDp(
                        transitionSpec = { fractionSpec() },
                        label = ""
                    ) { scanningMode -> if (scanningMode) (maxHeight * 0.46f) else maxHeight }
                    val context = LocalContext.current

                    // The request is rebuilt only when the path changes. The memory cache key is
                    // the path string, so the same path reuses the cached image.
                    val request = remember(contentImage.path) {
                        ImageRequest.Builder(context)
                            .data(contentImage.path)
                            .memoryCacheKey(MemoryCache.Key(contentImage.path.toString()))
                            .build()
                    }
                    AspectRatioAsyncImage(
                        model = request,
                        contentDescription = "content image",
                        modifier = Modifier
                            .heightIn(max = imageHeight)
                            .clip(RoundedCornerShape(cornerRadius)),
                        size = Size(
                            width = contentImage.width.toFloat(),
                            height = contentImage.height.toFloat()
                        )
                    )
                }
            }
            (viewState as? RennoRelState.Progress)?.let {
                // The bar takes a fixed 200dp slot, and 32dp of that is top padding.
                ProcessingBarWithText(
                    text = it.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .padding(top = 32.dp)
                )
            }
        }
        // The selection layout appears only once the scanning transition has settled on the non-progress state.
        val transitionSelection = viewState as? RennoRelState.FaceSelectionState
        // Box's content lambda is inline, so this return exits ProcessingContent. A true
        // currentState means the transition is still in scanning mode.
        if (transitionSelection == null || transition.isRunning || transition.currentState) return
        ContentLayout(
            state = transitionSelection,
            handleEvent = onEvent
        )
    }
}
