/*
 * Backs the animate result screen, which shows either a fresh result or a saved clip, depending on
 * the navigation arguments in the saved-state handle. Events enter through handleEvent and change
 * an ExportState: Idle until loading sets Result or DisplaySavedClip. Navigation and snackbars go
 * out as effects. The motion is loaded once and cached, and the processing result is looked up in
 * an in-memory cache by the id the arguments carry. Tool panels live in the Result state's
 * selectedLanvaVelDetails. Helper coroutines and lambdas from animate.presentation call back into
 * the public members and setState.
 */
package revive.app.feature.animate.presentation

import android.net.Uri
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import animate.presentation.DeleteClipCoroutine
import animate.presentation.InitLoadCoroutine
import animate.presentation.IntroVideoSelectedContinuation
import animate.presentation.MapErrorActionProvider
import animate.presentation.MapErrorToStateLambda
import animate.presentation.ProvideCancelStateLambda
import animate.presentation.ProvideEmptyStateLambda
import animate.presentation.ProvideRetryStateLambda
import animate.presentation.ProvideSuccessStateLambda
import animate.presentation.ResetStateLambda
import animate.presentation.ResetStateWithFlagLambda
import animate.presentation.ShareContentCoroutine
import animate.presentation.TryAnotherPhotoCoroutine
import animate.presentation.handleDoneEvent
import animation.type.AnimateType
import app.animation.AnimationUsageCounter
import app.billing.AppBilling
import app.destinations.AnimateScreenDestination
import app.favourites2.ToggleFavouriteUseCase
import app.feature.lanvavel.LanvaVel
import app.memcache.KeyValueCache
import app.paywall.config.RemotePaywallConfig
import app.presentation.base.BaseViewModel
import app.preview.IntroVideoUiCollection
import app.preview.LanvaVelPreview
import app.preview.PreviewMedia
import app.preview.ToolPanelState
import app.preview.createToolPreview
import app.profile.clip.SavedClipRepository
import app.share.Sharer
import app.similar.content.SimilarContentStateHolder
import export.ExitEvent
import export.ExportState
import export.PreviewEvent
import export.ScreenEffect
import export.ScreenEvent
import feed.motion.repository.FeedCollectionRepository
import home.collections.GetLocalCollectionsUseCase
import kotlinx.coroutines.launch
import lanvavel.compose.ToolViewState
import lanvavel.data.AnimateToolsFeatureDefaults
import lanvavel.domain.GetAnimateToolsUseCase
import lanvavel.domain.IntroVideoRepository
import resultscreen.ResultScreenTracker
import resultscreen.ResultScreenTrackerFactory
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.animate.presentation.model.AnimateScreenNavArgs
import revive.app.feature.animate.presentation.model.SavedClipArguments
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.profile.domain.model.SavedClip
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.share.exception.AppAbsentException
import revive.app.share.exception.SaveResultException
import ui.resources.HelpItem
import ui.resources.IconTextItem
import ui.resources.PrivacyItem
import java.io.File

/**
 * Drives the animate result screen: a fresh result or a saved clip, its sharing, its tools panel
 * (add intro, similar content, remove ads) and the exit sheet.
 */
