/*
 * Shows a category screen whose toolbar of collection titles and a pager of collections are driven
 * by one view model's state, with a background gradient taken from the collection under the pager.
 * State from the model is read into small derived values: titles, selected id, close-button flag
 * and per-collection colour pairs. These values feed the toolbar, the pager and the gradient. User
 * actions go back to the model through handler objects built around it. One-off navigation effects
 * from the model are collected while the screen is started, and each one is turned into a
 * navigator call.
 */
package app.category.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.NavResult
import home.presentation.HomeEvent
import home.presentation.HomeState
import home.presentation.NavigationEvent
import carousel.CarouselScreenNavArgs
import app.compose.util.onTransitionFinished
import app.core.progress.ReviveViewLoading
import app.destinations.CarouselScreenDestination
import app.destinations.ImageProcessingScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.destinations.CategoryScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import app.presentation.base.BottomNavigationBar
import app.presentation.base.SurfaceBoxScreen
import app.presentation.base.Tab
import app.ui.util.PaletteColors
import app.ui.util.clickableWithoutRipple
import category.toolbar.CategoryToolbar
import category.toolbar.CollectionContentScreen
import category.toolbar.scrollTogetherAndCenter
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionResult
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation.AppNavigator

/**
 * Composable destination in the crease_graph navigation graph, written as an extension on
 * AnimatedVisibilityScope so it runs inside a transition scope; the view model defaults to a
 * Hilt-provided instance.
 */
