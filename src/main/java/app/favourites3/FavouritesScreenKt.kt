/*
 * Renders the favourites screen from the view model's state and turns its one-shot navigation
 * effects into navigator calls. User input such as the back button, bottom tabs and item handling
 * through MotionActionHandler goes to the view model as FeedAction events. The view model answers
 * through its effects flow, which the LaunchedEffect collects and passes to navigateAction. The
 * screen shows a loading view, the favourites content or an error placeholder.
 */
package app.favourites3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import app.destinations.CarouselScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.elverix.compose.BackIconButton
import app.home.event.ContentState
import app.home.event.FeedAction
import app.home.event.NavigationEvent
import app.presentation.base.BottomNavigationBar
import app.presentation.base.SurfaceBoxScreen
import app.presentation.base.Tab
import app.core.progress.ReviveViewLoading
import app.ui.transition.navigateIfIdle
import actionbar.ActionBar
import carousel.CarouselScreenNavArgs
import profile.presentation.views.ProfileEmptyScreen
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.favourites.presentation.FavouritesViewModel
import navigation.AppNavigator
import kotlinx.coroutines.launch
import ui.favourites.FavouritesViewContent

@Composable
fun FavouritesScreen(
    navigator: AppNavigator,
    model: FavouritesViewModel = hiltViewModel()
) {
    // Each new value from the state flow recomposes the screen, so the when below always reflects
    // the latest ContentState.
    val state by model.state.collectAsState()

    // The lifecycle is captured here because flowWithLifecycle inside the effect needs it and
    // cannot read composition locals itself.
    val eventsLifecycleOwner = LocalLifecycleOwner.current

    val coroutineScope = rememberCoroutineScope()

    // Keyed on navigator, so the same lambda survives recompositions and is rebuilt only when a
    // different navigator is passed in.
    val navigateAction: suspend (event: NavigationEvent) -> Unit = remember(navigator) {
        { event ->
            when (event) {
                // Back goes through navigateIfIdle to the home route rather than popping the
                // stack, with false passed to buildRoute.
                NavigationEvent.NavigateBack -> navigator.navigateIfIdle(
                    HomeScreenDestination.buildRoute(false)
                )

                is NavigationEvent.NavigateUp -> navigator.navigateUp()

                NavigationEvent.NavigateHome -> navigator.navigate(QuaroliaContentScreenDestination)

                is NavigationEvent.NavigateToScreen -> navigator.navigate(event.destination) {
                    // When popUpFromBackstack is set, the favourites entry is removed along with
                    // everything above it, so pressing back on the new screen does not return
                    // here.
                    if (event.popUpFromBackstack) {
                        popUpTo("favourites_screen") { inclusive = true }
                    }
                }

                is NavigationEvent.NavigateToCarousel ->
                    navigator.navigate(
                        CarouselScreenDestination.buildRoute(
                            CarouselScreenNavArgs(
                                displayStrategy = DisplayStrategy.DisplaySingleCached(
                                    introId = event.motion.motionItemId,
                                    cacheCollectionId = event.motion.motionCollectionId
                                )
                            )
                        )
                    )
            }
        }
    }

    // ------------- LaunchedEffect -------------

    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // The constant key starts this collector once and keeps it across recompositions.
        // Collection pauses while the lifecycle is below STARTED. Each event runs in its own
        // coroutine so a suspending navigation does not hold up the next effect.
        model.effects
            .flowWithLifecycle(eventsLifecycleOwner.lifecycle)
            .collect { event ->
                coroutineScope.launch { navigateAction(event) }
            }
    }

    // The second slot receives the bottom padding the surface reserves, and the content and error
    // views apply it so nothing sits under the bottom bar.
    SurfaceBoxScreen(
        {},
        { bottomPadding: Dp ->
            Column(modifier = Modifier.fillMaxSize()) {
                // The back button only sends Close; any navigation comes back later as an effect.
                ActionBar(
                    title = stringResource(2131951961),
                    leadingContent = {
                        BackIconButton { model.sendEvent(FeedAction.Close) }
                    }
                )
                // The local val allows smart casts on the state; any state not listed renders
                // nothing below the action bar.
                when (val content = state) {
                    is ContentState.Loading -> ReviveViewLoading(Modifier)

                    is ContentState.DisplayContent -> FavouritesViewContent(
                        content.content,
                        MotionActionHandler(model),
                        Modifier.fillMaxSize(),
                        bottomPadding
                    )

                    is ContentState.Error -> ProfileEmptyScreen(
                        Modifier.fillMaxSize().padding(bottom = bottomPadding),
                        stringResource(2131952168),
                        stringResource(2131952167),
                        rememberVectorPainter(Icons.Rounded.FavoriteBorder),
                        stringResource(2131952166),
                        { model.sendEvent(FeedAction.Share) }
                    )

                    else -> {}
                }
            }
        },
        // The bottom bar is only shown when the view model enables it
        if (model.remoteFlag) {
            {
                // Tab clicks forward the chosen tab to the view model, and FavoritesTab marks this
                // screen as the selected tab.
                BottomNavigationBar(
                    { tab -> model.sendEvent(FeedAction.MenuItemClicked(tab)) },
                    { model.sendEvent(FeedAction.Retry) },
                    Tab.FavoritesTab,
                    Modifier.align(Alignment.BottomCenter)
                )
            }
        } else null
    )
}
