/*
 * Drives a photo-to-animation screen: it reads the screen arguments from saved state and, at init,
 * either loads or combines images, reuses a cached ProcessingResult, or starts a tool. Loaded
 * images go through face detection in addImageUseCase. The result then either skips the face
 * picker (exactly one face) or becomes a RennoRel picker state. When no face is found in the
 * Animate flow, a Welbebex manual-placement state opens instead. Screen events feed back through
 * handleEvent, which launches the work into processingJob or animateJob so handleCloseClick can
 * cancel it. Results move to later screens through processingResultsCache, keyed by result id, and
 * usage counters persist in userPrefs.simpleDataSource.
 */
package revive.app.feature.preview.presentation

import adsconfig.AdsConfig
import adsconfig.AdsRemoteConfig
import app.ads.AdType
import lanvavel.domain.AddIntroUseCase
import lanvavel.domain.AnimateToolsContract
import lanvavel.domain.IntroVideoRepository
import app.preview.analytics.ImageProcessingAnalytics
import app.preview.analytics.ImageProcessingAnalyticsProvider
import android.net.Uri
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import watermark.Result as ImageProcessingResponse
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.memcache.KeyValueCache
import app.facedetection.config.FaceDetectionConfig
import app.facedetection.config.FaceDetectionConfigImpl
import app.rennorel.DetectionPhase
import app.rennorel.ScreenEffect
import app.rennorel.ScreenEvent
import app.rennorel.RennoRelState
import animate.NetworkMode
import feed.motion.repository.FeedCollectionRepository
import imageloader.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import face.mapper.FaceUiModelMapper
import media.saved.SavedImage
import animation.type.AnimateType
import app.preview2.ImageProcessingNavArgs
import app.preview2.Image
import app.paywall.config.PaywallConfig
import app.paywall.config.RemotePaywallConfig
import app.welbebex.FaceLayoutResult
import app.welbebex.StepResult
import app.welbebex.WelbebexState
import app.animation.AnimationUsageCounter
import app.media.export.MediaExporter
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.data.model.toUri
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments.Animate
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments.Quarolia
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import ui.text.UiText
import app.theme.AppColors
import logging.Logger
import lanvavel.data.AnimateToolsFeatureDefaults
import app.preview.domain.AnimateUseCase
import app.preview.domain.AnimateUseCaseFactory
import revive.app.feature.preview.domain.AddImageUseCase
import app.preview.domain.ToggleSelectedPersonUsaCase
import app.intro.model.IntroItem
import app.preview.processing.AddIntroResultProvider
import app.preview.processing.addImage
import app.preview.processing.AnimateSubscriptionResultProvider
import app.preview.processing.ProMotionSubscriptionResultProvider
import app.preview.processing.performAnimate
import app.rennorel.applyLanvaVel
import app.rennorel.faceOverlappingEffect
import prefs.Preferences.PreferencesDefaults.getLongOrZero

/**
 * Takes concrete implementations in the constructor and keeps them as their interface types in the
 * fields below. The screen starts in RennoRelState.Idle until init or an event sets a state.
 */