@Composable
@Destination(
    navGraph = "crease_graph",
)
fun AnimatedVisibilityScope.CategoryScreen(
    navigator: AppNavigator,
    subscriptionResultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
    model: CategoryViewModel = hiltViewModel()
) {

    // Only a NavResult.Value is forwarded; any other result kind is ignored, so the model hears
    // only about results that actually carry a subscription outcome.
    subscriptionResultRecipient.onNavResult { result ->
        if (result is NavResult.Value) {
            model.sendEvent(HomeEvent.OnSubscriptionResult(result.value.didUserSubscribe))
        }
    }

    onTransitionFinished {
        // The retry event is passed as the block to onTransitionFinished, so the model is asked to
        // reload through the helper tied to the screen transition.
        model.sendEvent(HomeEvent.RetryClicked)
    }

    val currentState by model.state.collectAsState()
    val context = LocalContext.current

    // Rebuilt on each new state; anything other than HomeState.Content yields an empty title list.
    val titles = remember(currentState) {
        derivedStateOf {
            (currentState as? HomeState.Content)?.collectionTitles ?: emptyList()
        }
    }

    // Falls back to 0L when not in Content, which maps to index 0 of both palettes wherever this
    // id is used.
    val currentCategoryId = remember(currentState) {
        derivedStateOf {
            (currentState as? HomeState.Content)?.selectedCategoryId ?: 0L
        }
    }

    val shouldShowCategoryDialogIcons = remember(currentState) {
        derivedStateOf {
            (currentState as? HomeState.Content)?.displayCloseButton ?: false
        }
    }

    // One colour pair per collection, chosen by collection id modulo each palette size; for
    // example id 7 with a 5-colour primary palette picks primary index 2, so colours repeat
    // cyclically across ids.
    val colorState = remember(currentState) {
        derivedStateOf {
            (currentState as? HomeState.Content)?.collectionStates?.map { collection ->
                Pair(
                    PaletteColors.PrimaryColors[(collection.id % PaletteColors.PrimaryColors.size).toInt()],
                    PaletteColors.SecondaryColors[(collection.id % PaletteColors.SecondaryColors.size).toInt()]
                )
            } ?: emptyList()
        }
    }

    // Remembered with a Unit key, so the starting pair is computed once from the selected id at
    // first composition; afterwards it changes only through the settled-page collector below.
    val currentGradiant =
        remember(Unit) {
            mutableStateOf(
                Pair(
                    PaletteColors.PrimaryColors[(currentCategoryId.value % PaletteColors.PrimaryColors.size).toInt()],
                    PaletteColors.SecondaryColors[(currentCategoryId.value % PaletteColors.SecondaryColors.size).toInt()]
                )
            )
        }

    val lazyListState = rememberLazyListState()

    // The screen is split into toolbar, content and an optional overlay slot; the same gradient
    // state colours both the toolbar and the header box.
    SurfaceBoxScreen(
        toolbar = {
            CategoryToolbar(
                modifier = Modifier
                    .clickableWithoutRipple {}
                    .clip(RoundedCornerShape(bottomStart = 32.dp, bottomEnd = 32.dp))
                    .drawBehind {
                        // Draws a left-to-right gradient of the current pair behind the toolbar,
                        // which is clipped to rounded bottom corners first so the fill follows
                        // that shape.
                        drawRect(
                            brush = currentGradiant.value.let {
                                Brush.horizontalGradient(
                                    colors = listOf(
                                        it.first,
                                        it.second
                                    )
                                )
                            },
                            blendMode = BlendMode.Plus
                        )
                    },
                leading = { CategoryScreenContent(navigator, context)() },
                trailing = { CategoryScreenDialogContent(shouldShowCategoryDialogIcons, navigator)() },
                titles = titles.value,
                onTitleClick = ItemSelectedLambda(model),
                state = lazyListState
            )
        }, content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(310.dp)
                    .drawBehind {
                        // Radial gradient centred at (400, 50) px with radius 1000 px inside a 310
                        // dp tall strip, so most of the strip is covered by the inner part of the
                        // gradient.
                        drawRect(
                            brush = currentGradiant.value.let {
                                Brush.radialGradient(
                                    colors = listOf(
                                        it.first,
                                        it.second
                                    ),
                                    center = Offset(400f, 50f),
                                    radius = 500f * 2
                                )
                            }
                        )
                    }
            )
            when (val state = currentState) {
                is HomeState.Content -> {
                    // Index of the page to show, obtained by invoking SelectedIndexFinder on the
                    // current Content state.
                    val startPage = remember(state) {
                        derivedStateOf { SelectedIndexFinder(state)().toLong() }
                    }
                    // Page count is read through a lambda, so the pager follows the current number
                    // of collection states without being recreated.
                    val collectionPagerState = rememberPagerState(
                        initialPage = startPage.value.toInt(),
                        pageCount = { state.collectionStates.size }
                    )

                    // initialPage applies only when the pager state is first created, so this
                    // effect moves the pager whenever the computed start page changes later.
                    LaunchedEffect(startPage.value) {
                        collectionPagerState.scrollToPage(startPage.value.toInt())
                    }

                    // Restarts only when the colour list switches between empty and non-empty, not
                    // on every colour change, and then follows the settled page rather than the
                    // page being dragged.
                    LaunchedEffect(colorState.value.isEmpty()) {
                        snapshotFlow { collectionPagerState.settledPage }
                            .distinctUntilChanged()
                            .collect { page ->
                                if (colorState.value.isNotEmpty()) {
                                    // The page is clamped into the colour list's index range; for
                                    // example settled page 4 with 3 colour pairs uses index 2,
                                    // which avoids an out-of-range read.
                                    currentGradiant.value = colorState.value[page.coerceIn(
                                        colorState.value.indices
                                    )]
                                }
                            }
                    }

                    // lazyListState is the same state handed to CategoryToolbar above, so this
                    // call receives both the title list and the pager together.
                    scrollTogetherAndCenter(lazyListState, collectionPagerState)

                    // Every callback is a handler object built around the same model, so user
                    // actions reach the view model as events rather than being handled here.
                    CollectionContentScreen(
                        modifier = Modifier,
                        state = state,
                        pagerState = collectionPagerState,
                        onNextPageAction = CategorySelectHandler(model),
                        onPageScrolled = DirectionHandler(model),
                        onMotionAction = HomeActionHandler(model),
                        onUnlockClick = SubscriptionClickHandler(model),
                        bottomPadding = paddingValues.value,
                        onPreconfiguredVideoAction = CategoryItemClickHandler(model)
                    )
                }

                HomeState.Loading -> {
                    // Loading shows the shared progress view in place of the pager.
                    ReviveViewLoading()
                }

                is HomeState.Error -> {
                    // The error message is resolved to text here and centred with horizontal
                    // padding so long messages wrap.
                    Text(
                        text = state.message.asString(),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 40.dp)
                    )
                }

                HomeState.Initial -> {
                    // Initial state renders an empty box, so the header gradient is still shown
                    // with nothing over it.
                    Box(modifier = Modifier)
                }

                else -> {}
            }
        }, overlay = if (model.isTabBarV2Enabled) {
            {
                // The bottom bar is added only when the model reports the tab bar flag; otherwise
                // the overlay slot is null.
                BottomNavigationBar(
                    onMenuItemClick = MenuItemHandler(model),
                    onZenreVelClick = { model.sendEvent(HomeEvent.BackClicked) },
                    selectedMenuItem = Tab.HomeTab,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        } else null
    )

    // These are the model's one-off effects, separate from the state flow rendered above.
    val sideEffects = model.effects
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each effect is handled in its own coroutine from this composition scope, so the collector
    // stays free to take the next effect.
    val coroutineScope = rememberCoroutineScope()

    // One-off effects are only handled while the screen is at least started
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // The constant key makes this effect start once while the screen is composed.
        // flowWithLifecycle stops collection when the lifecycle drops below STARTED and resumes it
        // when the lifecycle returns.
        sideEffects
            .flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
            .collect { event ->
                coroutineScope.launch {
                    when (event) {
                        is NavigationEvent.NavigateToCarouselScreen -> {
                            // The carousel screen receives only the display strategy carried by
                            // the event.
                            navigator.navigate(
                                CarouselScreenDestination(
                                    CarouselScreenNavArgs(event.displayStrategy)
                                )
                            )
                        }

                        is NavigationEvent.NavigateToSubscriptionScreen -> {
                            // Opens the subscription screen with the event's source; its result
                            // comes back through the recipient handled at the top.
                            navigator.navigate(SubscriptionScreenDestination(event.source))
                        }

                        is NavigationEvent.NavigateToAnimateScreen -> {
                            // The animate flow is started with no search query, and the optional
                            // tool is wrapped into a one-item list or left null.
                            navigator.navigate(
                                ImageProcessingScreenDestination(
                                    arguments = ImageProcessingScreenArguments.Animate.PerformAnimate(
                                        motionId = event.motionId,
                                        collectionId = event.collectionId,
                                        actorsCount = event.actorsCount,
                                        searchQuery = null,
                                        tools = event.tool?.let { listOf(it) },
                                        processingResultId = event.processingResultId,
                                        background = event.background
                                    )
                                )
                            )
                        }

                        is NavigationEvent.NavigateToRennoRel -> {
                            // Opens the same processing destination in its face-picking mode, with
                            // no intro parameters and the same single-tool wrapping.
                            navigator.navigate(
                                ImageProcessingScreenDestination(
                                    arguments = ImageProcessingScreenArguments.Animate.PickFaces(
                                        background = event.background,
                                        processingResultId = event.processingResultId,
                                        introParams = null,
                                        motionId = event.motionId,
                                        collectionId = event.collectionId,
                                        actorsCount = event.actorsCount,
                                        tools = event.tool?.let { listOf(it) }
                                    )
                                )
                            )
                        }

                        is NavigationEvent.NavigateUp -> {
                            // This is the only branch that pops the back stack.
                            navigator.navigateUp()
                        }

                        is NavigationEvent.NavigateToScreen -> {
                            // Navigates to a destination chosen by the model; back-stack trimming
                            // is applied only when the event asks for it.
                            navigator.navigate(event.destination) {
                                if (event.popUpFromBackstack) {
                                    // Pops up to this screen's route with inclusive set, which
                                    // also removes the category screen, so pressing back from the
                                    // new destination does not return here.
                                    popUpTo(CategoryScreenDestination.route) {
                                        inclusive = true
                                    }
                                }
                            }
                        }

                        is NavigationEvent.NavigateBack -> {
                            // NavigateBack opens the quarolia content screen as a new destination
                            // rather than popping the stack. Popping is handled by NavigateUp.
                            navigator.navigate(QuaroliaContentScreenDestination)
                        }

                        else -> {}
                    }
                }
            }
    }
}
