/*
 * Renders the profile screen from the view model's state and turns its one-shot effects into
 * navigation. The screen reads the state flow through collectAsState and picks a body for each
 * ContentState. Click handlers are built from the model, so user actions go back to it as events.
 * Effects are collected once in a LaunchedEffect, but only while the lifecycle is at least
 * STARTED. Each effect is handled in its own coroutine in the composition's scope, and the bottom
 * bar overlay exists only when model.isRemoteFeatureEnabled is true.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.destinations.AnimateScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.ProfileScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SettingsScreenDestination
import app.compose.util.ActivityUtils
import app.core.progress.ReviveViewLoading
import actionbar.ActionBar
import com.ramcosta.composedestinations.navigation.popUpTo
import navigation.AppNavigator
import profile.presentation.views.ProfileEmptyScreen
import profile.presentation.views.ZalnoZaViewContent
import app.presentation.base.BottomNavigationBar
import app.presentation.base.SurfaceBoxScreen
import app.presentation.base.Tab
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.animate.presentation.model.SavedClipArguments
import revive.app.feature.profile.presentation.ProfileViewModel
import search.nav.ContentState
import search.nav.NavigationEvent

@Composable
fun ProfileScreen(navigator: AppNavigator, model: ProfileViewModel = hiltViewModel()) {
	val context = LocalContext.current
	// Each new state the model publishes triggers a recomposition that reads the latest value.
	val state by model.state.collectAsState()
	val lifecycleOwner = LocalLifecycleOwner.current
	val coroutineScope = rememberCoroutineScope()

	SurfaceBoxScreen(
		{

		},
		content = { bottomPadding ->
			Column(
				modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding),
				verticalArrangement = Arrangement.Top,
			) {
				ActionBar(
					title = stringResource(R.string.profile_title),
					leadingContent = { ProfileContentComposable(viewModel = model)() },
					actionsContent = { ActionBarComposable(viewModel = model)() }
				)
				// Copying the delegated state into a local val lets the is-check smart-cast it, so
				// content can be read as DisplayContent.
				when (val state1 = state) {
					is ContentState.DisplayContent -> ZalnoZaViewContent(
						modifier = Modifier.weight(1F, true),
						zalnoZa = state1.content,
						onClick = SavedClipClickHandler(model)
					)

					ContentState.Empty -> {
						ReviveViewLoading()
					}

					ContentState.Loading -> {
						ProfileEmptyScreen(
							modifier = Modifier.fillMaxWidth().weight(1F, true),
							title = stringResource(R.string.profile_empty_main_title),
							subtitle = stringResource(R.string.profile_empty_main_subtitle),
							painter = painterResource(R.drawable.profile_empty_background),
							actionText = stringResource(R.string.profile_explore_button),
							onActionClicked = CancelEventAction(model)
						)
					}

					else -> {
					}
				}
			}
		},
		overlay = if (model.isRemoteFeatureEnabled) {
			{
				BottomNavigationBar(
					onMenuItemClick = MenuItemClickHandler(model),
					onZenreVelClick = RetryEventAction(model),
					selectedMenuItem = Tab.ProfileTab,
					modifier = Modifier.align(Alignment.BottomCenter)
				)
			}
		} else {
			// When the remote feature flag is off, null is passed as the overlay instead of a
			// bottom navigation lambda.
			null
		}

	)
	// The constant key starts this collector once, when the screen enters composition, and
	// recomposition does not restart it; flowWithLifecycle pauses collection below STARTED.
	LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
		model.effects
			.flowWithLifecycle(
				lifecycle = lifecycleOwner.lifecycle,
				minActiveState = Lifecycle.State.STARTED,
			)
			.collect { effect ->
				coroutineScope.launch {
					when (effect) {
						NavigationEvent.Close -> {
							// findActivity can give null, and then Close only tries the back-stack
							// pop.
							val activity = ActivityUtils.findActivity(context)
							// Close goes back, and finishes the activity only when there is
							// nothing left to go back to.
							if (!navigator.popBackStack() && activity != null) {
								activity.finish()
							}
						}

						NavigationEvent.ClearSearch -> {
							navigator.navigate(SettingsScreenDestination)
						}

						NavigationEvent.Dismiss -> {
							// Reuses an existing Home entry when one is on the back stack;
							// otherwise it pushes a new Home and removes Profile and everything
							// above it.
							if (!navigator.popBackStack(HomeScreenDestination, false, false)) {
								navigator.navigate(HomeScreenDestination(false)) {
									popUpTo(ProfileScreenDestination) {
										inclusive = true
									}
								}
							}
						}

						is NavigationEvent.OpenAnimationResultScreen -> {
							val clip = effect.savedClip
							// A clip without motion cannot be opened as a result, so the coroutine
							// logs and returns without navigating.
							if (clip.motion == null) {
								timber.log.Timber.e("motion is null, can't navigate to result")
								return@launch
							}
							val destination = AnimateScreenDestination.buildRoute(
								SavedClipArguments(clip),
								null,
								null,
								null,
							)
							navigator.navigate(destination)
						}

						NavigationEvent.Back -> {
							navigator.navigate(QuaroliaContentScreenDestination)
						}

						is NavigationEvent.NavigateToScreen -> {
							navigator
								.navigate(effect.destination) {
									// With the flag set, entries above profile_screen are popped,
									// keeping Profile itself, before the destination is pushed.
									if (effect.popUpFromBackstack) {
										popUpTo("profile_screen") {

										}
									}
								}
						}
					}
				}
			}
	}

}

/**
 * Top-level 16 dp spacing value, visible to other code in the package.
 */
val ScreenPadding = 16.dp