class ImageProcessingViewModel(
    private val processingRepository: MediaExporter,
    private val billingClient: AppBilling,
    private val faceUiModelMapper: FaceUiModelMapper,
    imageProcessingConfig: FaceDetectionConfigImpl,
    private val userPrefs: AnimationUsageCounter,
    private val imageLoader: ImageLoader,
    private val processingResultsCache: KeyValueCache<String, ProcessingResult>,
    adsRemoteConfig: AdsRemoteConfig,
    private val toggleSelectedPersonUsaCase: ToggleSelectedPersonUsaCase,
    internal val addIntroUseCase: AddIntroUseCase,
    toolsRepository: IntroVideoRepository,
    private val collectionRepository: FeedCollectionRepository,
    private val addImageUseCase: AddImageUseCase,
    subscriptionConfig: RemotePaywallConfig,
    animateToolsRemoteConfig: AnimateToolsFeatureDefaults,
    animateUseCaseFactory: AnimateUseCaseFactory,
    analyticsFactory: ImageProcessingAnalyticsProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<RennoRelState, ScreenEvent, ScreenEffect>(
    RennoRelState.Idle
) {

    /**
     * Internal members are visible outside the class within the module, such as in the helpers
     * that this class passes itself to (addImage, performAnimate, applyLanvaVel).
     */
    private val imageProcessingConfig: FaceDetectionConfig = imageProcessingConfig
    internal val adsRemoteConfig: AdsConfig = adsRemoteConfig
    internal val toolsRepository: IntroVideoRepository = toolsRepository
    private val subscriptionConfig: PaywallConfig = subscriptionConfig
    private val animateToolsRemoteConfig: AnimateToolsContract = animateToolsRemoteConfig

    /**
     * Cancelled by handleCloseClick when the current Progress state is in the Animating phase.
     */
    private var animateJob: Job? = null
    /**
     * Memoizes getMotion for the lifetime of this ViewModel, so later pro-content checks make no
     * repository calls.
     */
    private var cachedMotion: FeedCollectionItem.Motion? = null
    /**
     * Cancelled by handleCloseClick when the current Progress state is in the LookingForFaces
     * phase.
     */
    private var processingJob: Job? = null

    /**
     * A missing "arguments" entry throws during construction, so no screen logic runs without
     * arguments.
     */
    private val viewArgs = ImageProcessingNavArgs(
        savedStateHandle.get<ImageProcessingScreenArguments>("arguments")
            ?: throw RuntimeException("'arguments' argument is mandatory, but was not present!")
    )
    /**
     * Decides whether a NoFaceDetectedError falls back to manual face placement or to an error
     * dialog.
     */
    private val isAnimateFlow = viewArgs.arguments is Animate
    /**
     * True for an InitFlow with more than one image (for example two images, which are combined
     * side by side), or for a PickFaces whose cached result has collageStateEnabled. A PickFaces
     * whose cache entry is missing yields false. The flag is copied into each new ProcessingResult
     * and into analytics.
     */
    private val shouldShowResultPaywall = viewArgs.arguments.let { arguments ->
        when {
            arguments is Animate.InitFlow && arguments.content.size > 1 -> true
            arguments is Animate.PickFaces ->
                (processingResultsCache.get(arguments.processingResultId) as ProcessingResult?)?.collageStateEnabled == true
            else -> false
        }
    }
    /**
     * Built once per screen. Fields that only exist on Animate variants are pulled out with safe
     * casts, so Quarolia passes null for them. The exhaustive when over Animate and Quarolia picks
     * the reface type.
     */
    internal val analytics: ImageProcessingAnalytics = analyticsFactory.createAnalytics(
        (viewArgs.arguments as? Animate)?.motionId,
        (viewArgs.arguments as? Animate)?.collectionId,
        (viewArgs.arguments as? Animate.PreconfiguredVideo)?.preconfiguredVideoId,
        (viewArgs.arguments as? Animate)?.searchQuery,
        when (viewArgs.arguments) {
            is Animate -> ReviveAnalytics.RefaceType.GENERAL
            is Quarolia -> ReviveAnalytics.RefaceType.VOICEOVER
        },
        shouldShowResultPaywall,
        (viewArgs.arguments as? Animate)?.tools?.firstOrNull(),
    )
    /**
     * Shares the same analytics instance, so animate events carry the same motion, collection and
     * tool context.
     */
    internal val animateUseCase: AnimateUseCase = animateUseCaseFactory.create(analytics)

    /**
     * Created without replay or buffer, so each AdDisplayed emit waits for current collectors, and
     * with no collectors the value is dropped.
     */
    val eventFlow = MutableSharedFlow<Unit>()

    init {
        // Chooses the starting path from the argument variant. InitFlow, PreconfiguredVideo and
        // Quarolia start by loading images; the other variants depend on a cached
        // ProcessingResult.
        when (val args = viewArgs.arguments) {
            is Animate.InitFlow -> startAnimation(args.content)
            is Animate.PreconfiguredVideo -> startAnimation(args.images)
            is Quarolia -> startAnimation(listOf(args.content))
            is Animate.PickFaces -> {
                // PickFaces reopens the picker for a result stored earlier. A missing cache entry
                // is tracked and the screen is dismissed.
                val result = processingResultsCache.get(args.processingResultId) as ProcessingResult?
                if (result == null) {
                    analytics.analytics.trackSimpleEvent("animate_result_null", false)
                    setEffect {
                        ScreenEffect.Dismiss
                    }
                } else {
                    showResult(result)
                }
            }

            is Animate.PerformAnimate -> {
                // PerformAnimate skips the picker and goes straight to animation with the cached
                // result, through handleEvent.
                val result = processingResultsCache.get(args.processingResultId) as ProcessingResult?
                if (result == null) {
                    analytics.analytics.trackSimpleEvent("animate_result_null", false)
                    setEffect {
                        ScreenEffect.Dismiss
                    }
                } else {
                    sendEvent(ScreenEvent.Animate(result, args))
                }
            }

            is Animate.ApplyTool -> {
                // ApplyTool runs a tool on the cached result. shouldDisplayAd becomes the Progress
                // displayAd flag.
                val result = processingResultsCache.get(args.processingResultId) as ProcessingResult?
                if (result == null) {
                    analytics.analytics.trackSimpleEvent("animate_result_null", false)
                    setEffect {
                        ScreenEffect.Dismiss
                    }
                } else {
                    startAnimation(args.params, result, args.shouldDisplayAd)
                }
            }

            else -> Unit
        }
    }

    /**
     * Maps named arguments onto the positional order of RennoRelState.Progress. By default no ad
     * is displayed, the state is cancelable and the phase is Animating, which makes a close cancel
     * animateJob.
     */
    internal fun loadingState(
        text: UiText.StringResource,
        previewImage: Image,
        displayAd: Boolean = false,
        adType: AdType,
        isCancelable: Boolean = true,
        previousState: RennoRelState? = null,
        stage: DetectionPhase = DetectionPhase.Animating,
    ): RennoRelState.Progress = RennoRelState.Progress(
        adType,
        previousState,
        stage,
        previewImage,
        text,
        displayAd,
        isCancelable,
    )

    /**
     * Uploads the saved image for face detection and maps the response into a ProcessingResult.
     * Face boxes are mapped against the result's own width and height, and the manual face count
     * is 0. On success it logs the elapsed milliseconds and hands the result to showResult. On
     * failure it either opens manual placement or shows the error dialog with attempt 0.
     */
    internal suspend fun processImage(image: SavedImage) {
        val startTime = System.currentTimeMillis()
        // Animate arguments produce a reenactment type carrying the onboarding flag; Quarolia
        // produces its own type.
        val mode = when (viewArgs.arguments) {
            is Animate -> AnimateType.ReenactmentType(
                isOnboarding = (viewArgs.arguments as? Animate)?.isOnboarding == true
            )
            is Quarolia -> AnimateType.ZenreVelType
        }
        addImageUseCase(AddImageUseCase.Params(image.imageFile, mode))
            .map { result ->
                ProcessingResult(
                    result.id,
                    result.width,
                    result.height,
                    result.imagePath,
                    faceUiModelMapper.toFaceUiModels(result.imageFaces, Size(result.width, result.height)),
                    shouldShowResultPaywall,
                    0,
                )
            }
            .onSuccess { result ->
                analytics.logUserContentAddSuccess(System.currentTimeMillis() - startTime, result)
                showResult(result)
            }
            .onFailure { error ->
                if (error is ReviveError.NoFaceDetectedError && isAnimateFlow) {
                    // No face was detected: let the user place faces manually
                    val processingResult = error.processingResult
                    // Uses the size and id from the processing result carried by the error, so
                    // manual faces are later attached to the same server-side image id.
                    displayWelbeBexLayout(
                        image.imageContent.toUri(),
                        Size(processingResult.width, processingResult.height),
                        processingResult.id,
                    )
                } else {
                    // Reached for every non-NoFaceDetected error, and also for NoFaceDetected in
                    // the Quarolia flow, which has no manual placement.
                    handleImageProcessingError(error, startTime, 0)
                }
            }
    }

    /**
     * Same mapping and success path as processImage, but for an already hosted image given by id
     * and URL. The result paywall flag is always false here, and any failure, including no face
     * detected, ends in the error dialog.
     */
    internal suspend fun reprocessImage(imageId: String, imageUrl: String, width: Int, height: Int) {
        val startTime = System.currentTimeMillis()
        processingRepository.addPopularImage(height, width, imageId, imageUrl)
            .map { result ->
                ProcessingResult(
                    result.id,
                    result.width,
                    result.height,
                    result.imagePath,
                    faceUiModelMapper.toFaceUiModels(result.imageFaces, Size(result.width, result.height)),
                    false,
                    0,
                )
            }
            .onSuccess { result ->
                analytics.logUserContentAddSuccess(System.currentTimeMillis() - startTime, result)
                showResult(result)
            }
            .onFailure { error ->
                handleImageProcessingError(error, startTime, 0)
            }
    }

    /**
     * Builds one side-by-side image from the first two entries of the list; further entries are
     * not read. With a screen width of 1080, each image is loaded with a 1080x1080 target and a
     * 540x1080 bound, so that two halves fill one width. The pair is joined with
     * photoCompressionSize as the maximum square.
     */
    internal suspend fun combineImages(images: List<ImageContent>): SavedImage {
        val maxImageSize = imageProcessingConfig.photoCompressionSize
        val resultMaxSize = Size(maxImageSize, maxImageSize)
        val loadSize = imageLoader.getScreenWidth()
        val targetSize = Size(loadSize, loadSize)
        // Each image takes half of the width so both fit side by side
        val combined = imageLoader.loadAndScaleImage(images[0], targetSize, Size(loadSize / 2, loadSize))
            .mapCatching { first ->
                val second = imageLoader.loadAndScaleImage(images[1], targetSize, Size(loadSize / 2, loadSize))
                    .getOrElse { throw IllegalArgumentException("Could not load or scale image", it) }
                imageLoader.sideBySide(first, second, loadSize, resultMaxSize)
            }
            .map { bitmap ->
                val file = imageLoader.saveToCacheFile(bitmap)
                // Parsing an absolute path gives a Uri with no scheme, pointing at the cached
                // file.
                val uri = Uri.parse(file.absolutePath)
                SavedImage(
                    ImageContent.AndroidUri(uri),
                    file,
                    bitmap.width.toFloat(),
                    bitmap.height.toFloat(),
                )
            }
        // Logs the failure before rethrowing. The message text is used when present, otherwise a
        // fixed string resource.
        combined.exceptionOrNull()?.let { error ->
            val text = error.message?.let { UiText.DynamicString(it) } ?: UiText.StringResource(2131951819)
            analytics.logGeneralError(ReviveError.GeneralError(description = text, cause = error))
        }
        // Rethrows the stored exception, so the caller that wraps this loader sees the same
        // failure.
        return combined.getOrThrow()
    }

    /**
     * Decides what follows a finished animation, after the optional non-subscriber delay.
     * Onboarding is checked first, so an onboarding run never reaches the pro-content paywall and
     * instead marks onboarding finished.
     */
    internal suspend fun handleAnimateResult(
        result: ProcessingResult,
        response: ImageProcessingResponse,
        arguments: Animate,
    ) {
        delayIfRequired()
        if (arguments.isOnboarding) {
            userPrefs.simpleDataSource.putBoolean("is_onboarding_finished", true)
            setEffect {
                AnimateSubscriptionResultProvider(response).invoke()
            }
            return
        }
        // getMotion can throw when the motion cannot be fetched, which ends this call before any
        // effect is set.
        if (isProContentResultPaywall(arguments)) {
            setEffect {
                ProMotionSubscriptionResultProvider(response, arguments, result).invoke()
            }
        } else if (arguments is Animate.PreconfiguredVideo) {
            applyPreconfiguredVideo(result, response, arguments)
        } else {
            proMotionResult(response, arguments, result)
        }
    }

    /**
     * Scales the content so it fits the photoCompressionSize square, then saves it to a cache
     * file. A load failure is rethrown by getOrThrow. The SavedImage dimensions are those of the
     * scaled bitmap, not of the source.
     */
    internal suspend fun loadImage(content: ImageContent): SavedImage {
        val maxImageSize = imageProcessingConfig.photoCompressionSize
        val size = Size(maxImageSize, maxImageSize)
        val loadSize = imageLoader.getScreenWidth()
        val bitmap = imageLoader.loadAndScaleImage(content, Size(loadSize, loadSize), size).getOrThrow()
        val file = imageLoader.saveToCacheFile(bitmap)
        return SavedImage(content, file, bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * Gates intro results for preconfigured videos behind the paywall once the free tries are
     * used. With 2 free tries, a non-subscriber whose counter is 1 gets the result and the counter
     * becomes 2. At 2 they get the subscription screen and the counter stays 2. A negative
     * free-try count disables the gate.
     */
    internal suspend fun onIntroAdded(
        arguments: Animate,
        result: ProcessingResult,
        output: AddIntroUseCase.Result,
        params: LanvaVelParams.AddIntro,
    ) {
        val addedIntros = userPrefs.simpleDataSource.getLongOrZero("added_intros")
        val freeTriesCount = animateToolsRemoteConfig.addIntroFreeTriesCount
        val isSubscribed = billingClient.hasActiveSubscription()
        if (arguments is Animate.PreconfiguredVideo && freeTriesCount >= 0L && addedIntros >= freeTriesCount &&
            !isSubscribed
        ) {
            val payload = SubscriptionScreenPayload.IntroPreconfigured(
                output.url.toString(),
                params,
                result,
                output.file,
                output.url,
                output.hasWatermark,
            )
            setEffect {
                ScreenEffect.NavigateSubscription(SubscriptionSource.AddIntro, payload = payload)
            }
        } else {
            // The counter increases on every non-paywall intro, including for subscribers and for
            // non-preconfigured arguments.
            val prefs = userPrefs.simpleDataSource
            prefs.putLong("added_intros", prefs.getLongOrZero("added_intros") + 1L)
            setEffect {
                AddIntroResultProvider(arguments, result, output, params).invoke()
            }
        }
    }

    /**
     * Returns true for non-subscribers on every interval-th successful animation, counting from
     * the start count. With start 3 and interval 2, counts 3 and 5 return true, while counts 2 and
     * 4 return false. A value of -1 for either setting turns interstitials off.
     */
    internal suspend fun shouldShowInterstitial(): Boolean {
        if (billingClient.hasActiveSubscription()) return false
        val animationsCount = userPrefs.successfulAnimateCount
        val startCount = adsRemoteConfig.interstitialStartCount
        if (startCount == -1L) return false
        if (animationsCount < startCount) return false
        val interval = adsRemoteConfig.interstitialInterval
        if (interval == -1L) return false
        return (animationsCount - startCount) % interval == 0L
    }

    /**
     * Toggles one face in the picker and only acts while the state is RennoRel. The use case
     * enforces the person limit and returns the new face list.
     */
    private suspend fun toggleSelectedPerson(faceId: String) {
        val pickerState = state.value as? RennoRelState.RennoRel ?: return
        // Quarolia passes a maximum of 0 persons.
        val maxPersons = when (val args = viewArgs.arguments) {
            is Animate -> args.actorsCount
            is Quarolia -> 0
        }
        val result = pickerState.processingResult
        val faces = toggleSelectedPersonUsaCase
            .invoke(ToggleSelectedPersonUsaCase.ToggleParams(maxPersons, result.faces, faceId))
            .getOrElse { error ->
                setEffect {
                    ScreenEffect.ShowErrorDialog(error as? ReviveError ?: ReviveError.GeneralError())
                }
                // A failed toggle shows the dialog and returns, leaving the state unchanged.
                return
            }
        // Logs the total face count and the count of faces selected after the toggle.
        analytics.logOnFaceSelected(result.faces.size, faces.count { it.actorOrder is ActorOrder.Selected })
        setState {
            pickerState.copy(processingResult = result.copy(faces = faces))
        }
    }

    /**
     * Each case maps one UI or internal event to work. Long-running work is launched in
     * viewModelScope and kept in a job field so that closing the screen can cancel it.
     */
    override suspend fun handleEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.AddImageContent -> {
                // The job is kept so that a close during LookingForFaces cancels the upload and
                // detection.
                processingJob = viewModelScope.launch {
                    addImage { loadImage(event.content) }
                }
            }

            is ScreenEvent.CombineImageContent -> {
                processingJob = viewModelScope.launch {
                    addImage { combineImages(event.content) }
                }
            }

            is ScreenEvent.SelectPerson -> {
                // Locked faces open the multi-face paywall instead of being toggled. A later
                // successful subscription unlocks all faces in handle.
                val face = event.face
                if (face.isLocked) {
                    setEffect {
                        ScreenEffect.NavigateSubscription(SubscriptionSource.MultiFace, payload = null)
                    }
                } else {
                    toggleSelectedPerson(face.id)
                }
            }

            is ScreenEvent.Continue ->
                dispatchResult(event.processingResult)

            // Source 0 marks a plain dismiss for onBackTap; the Welbebex back step passes its face
            // count instead.
            ScreenEvent.Dismiss ->
                handleCloseClick(0)

            is ScreenEvent.OnSubscriptionResult ->
                handle(event)

            is ScreenEvent.OnWelbeBexEvent ->
                handleWelbeBexEvent(event.event)

            is ScreenEvent.Animate -> {
                val result = event.processingResult
                // Stored so that a close during the Animating phase cancels the running animation.
                animateJob = viewModelScope.launch {
                    performAnimate(this@ImageProcessingViewModel, event.arguments, result)
                }
            }

            is ScreenEvent.AdDisplayed ->
                eventFlow.emit(Unit)

            else -> Unit
        }
    }

    /**
     * Handles the paywall's return, and only for Animate arguments. If the user declined a paywall
     * that carried a payload, the screen is dismissed. Otherwise the payload decides how to
     * resume. A success without a payload unlocks the current screen. A decline without a payload
     * changes nothing.
     */
    private suspend fun handle(event: ScreenEvent.OnSubscriptionResult) {
        val args = viewArgs.arguments as? Animate ?: return
        val isSuccess = event.didUserSubscribe
        val payload = event.subscriptionPayload
        if (!isSuccess && payload != null) {
            setEffect {
                ScreenEffect.Dismiss
            }
        } else if (payload is SubscriptionScreenPayload.ProMotionWithResult) {
            // Resumes the normal result flow from the video the paywall carried, rebuilt into a
            // response object.
            proMotionResult(
                ImageProcessingResponse(payload.videoFile, payload.videoUri, payload.hasWatermark),
                args,
                payload.processingResult,
            )
        } else if (payload is SubscriptionScreenPayload.IntroPreconfigured) {
            dispatchResult(payload.processingResult)
        } else if (isSuccess) {
            // A success with no payload came from the multi-face or Welbebex paywall, so the
            // picker faces are unlocked, or the manual layout may go past its limit.
            val currentState = state.value
            if (currentState is RennoRelState.RennoRel) {
                val result = currentState.processingResult
                val faces = result.faces.map { it.copy(isLocked = false) }
                setState {
                    currentState.copy(processingResult = result.copy(faces = faces))
                }
            } else if (currentState is RennoRelState.Welbebex) {
                val layoutState = currentState.layoutState
                // Overflow is enabled only once. updateAddState is called after the flag changes
                // so that the following Idle step can add a placeholder.
                if (!layoutState.allowOverflow) {
                    layoutState.allowOverflow = true
                    layoutState.updateAddState()
                }
                handleWelbeBexEvent(StepResult.Idle)
            }
        }
    }

    /**
     * Shows a cancelable loading state with the result as preview, then runs the tool.
     * preconfiguredIntro becomes the displayAd flag. The ad type is rewarded when rewarded ads are
     * enabled and interstitial otherwise. Only AddIntro params are passed to applyLanvaVel.
     */
    private fun startAnimation(
        params: LanvaVelParams,
        result: ProcessingResult,
        preconfiguredIntro: Boolean
    ) {
        val animateArgs = viewArgs.arguments as? Animate ?: return
        setState {
            loadingState(
                UiText.StringResource(2131951726),
                Image(result),
                preconfiguredIntro,
                if (adsRemoteConfig.isRewardedEnabled()) AdType.REWARDED else AdType.INTERSTITIAL,
            )
        }
        viewModelScope.launch {
            if (params is LanvaVelParams.AddIntro) {
                applyLanvaVel(params, this@ImageProcessingViewModel, preconfiguredIntro, result, animateArgs)
            }
        }
    }

    /**
     * Turns a finished animation into an intro run for a preconfigured video. If the video details
     * cannot be loaded, it logs the error and falls back to the plain result flow, so the user
     * still gets their animation.
     */
    private suspend fun applyPreconfiguredVideo(
        result: ProcessingResult,
        response: ImageProcessingResponse,
        video: Animate.PreconfiguredVideo,
    ) {
        val videoResult = collectionRepository.loadMotionDetails(video.preconfiguredVideoId)
        if (videoResult.isFailure) {
            val message = "can't get preconfigured video for id: " + video.preconfiguredVideoId
            val error = videoResult.exceptionOrNull()
            Logger.e(error, message)
            analytics.analytics.trackGeneralError(message, error)
            proMotionResult(response, video, result)
            return
        }
        // Builds the intro from the video's intro id, with no collection id, using the animation
        // URL as input.
        val preconfigured = videoResult.getOrThrow() as IntroItem.IntroPreconfigured
        val intro = LanvaVelParams.AddIntro(preconfigured.introVideo.id, null, response.url)
        // Cached before the intro starts so later screens can find this result by id.
        processingResultsCache.put(result.id, result)
        startAnimation(intro, result, false)
    }

    /**
     * Non-subscribers outside onboarding wait resultDelay milliseconds before the result is shown;
     * onboarding and subscribers continue at once.
     */
    private suspend fun delayIfRequired() {
        if ((viewArgs.arguments as? Animate)?.isOnboarding == true) return
        if (!billingClient.hasActiveSubscription()) {
            delay(imageProcessingConfig.resultDelay)
        }
    }

    /**
     * Opens manual face placement for an image with no detected faces. The placeholder limit comes
     * from fantomasMultifaceLimit, and whether the user may exceed it depends on the subscription
     * state at open time.
     */
    private suspend fun displayWelbeBexLayout(imageUri: Uri, imageSize: Size, resultId: String) {
        val isSubscribed = billingClient.hasActiveSubscription()
        val layoutState = WelbebexState(
            isSubscribed,
            imageUri,
            imageSize,
            imageProcessingConfig.fantomasMultifaceLimit,
        )
        val prefs = userPrefs.simpleDataSource
        // Read before the increment, so the tooltip shows on the first three openings (stored
        // counts 0, 1 and 2) and not after.
        val shouldShowTooltip = prefs.getLong("welbebex_tooltip_displayed_count", 0L) < 3L
        // Keeps the preview image already on screen when there is one, otherwise builds one from
        // the uri and size.
        val previewImage = state.value.contentImage ?: Image(imageUri, imageSize.width.toFloat(), imageSize.height.toFloat())
        val welbebexState = RennoRelState.Welbebex(
            layoutState,
            shouldShowTooltip,
            imageSize,
            resultId,
            previewImage,
        )
        setState { welbebexState }
        prefs.putLong(
            "welbebex_tooltip_displayed_count",
            prefs.getLong("welbebex_tooltip_displayed_count", 0L) + 1L
        )
        analytics.analytics.trackSimpleEvent("fantomas_page_open", false)
    }

    /**
     * Looks the motion up in three steps: the in-memory copy, then the motion within its
     * collection, then a search by id alone. A searched motion is written back through
     * updateMotion before being cached. A search failure is logged and rethrown.
     */
    private suspend fun getMotion(arguments: Animate): FeedCollectionItem.Motion {
        cachedMotion?.let { return it }
        val cached = collectionRepository.loadMotionInCollection(arguments.motionId, arguments.collectionId).getOrNull()
        if (cached != null) {
            cachedMotion = cached
            return cached
        }
        val motion = collectionRepository.searchMotions(null, arguments.motionId).getOrElse { error ->
            Logger.e(error, "can't fetch motion with id: " + arguments.motionId)
            throw error
        }
        collectionRepository.updateMotion(motion)
        cachedMotion = motion
        return motion
    }

    /**
     * Handles back and close. It cancels the running job according to the Progress phase, then
     * restores the previous real screen state, or dismisses when there is none.
     */
    private suspend fun handleCloseClick(source: Int) {
        // Skips one nested Progress. For Progress(prev = Progress(prev = RennoRel)) this yields
        // RennoRel. Idle and Progress are not restored, which leads to Dismiss.
        val previousState = state.value.prevState.let {
            if (it is RennoRelState.Progress) it.prevState else it
        }
        analytics.onBackTap(source)
        when ((state.value as? RennoRelState.Progress)?.type) {
            DetectionPhase.LookingForFaces -> processingJob?.cancel()
            DetectionPhase.Animating -> animateJob?.cancel()
            else -> Unit
        }
        if (previousState != null &&
            previousState !is RennoRelState.Progress &&
            previousState !is RennoRelState.Idle
        ) {
            setState { previousState }
        } else {
            setEffect {
                ScreenEffect.Dismiss
            }
        }
    }

    /**
     * Non-ReviveError failures are shown as a GeneralError. The elapsed time since startTime and
     * the attempt number are logged along with it.
     */
    internal suspend fun handleImageProcessingError(error: Throwable, startTime: Long, attempt: Int) {
        Logger.e(error, "handleImageProcessingError")
        val reviveError = error as? ReviveError ?: ReviveError.GeneralError()
        analytics.logImageProcessingFailure(reviveError, System.currentTimeMillis() - startTime, attempt)
        setEffect {
            ScreenEffect.ShowErrorDialog(reviveError)
        }
    }

    /**
     * Exactly one face skips the picker and dispatches the result directly. Zero or several faces
     * open the picker.
     */
    private fun showResult(result: ProcessingResult) {
        if (result.faces.size == 1) {
            dispatchResult(result)
            return
        }
        // The picker tooltip applies only to Animate arguments that allow more than one actor.
        val shouldShowTooltip = when (val args = viewArgs.arguments) {
            is Animate -> args.actorsCount > 1
            is Quarolia -> false
        }
        // The tooltip counter increases only when the shared helper allows showing it, but the
        // state flag above does not depend on that helper.
        if (shouldShowTooltip && AnimationUsageCounter.shouldShowImageProcessingTooltip(userPrefs)) {
            val prefs = userPrefs.simpleDataSource
            prefs.putLong("image_processing_tooltip", prefs.getLongOrZero("image_processing_tooltip") + 1L)
        }
        setState {
            // The current state, as the receiver of the setState block, is stored as the previous
            // state, so closing the picker returns to it. The overlap flag is computed only from
            // faces already marked Selected.
            val selectedFaces = result.faces.filter { it.actorOrder is ActorOrder.Selected }
            RennoRelState.RennoRel(
                result,
                shouldShowTooltip,
                FaceUiModel.BoxOverlap.hasOverlap(ArrayList(selectedFaces)),
                viewArgs.arguments is Quarolia,
                this,
                contentImage ?: Image(result),
            )
        }
    }

    /**
     * Applies one Welbebex step, and only while the state is Welbebex. Back closes and passes the
     * face count as the analytics source. Every other step works on the shared layout state.
     */
    private suspend fun handleWelbeBexEvent(event: StepResult) {
        val welbebexState = state.value as? RennoRelState.Welbebex ?: return
        if (event is StepResult.Back) {
            handleCloseClick(event.facesCount)
            return
        }
        val layoutState = welbebexState.layoutState
        when (event) {
            is StepResult.Continue -> {
                val manualFacesCount = event.result.facePlaceholders.size
                val imageSize = welbebexState.originalImageSize
                val imageUrl = layoutState.imageUri.toString()
                // Manual placeholders are mapped into faces using the original image size and the
                // on-screen image rect. Their count is stored as the manual face count.
                val faces = faceUiModelMapper.mapManualFaces(imageSize, event.result.imageRect, event.result.facePlaceholders)
                val result = ProcessingResult(
                    welbebexState.imageId,
                    imageSize.width,
                    imageSize.height,
                    imageUrl,
                    faces,
                    shouldShowResultPaywall,
                    manualFacesCount,
                )
                analytics.welbeBexContinue(manualFacesCount)
                showResult(result)
            }

            StepResult.Idle -> {
                analytics.welbeBexFaceAddTap()
                // Adds a placeholder while the limit allows, otherwise opens the Welbebex paywall.
                // A successful subscription then enables overflow and replays this step.
                if (layoutState.canAddPlaceholder.value) {
                    layoutState.addPlaceholder()
                } else {
                    setEffect {
                        ScreenEffect.NavigateSubscription(SubscriptionSource.Welbebex, payload = null)
                    }
                }
            }

            StepResult.Skip -> {
                analytics.welbeBexFaceRemoved()
                // Warns when the last placeholder has been removed, since continuing needs at
                // least one face.
                if (layoutState.placeholders.value.isEmpty()) {
                    setEffect {
                        ScreenEffect.DisplaySnackbar(UiText.StringResource(2131952291), AppColors.Warning)
                    }
                }
            }

            StepResult.Cancel -> {
                // Continues only when no placeholder overlaps another. It re-enters this method
                // once with a Continue step built from the current placeholders and bounds.
                // Otherwise it shows the overlap effect.
                if (layoutState.placeholders.value.none { layoutState.overlapsExisting(it) }) {
                    handleWelbeBexEvent(
                        StepResult.Continue(FaceLayoutResult(layoutState.placeholders.value, layoutState.bounds.value))
                    )
                } else {
                    setEffect(faceOverlappingEffect())
                }
            }

            else -> Unit
        }
    }

    /**
     * A non-pro motion returns false without calling billing. Pro motions trigger the paywall only
     * for non-subscribers, and only when the remote flag is on.
     */
    private suspend fun isProContentResultPaywall(arguments: Animate): Boolean {
        if (!getMotion(arguments).isPro) return false
        return !billingClient.hasActiveSubscription() && subscriptionConfig.isProContentResultPaywallEnabled
    }

    /**
     * Sends a finished animation to its next step. PickFaces and PerformAnimate arguments that
     * carry intro params start the intro tool on the animation URL instead of navigating.
     */
    private fun proMotionResult(
        response: ImageProcessingResponse,
        arguments: Animate,
        processingResult: ProcessingResult,
    ) {
        val addIntro = when (val screenArguments = viewArgs.arguments) {
            is Animate.PickFaces -> screenArguments.introParams
            is Animate.PerformAnimate -> screenArguments.introParams
            is Animate.ApplyTool, is Animate.InitFlow, is Quarolia, is Animate.PreconfiguredVideo -> null
        }
        if (addIntro != null) {
            startAnimation(
                LanvaVelParams.AddIntro(addIntro.introItemId, addIntro.introCollectionId, response.url),
                processingResult,
                false,
            )
            return
        }
        // Cached under its id so the animate screen, or a later PickFaces or PerformAnimate, can
        // read it back.
        processingResultsCache.put(processingResult.id, processingResult)
        val faces = processingResult.faces
        // A single, automatically detected face needs no face picker to return to
        val isSingleDetectedFace = faces.size <= 1 && faces.none { it.source == NetworkMode.Manual }
        val navigateEffect = ScreenEffect.NavigateToAnimate(
            arguments.motionId,
            arguments.collectionId,
            processingResult.id,
            arguments.searchQuery,
            arguments.isOnboarding,
            isSingleDetectedFace,
            response.hasWatermark,
            response.file,
            arguments.tools,
            response.url,
            response.url,
            null,
            null,
            (arguments as? Animate.PreconfiguredVideo)?.preconfiguredVideoId,
        )
        setEffect { navigateEffect }
        // With several or manual faces, the state returns to the one before the loading state, so
        // back leads to the picker.
        if (!isSingleDetectedFace) {
            val previousState = state.value.prevState
            if (previousState != null) {
                setState { previousState }
            }
        }
    }

    /**
     * Animate results go through handleEvent as an Animate event, so the launched job is stored in
     * animateJob. Quarolia results navigate away directly.
     */
    private fun dispatchResult(result: ProcessingResult) {
        when (val args = viewArgs.arguments) {
            is Animate -> sendEvent(ScreenEvent.Animate(result, args))
            is Quarolia -> setEffect {
                ScreenEffect.NavigateToQuarolia(result)
            }
        }
    }

    /**
     * Routes a single image to plain loading and any other list size to side-by-side combining,
     * both through handleEvent.
     */
    private fun startAnimation(images: List<ImageContent>) {
        sendEvent(
            if (images.size == 1) {
                ScreenEvent.AddImageContent(images.first())
            } else {
                ScreenEvent.CombineImageContent(images)
            }
        )
    }
}