class AnimateViewModel(
    private val savedStateHandle: SavedStateHandle,
    val savedClipRepository: SavedClipRepository,
    private val sharer: Sharer,
    private val analytics: ReviveAnalytics,
    val animationUsageCounter: AnimationUsageCounter,
    val subscriptionRepository: AppBilling,
    private val collectionRepository: FeedCollectionRepository,
    private val getLocalCollections: GetLocalCollectionsUseCase,
    private val subscriptionConfig: RemotePaywallConfig,
    val processingResults: KeyValueCache<String, ProcessingResult>,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val resultScreenTrackerFactory: ResultScreenTrackerFactory,
    private val introVideoRepository: IntroVideoRepository,
    private val animateToolsConfig: AnimateToolsFeatureDefaults,
    private val getAnimateToolsUseCase: GetAnimateToolsUseCase,
) : BaseViewModel<ExportState, ScreenEvent, ScreenEffect>(ExportState.Idle) {

    /** Set by [loadInitialData]; null until the motion is known. */
    var resultScreenTracker: ResultScreenTracker? = null
        /**
         * Only loadInitialData assigns it. Tool taps made before that are not tracked.
         */
        private set

    /**
     * Filled by getMotion on its first success, so the repository is queried again only after a
     * failed attempt.
     */
    private var motion: FeedCollectionItem.Motion? = null

    /** Set by the first [ScreenEvent.ExitClicked]: the screen sends it again on each return to it (from the paywall, say). */
    private var initialised = false

    /**
     * Decoded from the saved-state handle on each call, so it still holds after process
     * recreation.
     */
    fun getArgs(): AnimateScreenNavArgs = AnimateScreenDestination.argsFrom(savedStateHandle)

    /** The stored processing result of a fresh result, or null for a saved clip. */
    fun processingResult(): ProcessingResult? =
        (getArgs().arguments as? AnimateResultArguments)?.let {
            // Looked up by the id in the fresh-result arguments; saved-clip arguments skip the
            // cache and give null.
            processingResults.get(it.processingResultId) as ProcessingResult?
        }

    /** The motion of the shown result: the saved clip's own, else read from the collection. */
    suspend fun getMotion(): FeedCollectionItem.Motion {
        // A cached motion is returned without touching the repository.
        motion?.let { return it }
        val arguments = getArgs().arguments
        // A saved clip carries its own motion. A fresh result is read by motion and collection id:
        // getOrThrow rethrows a repository failure, and requireNotNull throws when no motion is
        // found.
        val loaded = when (arguments) {
            is SavedClipArguments -> requireNotNull(arguments.savedClip.motion)
            is AnimateResultArguments -> requireNotNull(
                collectionRepository.loadMotionInCollection(arguments.motionId, arguments.collectionId).getOrThrow()
            )
        }
        // Cached only after a successful load, so a failed call is tried again on the next call.
        motion = loaded
        return loaded
    }

    /**
     * Loads the motion and builds the result tracker; a fresh result is also kept as a saved clip
     * for the profile.
     */
    suspend fun loadInitialData() {
        val arguments = getArgs().arguments
        // Any failure to get the motion ends loading silently: the tracker stays null and nothing
        // is saved.
        val loaded = runCatching { getMotion() }.getOrNull() ?: return
        val result = processingResult()
        // Tool names that LanvaVel.fromString cannot map are dropped; the tracker is told only the
        // last applied tool.
        val tools = getArgs().tools?.mapNotNull { LanvaVel.fromString(it) }
        // Both face counts come from the same list. For a saved clip there is no processing
        // result, so the counts are 0 and isCollage is false.
        resultScreenTracker = resultScreenTrackerFactory.createTracker(
            facesFound = result?.faces?.size ?: 0,
            facesUsed = result?.faces?.size ?: 0,
            fantomasCount = result?.fantomasesUsed ?: 0,
            tool = tools?.lastOrNull(),
            searchQuery = getArgs().searchQuery,
            isCollage = result?.collageStateEnabled ?: false,
            categoryInfo = collectionRepository.loadCollectionById(loaded.motionCollectionId),
            motion = loaded,
            preconfigured = null,
        )
        // Only a fresh result with a cached processing result is stored. Its null id leaves the id
        // to the store, and the clip keeps the result file's absolute path.
        if (arguments is AnimateResultArguments && result != null) {
            savedClipRepository.save(
                SavedClip(
                    id = null,
                    videoUrl = arguments.resultFile.absolutePath,
                    height = result.height,
                    width = result.width,
                    motion = loaded,
                    createdAt = System.currentTimeMillis(),
                ),
            )
        }
    }

    /** The promo paywall opens once the user has made as many animations as the config asks. */
    suspend fun shouldDisplayPromoPaywall(): Boolean {
        // A configured count of 0 or less turns the paywall off. The usage check is an equality,
        // so with a count of 3 it opens only at exactly 3 successful animations and an inactive
        // subscription; at 4 it stays closed.
        val promoCount = subscriptionConfig.getRevivesPromoEnabled()
        return getArgs().arguments is AnimateResultArguments &&
            promoCount > 0 &&
            animationUsageCounter.successfulAnimateCount == promoCount.toLong() &&
            !subscriptionRepository.hasActiveSubscription()
    }

    /** The tool cards for a fresh result, in the order the remote config gives. */
    suspend fun generateAnimateTools(motion: FeedCollectionItem.Motion, result: ProcessingResult): List<LanvaVelPreview> {
        // Applied tools are passed as a set so each preview can show whether its tool is already
        // used; with no tools argument the set is empty.
        val appliedTools = getArgs().tools?.mapNotNull { LanvaVel.fromString(it) }?.toSet() ?: emptySet()
        // If the use case fails, the list is empty and no tool cards are shown.
        val tools = getAnimateToolsUseCase(GetAnimateToolsUseCase.Params(AnimateType.ReenactmentType())).getOrDefault(emptyList())
        return tools.map { it.createToolPreview(motion.previewUrl, appliedTools) }
    }

    /** Shares or saves the shown video; the outcome comes back as a snackbar effect. */
    suspend fun shareMotion(action: IconTextItem, motion: FeedCollectionItem.Motion) {
        // A fresh result uses its URI as the path. A saved clip's URI string is reduced to its
        // path, or used whole when it has no path part. In Idle there is nothing to share.
        val path = when (val current = state.value) {
            is ExportState.Result -> current.resultUri
            is ExportState.DisplaySavedClip -> Uri.parse(current.resultUri).path ?: current.resultUri
            ExportState.Idle -> return
        }
        // The outcome sets an effect. HelpItem gives the success effect and PrivacyItem the empty
        // one. On failure, a missing app gives the mapped error, a failed save gives the retry
        // effect, and any other error gives the cancel effect.
        runCatching { sharer.share(action, File(path), motion) }
            .onSuccess {
                (state.value as? ExportState.Result)?.let { setState(ResetStateWithFlagLambda(it)) }
                when (action) {
                    is HelpItem -> setEffect(ProvideSuccessStateLambda)
                    is PrivacyItem -> setEffect(ProvideEmptyStateLambda)
                    else -> Unit
                }
            }
            .onFailure { error ->
                when (error) {
                    is AppAbsentException -> setEffect(MapErrorToStateLambda(error))
                    is SaveResultException -> setEffect(ProvideRetryStateLambda)
                    else -> setEffect(ProvideCancelStateLambda)
                }
            }
    }

    /**
     * Every event has a branch here. Result-only branches do nothing in the other states.
     */
    override suspend fun handleEvent(event: ScreenEvent) {
        when (event) {
            // Sent each time the screen enters composition; the data is loaded once.
            ScreenEvent.ExitClicked -> if (!initialised) {
                // The flag is set before loading starts, so a repeat of the event during the load
                // starts no second load.
                initialised = true
                InitLoadCoroutine(this)()
            }
            is ScreenEvent.Share -> ShareContentCoroutine(this, event.action, event.isStoragePermissionGranted)()
            is ScreenEvent.PermissionDenied -> setEffect(MapErrorActionProvider(event))
            // Mute flips in either showing state; Idle is kept as it is.
            ScreenEvent.ToggleMute -> setState {
                when (this) {
                    is ExportState.Result -> copy(isMuted = !isMuted)
                    is ExportState.DisplaySavedClip -> copy(isMuted = !isMuted)
                    ExportState.Idle -> this
                }
            }
            is ScreenEvent.LanvaVelClicked -> openTool(event.tool.tool)
            is ScreenEvent.OnSubscriptionResult -> if (event.didUserSubscribe) refreshTools()
            // The saved clip's options menu: "try another photo" and "delete".
            ScreenEvent.BackClicked -> TryAnotherPhotoCoroutine(this)()
            ScreenEvent.ResetPreview -> DeleteClipCoroutine(this)()
            // Opening the options menu and the old save button need nothing from here.
            ScreenEvent.ShareClicked, ScreenEvent.SaveClicked -> Unit
            // Close button or system back; Done.
            PreviewEvent.RetryClicked, PreviewEvent.DismissDialog -> close(event as PreviewEvent)
            // Cancelling the exit only resets a Result state; in any other state nothing happens.
            ExitEvent.CancelExit -> (state.value as? ExportState.Result)?.let { setState(ResetStateLambda(it)) }
            // The state is reset first. Then finish runs with the event close stored, so a stored
            // DismissDialog ends through handleDoneEvent and anything else navigates back.
            ExitEvent.ConfirmExit -> (state.value as? ExportState.Result)?.let {
                setState(ResetStateLambda(it))
                finish(it.closeAnimateEvent)
            }
            is ExitEvent.SaveBeforeExit -> {
                (state.value as? ExportState.Result)?.let { setState(ResetStateLambda(it)) }
                // Saving goes through the same share path with a HelpItem, which shareMotion
                // answers with the success effect.
                ShareContentCoroutine(this, HelpItem(), event.isStoragePermissionGranted)()
            }
        }
    }

    /** A result not yet shared or saved asks first; anything else closes at once. */
    private fun close(event: PreviewEvent) {
        // Example: a Result with didUserShareOrSaveResult false shows the exit popup and keeps the
        // event for ConfirmExit. A shared Result, or a saved clip, finishes at once.
        val current = state.value
        if (current is ExportState.Result && !current.didUserShareOrSaveResult) {
            setState { current.copy(displayExitPopup = true, closeAnimateEvent = event) }
        } else {
            finish(event)
        }
    }

    private fun finish(event: PreviewEvent?) {
        // A null event, such as an unset closeAnimateEvent, navigates back.
        if (event == PreviewEvent.DismissDialog) handleDoneEvent() else setEffect { ScreenEffect.NavigateBack }
    }

    /**
     * Runs after a successful subscription so the cards can reflect the new status.
     */
    private suspend fun refreshTools() {
        when (val current = state.value) {
            is ExportState.Result -> {
                val result = processingResult() ?: return
                val tools = generateAnimateTools(getMotion(), result)
                // The latest state is used if it is still a Result; otherwise the Result captured
                // before the suspending calls gets the new previews.
                setState { (this as? ExportState.Result ?: current).copy(animateToolsPreviews = tools) }
            }
            is ExportState.DisplaySavedClip -> setState { current.copy(lanvaVelPreviews = emptyList()) }
            ExportState.Idle -> Unit
        }
    }

    private suspend fun openTool(tool: LanvaVel) {
        // The tap is tracked before any state check, so taps that open nothing are still sent.
        resultScreenTracker?.sendToolTap(tool)
        val current = state.value as? ExportState.Result
        when (tool) {
            // The subscription screen opens from any state.
            LanvaVel.RemoveAds -> setEffect { ScreenEffect.NavigateSubscriptionScreen(SubscriptionSource.RemoveAds) }
            LanvaVel.AddIntro -> {
                current ?: return
                // The panel gets the intro collections, a close action and a select action; the
                // other two callbacks do nothing.
                val panel = ToolPanelState.AddIntroState(ToolViewState(introCollections(current), CloseToolAction(this), VideoActionLambda(this), { _, _ -> }, { }))
                setState { current.copy(selectedLanvaVelDetails = panel) }
            }
            // Each of these tools opens the similar-content panel, tagged with the tapped tool. It
            // needs a Result state and a cached processing result.
            LanvaVel.ChangeSound, LanvaVel.Zombify, LanvaVel.ZenreVelOverwrite -> {
                current ?: return
                val result = processingResult() ?: return
                // The category lookup runs later, inside the holder. A collection that cannot be
                // found throws there through requireNotNull. Intro parameters are passed only for
                // a fresh result.
                val holder = SimilarContentStateHolder(
                    getCategoryInfoById = { requireNotNull(collectionRepository.loadCollectionById(it)) },
                    getIsPro = { subscriptionRepository.hasActiveSubscription() },
                    analytics = analytics,
                    processingResult = result,
                    toggleFavouriteUseCase = toggleFavouriteUseCase,
                    addIntro = (getArgs().arguments as? AnimateResultArguments)?.appliedIntroParams,
                    tags = listOf(tool),
                    categories = getLocalCollections(GetLocalCollectionsUseCase.CollectionMode.Similar).getOrDefault(emptyList()),
                )
                setState { current.copy(selectedLanvaVelDetails = ToolPanelState.SimilarContentState(holder)) }
            }
        }
    }

    /** Intro collections as panel items, each led by the current result as the "original". */
    private suspend fun introCollections(current: ExportState.Result): ArrayList<IntroVideoUiCollection> {
        // The current result's placeholder image stands as the "original" item at the head of
        // every collection.
        val original = PreviewMedia.Original(true, current.placeholderImage.path.toString(), Size(current.placeholderImage.width, current.placeholderImage.height))
        val collections = introVideoRepository.getIntroCollections().getOrDefault(emptyList())
        // Only the first collection starts selected: with three collections, index 0 is selected
        // and 1 and 2 are not. Each list is the original followed by that collection's videos in
        // order.
        return collections.mapIndexedTo(ArrayList()) { index, collection ->
            IntroVideoUiCollection(
                title = collection.title,
                isSelected = index == 0,
                id = collection.id,
                items = listOf(original) + collection.videos.map {
                    // Intro videos start unselected.
                    PreviewMedia.Video(false, it.id, it.url, it.resolution, it.audience, it.previewUrl, it.title, it.analyticsType, it.collectionId, false)
                },
            )
        }
    }

    /** Closes the tools panel. */
    private class CloseToolAction(private val model: AnimateViewModel) : () -> Unit {
        /**
         * Only a Result state has a panel to clear; in other states this does nothing.
         */
        override fun invoke() {
            (model.state.value as? ExportState.Result)?.let { model.setState { it.copy(selectedLanvaVelDetails = null) } }
        }
    }

    /** "Select" in the add-intro panel: applies the chosen intro to the result. */
    class VideoActionLambda(private val model: AnimateViewModel) : (PreviewMedia.Video) -> Unit {
        override fun invoke(media: PreviewMedia.Video) {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The
            // subscription status is read when the intro is selected.
            model.viewModelScope.launch {
                IntroVideoSelectedContinuation(model, media, model.subscriptionRepository.hasActiveSubscription()).invokeSuspend()
            }
        }
    }
}
