/*
 * Draws the home screen inside a Box from the view model's state: a loading indicator, the content
 * list, nothing, or an error view. The snackbar-backed bottom bar is drawn after that in every
 * case. Because Render reads state.value during composition, it recomposes whenever the state
 * changes. The content callbacks turn user actions into view-model events, and the permission
 * state is read at click time.
 */
package app.home.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home.banner.PromoAction
import snackbar.SnackbarHostState
import snackbar.SettingsBottomBar
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import app.effect.HomeEvent
import app.effect.HomeState
import app.home.views.HomeViewContent
import app.home.views.HomeViewError
import app.core.progress.ReviveViewLoading
import revive.app.feature.home.presentation.HomeViewModel

@OptIn(ExperimentalPermissionsApi::class)
class ScreenContentRenderer(
    private val state: State<HomeState>,
    private val listState: LazyListState,
    private val navBar: SnackbarHostState,
    private val viewModel: HomeViewModel,
    private val permissionState: PermissionState,
) {

    @Composable
    fun BoxScope.Render(padding: Dp) {
        // Any state other than the four handled kinds draws nothing here.
        when (val s = state.value) {
            is HomeState.Loading -> {
                ReviveViewLoading()
            }
            is HomeState.DisplayContent -> {
                HomeViewContent(
                    viewState = s,
                    listState = listState,
                    onMotionAction = HomeActionDispatcher(viewModel),
                    onIntroPreconfiguredAction = HomeEventDispatcher(viewModel),
                    onCoverClick = { cover ->
                        viewModel.sendEvent(HomeEvent.CoverClick(cover))
                    },
                    onBannerActionPerformed = { action ->
                        when (action) {
                            is PromoAction.Subscribe -> {
                                viewModel.sendEvent(
                                    HomeEvent.SubscribeOnNewContent(
                                        title = action.title,
                                        buttonText = action.buttonText,
                                        imageUrl = action.imageUrl,
                                        hasNotificationPermissions = permissionState.status == PermissionStatus.Granted,
                                    )
                                )
                            }

                            is PromoAction.ExternalLink -> {
                                viewModel.sendEvent(HomeEvent.ExternalLinkBannerClick(action.link))
                            }
                            is PromoAction.Content -> {
                                viewModel.sendEvent(HomeEvent.ContentBannerClicked(action.deeplinkUri))
                            }
                            PromoAction.OnDismiss -> {
                                viewModel.sendEvent(HomeEvent.Refresh)
                            }

                            PromoAction.OnSubscribeClick -> {
                                viewModel.sendEvent(HomeEvent.ScreenEvent.Hide)
                            }

                            PromoAction.OnClose -> {
                                viewModel.sendEvent(HomeEvent.ScreenEvent.Appear)
                            }
                        }
                    },
                    bottomPadding = padding.value,
                    onSeeAllClick = { category ->
                        viewModel.sendEvent(HomeEvent.SeeAllClick(category))
                    }
                )
            }
            is HomeState.DisplayEmptyContent -> {
                // Nothing is drawn for an empty layout.
            }
            is HomeState.Error -> {
                HomeViewError(
                    onRetry = { viewModel.sendEvent(HomeEvent.Open) },
                )
            }
            else -> Unit
        }

        // Drawn after the when block, so it sits on top of whichever state view is shown. It is
        // anchored 64 dp above the bottom centre of the Box.
        SettingsBottomBar(
            hostState = navBar,
            modifier = Modifier
                .padding(bottom = 64.dp)
                .align(Alignment.BottomCenter),
        )
    }
}
