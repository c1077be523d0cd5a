/*
 * Renders the similar-content sheet and turns the state holder's navigation effects into
 * AppNavigator calls. Clicks from the content view are launched on a composition-scoped coroutine
 * and passed to the state holder as events. The holder emits NavigationEffect values on eventFlow.
 * A LaunchedEffect collects that flow only while the lifecycle is at least STARTED. Each effect is
 * navigated in its own coroutine of a second composition scope, so a slow navigation does not hold
 * up the collector.
 */
package app.similar.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.feature.lanvavel.LanvaVel
import app.similar.content2.SimilarContentToolbar
import app.similar.content2.SimilarContentViewContent
import app.theme.AppColors
import app.ui.action.NavigationEffect
import app.destinations.CategoryScreenDestination
import app.destinations.ImageProcessingScreenDestination
import app.destinations.SubscriptionScreenDestination
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import navigation.AppNavigator
import category.CategoryNavArgs

@Composable
fun SimilarContentScreen(
    navigator: AppNavigator,
    stateHolder: SimilarContentStateHolder,
    dismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Click handlers are plain callbacks, so this scope lets them call the suspending effect
    // functions; it is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    Surface(
        modifier = modifier,
        color = AppColors.surface,
        contentColor = AppColors.onSurface
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            SimilarContentToolbar(
                title = stringResource(R.string.similar),
                showBack = false,
                onCloseClick = dismiss
            )
            // A one-dp, full-width line in the divider color that separates the toolbar from the
            // content.
            Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(AppColors.divider))
            // Categories and motion are read from the holder during composition, so the view shows
            // the values held at that composition.
            SimilarContentViewContent(
                categories = stateHolder.categoriesState.value,
                motion = stateHolder.motionState.value,
                onMotionAction = OnCategoryMotionAction@{ category, action ->
                    scope.launch {
                        // Launching instead of calling directly keeps the click callback
                        // non-suspending, so it returns to the UI at once.
                        SimilarContentEffect(action, stateHolder, category)
                    }
                },
                onCoverAction = { cover ->
                    scope.launch {
                        CoverClickEffect(stateHolder, cover)
                    }
                },
                onSeeAllClick = CategoryClickAction(scope, stateHolder)
            )
        }
    }
    // Translates one NavigationEffect into a destination; it is held as a value so the collector
    // below can pass it to LifecycleLaunchCollect.
    val navigate: suspend (NavigationEffect) -> Unit =
        { effect ->
            when (effect) {
                is NavigationEffect.NavigateToSubscriptionScreen ->
                    navigator.navigate(
                        SubscriptionScreenDestination(
                            source = effect.source
                        )
                    )

                is NavigationEffect.NavigateToAnimateScreen -> {
                    // ChangeSound is always offered, and Zombify is added only when the effect
                    // carries a motion effect: a null motionEffect gives [ChangeSound], a non-null
                    // one gives [ChangeSound, Zombify].
                    val subFeatures = mutableListOf(LanvaVel.ChangeSound)
                    if (effect.motionEffect != null) {
                        subFeatures.add(LanvaVel.Zombify)
                    }
                    // Goes straight to animation with no search query, unlike the RennoRel branch,
                    // which opens face picking first.
                    navigator.navigate(
                        ImageProcessingScreenDestination(
                            ImageProcessingScreenArguments.Animate.PerformAnimate(
                                motionId = effect.motionId,
                                collectionId = effect.collectionId,
                                actorsCount = effect.actorsCount,
                                searchQuery = null,
                                tools = subFeatures,
                                introParams = effect.appliedIntro,
                                processingResultId = effect.processingResultId,
                                background = effect.background
                            )
                        )
                    )
                }

                is NavigationEffect.NavigateToCategoryDetailsScreen -> {
                    // Opens the details screen for this collection, marks it as coming from
                    // similar content and keeps the processing result id.
                    val source = CollectionStartSource.Collection(effect.collectionId)
                    navigator.navigate(
                        CategoryScreenDestination.buildRoute(
                            navArgs = CategoryNavArgs(
                                source = source,
                                isFromSimilarContent = true,
                                processingResultId = effect.processingResultId
                            )
                        )
                    )
                }

                is NavigationEffect.NavigateToRennoRel -> {
                    // Uses the same tool-list rule as the animate branch: ChangeSound, plus
                    // Zombify when motionEffect is non-null.
                    val subFeatures = mutableListOf(LanvaVel.ChangeSound)
                    if (effect.motionEffect != null) {
                        subFeatures.add(LanvaVel.Zombify)
                    }
                    navigator.navigate(
                        ImageProcessingScreenDestination
                            .invoke(
                                ImageProcessingScreenArguments.Animate
                                    .PickFaces(
                                        processingResultId = effect.processingResultId,
                                        background = effect.background,
                                        introParams = effect.appliedIntro,
                                        motionId = effect.motionId,
                                        collectionId = effect.collectionId,
                                        actorsCount = effect.actorsCount,
                                        tools = subFeatures
                                    )
                            )
                    )
                }
            }
        }
    val lifecycleOwner = LocalLifecycleOwner.current
    // A separate scope for navigation coroutines, so they run apart from the collector but are
    // cancelled when the screen leaves composition.
    val effectScope = rememberCoroutineScope()
    // The constant key starts this collector once per entry into composition and does not restart
    // it on recomposition.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // flowWithLifecycle stops collecting below STARTED and resubscribes once the lifecycle is
        // back at STARTED, so effects are not collected while the screen is in the background.
        stateHolder.eventFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                // Each effect is launched instead of awaited, so the next one can be collected
                // while a navigation call is still running, and their completion order is not
                // fixed.
                LifecycleLaunchCollect(
                    scope = effectScope,
                    value = it,
                    action = navigate
                )
            }
    }
}
