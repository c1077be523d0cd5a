/*
 * Draws the search screen from the view model's state and turns the view model's one-off
 * navigation effects into keyboard, focus, snackbar and navigator calls. Once the entry transition
 * ends, the view model is sent a load event. Its state flow then picks which body is drawn:
 * suggestions, an empty result with collections and trending searches, a spinner, recent searches,
 * or results. Its effect flow is collected only while the lifecycle is at least started. Input
 * from the top bar, bottom bar and lists goes back to the model through handler objects built
 * around it.
 */
package app.search.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.analytics2.LocalReviveAnalytics
import app.compose.util.onTransitionFinished
import app.home.HomeEvent
import app.home.HomeNavigation
import app.home.SearchUiState
import category.CategoryNavArgs
import app.destinations.CarouselScreenDestination
import app.destinations.CategoryScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SearchScreenDestination
import navigation.AppNavigator
import com.ramcosta.composedestinations.navigation.popUpTo
import app.presentation.base.BottomNavigationBar
import app.presentation.base.SurfaceBoxScreen
import app.presentation.base.Tab
import app.theme.ReviveColors
import app.ui.composable.ProgressCircularIndeterminate
import carousel.CarouselScreenNavArgs
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.search.vm.SearchViewModel
import snackbar.SettingsBottomBar
import snackbar.SnackbarHostState

/**
 * The view model defaults to the Hilt-provided instance, so callers normally pass only the
 * animation scope and the navigator.
 */
@Composable
fun SearchScreen(
    scope: AnimatedVisibilityScope,
    navigator: AppNavigator,
    model: SearchViewModel = hiltViewModel()
) {
    val analytics = LocalReviveAnalytics.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Remembered so one requester survives recomposition; the top bar attaches it to the field,
    // and the Refresh effect uses it to request focus.
    val focusRequester = remember { FocusRequester() }
    // Each new state value triggers recomposition, so every read of state below sees the latest
    // value.
    val state by model.state.collectAsState()
    // One remembered host is shared by the effect handler, which posts messages, and by the bottom
    // bar drawn over the content.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This scope is cancelled when the screen leaves composition, so effect coroutines launched in
    // it end with the screen.
    val coroutineScope = rememberCoroutineScope()


    // The Load event is sent after the transition of scope finishes.
    scope.onTransitionFinished {
        model.sendEvent(HomeEvent.Load)
    }
    // The constant key starts this collector once per entry into composition. flowWithLifecycle
    // stops collection below STARTED and restarts it on return.
    LaunchedEffect(key1 = "VIEW_EFFECTS_LAUNCH_KEY") {
        model.effects
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { effect ->
                coroutineScope.launch {
                    when (effect) {
                        HomeNavigation.Close -> {
                            keyboardController?.hide()
                            navigator.navigateUp()
                        }
                        // Back and Dismiss both show the same try-again message.
                        HomeNavigation.Back -> snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.try_again
                            )
                        )
                        HomeNavigation.Dismiss -> snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.try_again
                            )
                        )

                        HomeNavigation.Refresh -> focusRequester.requestFocus()
                        HomeNavigation.Reset -> {
                            // saveState is false, so the popped search entries keep no state.
                            // Popping to home without removing home itself reuses an existing home
                            // entry.
                            val hasPopped = navigator.popBackStack(HomeScreenDestination, inclusive = false, saveState = false)
                            // A false result means nothing was popped, for example because home is
                            // not in the stack. In that case a fresh home route is opened and the
                            // stack is trimmed back to the search destination.
                            if (!hasPopped) {
                                navigator.navigate(HomeScreenDestination.buildRoute(false)) {
                                    popUpTo(SearchScreenDestination, PopUpToInclusiveConfig)
                                }
                            }

                        }

                        HomeNavigation.Retry -> navigator.navigate(QuaroliaContentScreenDestination)
                        is HomeNavigation.OpenCarouselScreen -> {
                            keyboardController?.hide()
                            // The keyboard is hidden before leaving, and the effect's query and
                            // display strategy become the carousel's arguments.
                            navigator.navigate(CarouselScreenDestination.buildRoute(CarouselScreenNavArgs(
                                searchQuery = effect.searchQuery,
                                displayStrategy = effect.displayStrategy
                            )))
                        }
                        is HomeNavigation.OpenCollectionScreen -> {
                            // The collection source and search query are forwarded, and the second
                            // argument is fixed to false.
                            navigator.navigate(CategoryScreenDestination.buildRoute(CategoryNavArgs(effect.collectionSource, false, searchQuery = effect.searchQuery)))
                        }
                        is HomeNavigation.NavigateToScreen -> {
                            navigator.navigate(effect.destination) {
                                if (effect.popUpFromBackstack) {
                                    // Trimming to the search screen by its string route happens
                                    // only when the effect asks for it. Otherwise the destination
                                    // is pushed on top of search.
                                    popUpTo("search_screen", PopUpToInclusiveSetup)
                                }
                            }

                        }
                    }
                }
            }
    }

    // Keyed on state, so this reruns on every new state value. Only Progress clears focus, and
    // force makes the field give up focus unconditionally.
    LaunchedEffect(key1 = state) {
        if (state is SearchUiState.Progress) {
            focusManager.clearFocus(force = true)
        }
    }
    SurfaceBoxScreen(
        toolbar = {
            SearchTopBar(
                modifier = Modifier
                    .background(
                        brush = SolidColor(ReviveColors.colors.background),
                        shape = RoundedCornerShape(
                            bottomStart = 32.dp,
                            bottomEnd = 32.dp
                        )
                    )
                    .statusBarsPadding(),
                searchQuery = state.searchQuery,
                hint = stringResource(id = R.string.search_hint),
                focusRequester = focusRequester,
                onHasFocus = SearchFieldTapAction(analytics),
                onBackClicked = ClearSearchAction(model),
                onTextChanged = SearchQueryChangeHandler(model),
                onSearchClicked = SearchSubmitHandler(model),
            )
        },
        overlay = if(model.isRemoteEnabled) {
            {
                // The overlay is built only when remote mode is enabled; otherwise null is passed.
                // Modifier.align shows that the lambda runs inside a box scope.
                BottomNavigationBar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onMenuItemClick = MenuItemSelectLambda(model),
                    onZenreVelClick = DismissSearchAction(model),
                    selectedMenuItem = Tab.SearchTab
                )
            }
        } else null,
        content = {
        Box(modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()) {
            // The delegated state is copied into a local so that each branch can smart-cast it to
            // its subtype.
            when (val state = state) {
                is SearchUiState.DisplaySuggestions -> {
                    SearchSuggestionsList(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxSize(),
                        queries = state.searchSuggestions,
                        onSuggestionSelected = ClearFocusAndSearchLambda(focusManager,model)
                    )
                }

                is SearchUiState.Empty -> {
                    // The 88 dp top padding keeps the empty-result content clear of the search bar
                    // laid over it.
                    NoSearchResults(
                        searchQuery = state.searchQuery,
                        contentPadding = PaddingValues(top = 88.dp),
                        motion = state.currentlyPlayingItem,
                        categories = state.collections,
                        trendingSearches = state.trendingSearches,
                        modifier = Modifier.navigationBarsPadding(),
                        onSearchEvent = SearchViewModelEventFunction(model)
                    )
                }

                // Idle draws nothing. The trailing else does the same for any state not listed.
                SearchUiState.Idle -> Unit//nothing
                is SearchUiState.Progress -> {
                    // hide the keyboard while the search is in progress
                    keyboardController?.hide()
                    // The spinner is centered in the full-size box.
                    ProgressCircularIndeterminate(modifier = Modifier.align(Alignment.Center))
                }

                is SearchUiState.RecentSearches -> RecentSearches(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 72.dp),
                    recentSearches = state.recentSearches,
                    trendingSearches = state.trendingSearches,
                    onSearchEvent = SearchViewModelEventReference(model)
                )

                is SearchUiState.SearchResult -> {
                    // Results get their own load-more handler, so the list can ask the model for
                    // more while the user scrolls.
                    SearchResult(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxSize()
                            .navigationBarsPadding(),
                        motions = state.motions,
                        onMotionAction = HomeActionDispatcher(model),
                        loadMore = SendSearchEventAction(model)
                    )
                }

                else -> Unit //nothing
            }
            // Placed after the state content in the same box, so it draws on top of whichever body
            // is showing, pinned to the bottom center.
            SettingsBottomBar(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    })
    // Unit as the key runs this once on entry, so the keyboard opens as soon as the screen
    // appears. A later Progress state hides it again.
    LaunchedEffect(Unit) {
        keyboardController?.show()
    }

}
