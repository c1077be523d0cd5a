/*
 * Drives a screen that records a voice clip over a processed image, plays it back and sends it on
 * for processing, then shows or shares the result. The constructor and init start three collectors
 * and post ScreenEntered, which puts the screen into a recorder state. From there each
 * ToolPreviewEvent goes through handleEvent, which moves PreviewState between DisplayRecorder,
 * DisplayProgress and DisplayResult, or emits a PreviewNavEvent effect. AudioRecorder owns the
 * stream, the AudioRecord and the write job. They are filled in when recording starts, and
 * stopRecording turns the cached file into a WAV. Every state keeps a previousState link, which
 * navigateBack and the tool branch follow backwards.
 */
package revive.app.feature.quarolia.main.presentation

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.filterNullValues
import quarolia.QuaroliaScreenNavArgs
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.analytics2.statusText
import app.zenrevel.config.DefaultZenrevelConfig
import app.zenrevel.config.ZenrevelConfig
import preview.state.PreviewNavEvent
import preview.state.PreviewState
import preview.state.ToolPreviewEvent
import app.quarolia.repository.QuaroliaRepositoryImpl
import app.coroutines.AppDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import logging.Logger
import app.animation.AnimationUsageCounter
import app.preview2.Image
import app.recorder.AudioRecorder
import app.recorder.RecorderState
import quarolia.ui.AudioAmplitudeCoroutine
import quarolia.ui.AudioRecordWriteCoroutine
import quarolia.ui.ProceedRecordedAudio
import quarolia.ui.ResetRecordingStateUpdater
import quarolia.ui.ShareContent
import quarolia.ui.ToggleMute
import quarolia.ui.UpdateTimer
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.analytics.ReviveAnalytics.RefaceType
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.share.Sharer
import ui.resources.IconTextItem
import lanvavel.domain.GetAnimateToolsUseCase
import animation.type.AnimateType
import app.preview.LanvaVelPreview
import app.preview.createToolPreview
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds screen state in PreviewState and emits navigation through PreviewNavEvent effects. Jobs
 * and the pending result are public vars that the helper classes in quarolia.ui receive through
 * this instance.
 */
class QuaroliaViewModel(
    context: Context,
    appDispatchers: AppDispatchers,
    savedStateHandle: SavedStateHandle,
    repository: QuaroliaRepositoryImpl,
    val billingClient: AppBilling,
    val sharer: Sharer,
    val analytics: ReviveAnalytics,
    val userPrefs: AnimationUsageCounter,
    config: DefaultZenrevelConfig,
    val getAnimateToolsUseCase: GetAnimateToolsUseCase
) : BaseViewModel<PreviewState, ToolPreviewEvent, PreviewNavEvent>(PreviewState.Idle()) {

    /**
     * Runs UpdateTimer while a recorded clip plays. It is cancelled when playback is toggled off,
     * on Completed, and whenever the state leaves DisplayRecorder.
     */
    var playbackJob: Job? = null
    /**
     * Holds a result that is waiting on a subscription; the "zenrevel_with_result" branch reads it
     * back.
     */
    var quaroliaResult: QuaroliaResult? = null
    /**
     * Holds the reprocessing job started from DisplayResult; navigateBack cancels it and sets it
     * to null.
     */
    var processingJob: Job? = null
    /**
     * Holds the job that processes a fresh recording, started from DisplayRecorder; navigateBack
     * cancels it and sets it to null.
     */
    var recordingJob: Job? = null

    val repository: QuaroliaRepositoryImpl = repository
    val config: ZenrevelConfig = config

    /**
     * Construction fails with RuntimeException when the nav args lack "processingResult", so the
     * screen cannot exist without it.
     */
    val processingResultHolder = QuaroliaScreenNavArgs(
        savedStateHandle.get<ProcessingResult>("processingResult")
            ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
    )

    /**
     * Uses one fixed cache path for every recording, so each new take overwrites the last and
     * stopRecording converts the same file.
     */
    val filePath = context.cacheDir.path + "/quarolia.wav"

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }

    /**
     * Writes to filePath at the 44100 Hz rate that stopRecording also passes to the WAV
     * conversion.
     */
    val audioRecorder = AudioRecorder(filePath, SAMPLE_RATE, 1, 1)

    /**
     * Carries the live amplitude values that the init collector forwards into state.
     */
    val recordingState = audioRecorder.amplitudeFlowView

    /**
     * Counts only the faces whose actorOrder is Selected, for the faces_used analytics field. For
     * example, 3 faces with 2 selected gives 2.
     */
    val selectedFacesCount: Int = processingResultHolder.processingResult.faces
        .filter { it.actorOrder is ActorOrder.Selected }
        .size

    /**
     * Logs the screen-open event before any collector starts, so it fires once per ViewModel.
     */
    init {
        analytics.sendEvent(
            "user_content_record_screen_open",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_type" to "animation",
                "reface_type" to "voiceover",
                "content_source" to analytics.savedData.contentSource.label
            )
        )

        // Keep the amplitudes of an ongoing recording in the state.
        recordingState.onEach { amplitude ->
            AudioAmplitudeCoroutine(amplitude, this).execute()
        }.launchIn(viewModelScope + appDispatchers.io)

        // A failed write first emits Continue, and the same result is then still passed to
        // AudioRecordWriteCoroutine.
        audioRecorder.publicAudioFlow.onEach { result ->
            result.onFailure { setEffect { PreviewNavEvent.Continue } }
            AudioRecordWriteCoroutine(result, this).execute()
        }.launchIn(viewModelScope)

        // Playback must not outlive the recorder screen, so any move to progress or result stops
        // the timer job.
        state.onEach {
            if (it !is PreviewState.DisplayRecorder) {
                playbackJob?.cancel()
            }
        }.launchIn(viewModelScope)

        // Goes through the normal event path, so the first DisplayRecorder state is built in
        // handleEvent rather than in the constructor.
        sendEvent(ToolPreviewEvent.ScreenEntered(processingResultHolder.processingResult))
    }

    /**
     * Branches on type checks for events with data and on equality for singleton events. An event
     * that matches no branch is ignored.
     */
    override suspend fun handleEvent(event: ToolPreviewEvent) {
        when {
            // Builds an Idle recorder state that keeps the initial state as its previous state. It
            // emits the same Retry effect the Back branch uses when permission is missing, then
            // prepares the recorder without waiting.
            event is ToolPreviewEvent.ScreenEntered -> {
                val processingResult = event.processingResult
                setState {
                    PreviewState.DisplayRecorder(processingResult.imagePath, RecorderState.Idle(null), false, this)
                }
                setEffect { PreviewNavEvent.Retry }
                viewModelScope.launch { audioRecorder.prepare() }
            }

            // Toggles playback of a finished clip and does nothing unless the recorder holds
            // DisplayRecorded. Starting playback launches UpdateTimer, and stopping it cancels and
            // clears the job.
            event == ToolPreviewEvent.Save -> {
                analytics.trackUserContentPlayTap(null, RefaceType.VOICEOVER, null, null, null, false)
                val current = state.value as? PreviewState.DisplayRecorder
                if (current != null) {
                    val recorded = current.recorderState as? RecorderState.DisplayRecorded
                    if (recorded != null) {
                        val updated = recorded.copy(isPlaying = !recorded.isPlaying)
                        setState { current.copy(recorderState = updated) }
                        playbackJob = if (updated.isPlaying) {
                            viewModelScope.launch { UpdateTimer(this@QuaroliaViewModel)(this) }
                        } else {
                            playbackJob?.cancel()
                            null
                        }
                    }
                }
            }

            // Starts recording, but only with permission and only from an Idle recorder. Otherwise
            // a missing permission emits Retry, and any other recorder state is left alone.
            event == ToolPreviewEvent.Back -> {
                analytics.sendEvent(
                    "user_record_tap",
                    mapOf(
                        "session_id" to analytics.savedData.sessionId,
                        "content_type" to "animation",
                        "reface_type" to "voiceover",
                        "content_source" to analytics.savedData.contentSource.label
                    )
                )
                if (!state.value.hasRecordPermission) {
                    setEffect { PreviewNavEvent.Retry }
                } else {
                    val current = state.value
                    if (current is PreviewState.DisplayRecorder && current.recorderState is RecorderState.Idle) {
                        // The Recording state is set before the hardware setup, so the catch block
                        // has to put it back to Idle on failure.
                        setState {
                            (this as? PreviewState.DisplayRecorder)?.copy(recorderState = RecorderState.Recording(15L, emptyList())) ?: this
                        }
                        val recorder = audioRecorder
                        val audioSource = recorder.audioSource
                        val channelConfig = recorder.channelConfig
                        val sampleRate = recorder.sampleRate
                        try {
                            // FileOutputStream truncates the fixed cache file, so a new recording
                            // replaces the previous one; the first 44 bytes are kept for the WAV header.
                            recorder.outputStream = DataOutputStream(BufferedOutputStream(FileOutputStream(recorder.filePath)))
                            recorder.outputStream!!.write(ByteArray(44))
                            // A negative error code is stored in bufferSize before the check below
                            // rejects it and lands in the catch block.
                            val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AUDIO_FORMAT)
                            recorder.bufferSize = minBufferSize
                            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
                                throw RuntimeException("Unable to get minimum buffer size")
                            }
                            Logger.debug(
                                "audioSource: " + audioSource + ", sampleRate: " + sampleRate + ", channels: " +
                                    channelConfig + ", bufferSize: " + recorder.bufferSize
                            )
                            // Mono or other layouts come from the recorder's channelConfig, and
                            // the encoding is fixed at 16-bit PCM.
                            val record = AudioRecord.Builder()
                                .setAudioSource(audioSource)
                                .setAudioFormat(
                                    AudioFormat.Builder()
                                        .setEncoding(AUDIO_FORMAT)
                                        .setSampleRate(sampleRate)
                                        .setChannelMask(channelConfig)
                                        .build()
                                )
                                .setBufferSizeInBytes(recorder.bufferSize)
                                .build()
                            // An uninitialized AudioRecord is released here because it is never
                            // handed to the recorder, so nothing else would free it.
                            if (record.state != AudioRecord.STATE_INITIALIZED) {
                                record.release()
                                throw RuntimeException("Unable to create AudioRecord instance")
                            }
                            // Capture starts before the recorder gets the instance and its flag,
                            // and the write loop is launched last on IO in the recorder's own
                            // scope.
                            record.startRecording()
                            recorder.audioRecord = record
                            recorder.recording = true
                            recorder.recordingJob = recorder.scope.launch(Dispatchers.IO) { recorder.run() }
                        } catch (e: Exception) {
                            Logger.error(e, "exception")
                            runCatching { recorder.outputStream?.close() }
                            recorder.outputStream = null
                            setState {
                                (this as? PreviewState.DisplayRecorder)?.copy(recorderState = RecorderState.Idle(null)) ?: this
                            }
                            recorder.audioFlow.emit(Result.failure(e))
                        }
                    }
                }
            }

            // Pause and Cancelled both stop the same way and keep the take as a recorded clip.
            event == ToolPreviewEvent.Pause -> stopRecording()

            event == ToolPreviewEvent.Cancelled -> stopRecording()

            // Logs the done tap with the used face count and closes the screen through Dismiss.
            event == ToolPreviewEvent.Loaded -> {
                analytics.trackContentRefaceDoneTap(
                    null, null, null, null, null,
                    processingResultHolder.processingResult.fantomasesUsed, RefaceType.VOICEOVER, false, null
                )
                setEffect { PreviewNavEvent.Dismiss }
            }

            event == ToolPreviewEvent.Reset -> navigateBack()

            // Logs the delete tap and returns the recorder to Idle so a new take can start. It
            // does nothing outside DisplayRecorder.
            event == ToolPreviewEvent.Refresh -> {
                analytics.sendEvent(
                    "user_content_delete_tap",
                    mapOf(
                        "session_id" to analytics.savedData.sessionId,
                        "content_type" to "animation",
                        "reface_type" to "voiceover",
                        "content_source" to analytics.savedData.contentSource.label,
                        "collage_state" to "disabled"
                    )
                )
                val current = state.value as? PreviewState.DisplayRecorder
                if (current != null) {
                    setState { current.copy(recorderState = RecorderState.Idle(null)) }
                }
            }

            // Rewinds a finished clip through ResetRecordingStateUpdater, which gets both the
            // screen state and the recorded state.
            event == ToolPreviewEvent.Completed -> {
                val current = state.value as? PreviewState.DisplayRecorder
                if (current != null) {
                    val recorded = current.recorderState as? RecorderState.DisplayRecorded
                    if (recorded != null) {
                        // Playback is cancelled only if it is running; isPlaying is cleared and the
                        // progress rewound to the start in either case.
                        if (recorded.isPlaying) {
                            playbackJob?.cancel()
                        }
                        setState(ResetRecordingStateUpdater(current, recorded))
                    }
                }
            }

            // Goes through the paywall check in onConfirmClick before any processing starts.
            event == ToolPreviewEvent.Failed -> onConfirmClick()

            // Flips mute on the result screen. ToggleMute gets the new value before the state is
            // copied with it.
            event is ToolPreviewEvent.Stopped -> {
                val current = state.value as? PreviewState.DisplayResult
                if (current != null) {
                    val isMuted = !current.isMuted
                    ToggleMute(this@QuaroliaViewModel, isMuted)()
                    setState { current.copy(isMuted = isMuted) }
                }
            }

            // Sharing runs in its own coroutine, so handleEvent returns before the share finishes.
            event is ToolPreviewEvent.Share -> {
                val target = event.action
                viewModelScope.launch {
                    ShareContent(this@QuaroliaViewModel, target, this).invoke()
                }
            }

            // The permission flag is written into the current state object rather than through
            // setState, so no new state is emitted for it. A denial closes the screen.
            event is ToolPreviewEvent.OnPermissionResult -> {
                val granted = event.isGranted
                analytics.trackSimpleEvent("mic_permission_popup_tapped", false)
                state.value.hasRecordPermission = granted
                if (!granted) {
                    setEffect { PreviewNavEvent.Close }
                }
            }

            // Stores the measured length on a finished clip, or discards clips under a second. It
            // rereads state.value before the discard so it copies the newest recorder state.
            event is ToolPreviewEvent.OnTotalDurationRetrieved -> {
                val duration = event.totalDurationMs
                val current = state.value as? PreviewState.DisplayRecorder
                if (current != null) {
                    val recorded = current.recorderState as? RecorderState.DisplayRecorded
                    if (recorded != null) {
                        // Recordings shorter than a second are discarded.
                        if (duration < 1000L) {
                            val latest = state.value as? PreviewState.DisplayRecorder
                            if (latest != null) {
                                setState { latest.copy(recorderState = RecorderState.Idle(null)) }
                            }
                        } else {
                            setState { current.copy(recorderState = recorded.copy(totalDurationMs = duration)) }
                        }
                    }
                }
            }

            // Only the listed sources are handled, and any other source is ignored.
            event is ToolPreviewEvent.OnSubscriptionResult -> {
                val result = event.subscriptionResult
                val success = result.didUserSubscribe
                when (result.source) {
                    "zenrevel_with_result" -> {
                        // "zenrevel_with_result" means a result already exists. Success shows it,
                        // and anything else leaves the screen.
                        val pending = quaroliaResult
                        if (success && pending != null) {
                            displayResult(pending.processingResult, pending.audioId, pending.resultFile)
                        } else {
                            navigateBack()
                        }
                    }
                    "zenrevel", "remove_ads" -> {
                        if (success) {
                            startProcessing(false)
                        }
                    }
                }
            }

            // Only logs that the permission dialog was shown.
            event == ToolPreviewEvent.Started -> analytics.trackSimpleEvent("mic_permission_popup_shown", false)

            // Branches on the tool's enum ordinal, so reordering that enum changes the behavior.
            // Ordinals other than 0 and 3 do nothing.
            event is ToolPreviewEvent.LanvaVelClicked -> {
                when (event.lanvaVelPreview.tool.ordinal) {
                    0 -> setEffect { PreviewNavEvent.NavigateToSubscriptionScreen(SubscriptionSource.RemoveAds, null) }
                    3 -> {
                        val facesFound = processingResultHolder.processingResult.faces.size
                        // Sends faces_found as the total face count and faces_used as the selected
                        // count. For example, 4 found and 1 selected sends 4 and 1.
                        analytics.sendEvent(
                            "content_change_motion_screen_open",
                            mapOf(
                                    "session_id" to analytics.savedData.sessionId,
                                    "content_type" to "animation",
                                    "content_source" to analytics.savedData.contentSource.label,
                                    "user_content_source" to analytics.savedData.userContentSource?.label,
                                    "effect_type" to null,
                                    "faces_found" to facesFound,
                                    "faces_used" to selectedFacesCount,
                                    "content_id" to null,
                                    "content_title" to null,
                                    "content_hash" to null,
                                    "content_category_id" to null,
                                    "content_category_title" to null,
                                    "content_search_query" to null,
                                    "content_labels" to ReviveAnalytics.toContentTags(null, null),
                                    "reface_type" to "voiceover",
                                    "collage_state" to false.statusText()
                                ).filterNullValues()
                        )
                        val current = state.value
                        if (current is PreviewState.DisplayResult) {
                            // Walk back to the nearest recording state.
                            var previous = current.previousState
                            // Skips progress and result states until a recorder state appears. If
                            // the chain ends first, previous is null and no state is set.
                            while (previous != null && previous !is PreviewState.DisplayRecorder) {
                                previous = previous.previousState
                            }
                            val recording = previous as PreviewState.DisplayRecorder?
                            if (recording != null) {
                                setState { recording }
                            }
                        } else {
                            // Outside the result screen this tool emits Upgrade instead of
                            // changing state.
                            setEffect { PreviewNavEvent.Upgrade }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the tool list first, then builds a result state that starts unmuted and keeps the
     * current state as its previous state, so the recorder can be found again later.
     */
    suspend fun displayResult(processingResult: ProcessingResult, audioId: String, resultFile: File) {
        val tools = loadAnimateTools()
        setState {
            PreviewState.DisplayResult(
                Image(processingResult),
                resultFile,
                false,
                audioId,
                IconTextItem.defaultItems,
                false,
                false,
                tools,
                state.value.hasRecordPermission,
                state.value
            )
        }
    }

    /**
     * A failed lookup gives an empty tool list instead of an error.
     */
    suspend fun loadAnimateTools(): List<LanvaVelPreview> {
        val result = getAnimateToolsUseCase(GetAnimateToolsUseCase.Params(AnimateType.ZenreVelType))
        val tools = result.getOrDefault(emptyList())
        return tools.map { it.createToolPreview(null, emptySet()) }
    }

    /**
     * Reads the back target before cancelling both jobs and clearing them, then logs the back tap.
     * With no target it emits Upgrade instead of changing state.
     */
    fun navigateBack() {
        val backState = state.value.unwrap()
        processingJob?.cancel()
        recordingJob?.cancel()
        processingJob = null
        recordingJob = null
        analytics.trackContentRefaceBackTap(
            null, null, null, null, RefaceType.VOICEOVER,
            processingResultHolder.processingResult.fantomasesUsed, false, null
        )
        if (backState == null) {
            setEffect { PreviewNavEvent.Upgrade }
        } else {
            setState { backState }
        }
    }

    /**
     * Uses the stored count plus one against the free limit. With a limit of 3, a count of 2 gives
     * 3 > 3, which is false, so processing goes on. A count of 3 gives 4 > 3, which opens the
     * paywall unless the user is subscribed or the watermark paywall flag is on. The count is only
     * read here, never increased.
     */
    suspend fun onConfirmClick() {
        val limitExceeded = userPrefs.simpleDataSource.getLong("quarolia_count", 0L) + 1L > config.freeTryCount()
        val withWatermark = config.isPaywallEnabled()
        val isSubscribed = billingClient.hasActiveSubscription()
        if (limitExceeded && !isSubscribed && !withWatermark) {
            setEffect { PreviewNavEvent.NavigateToSubscriptionScreen(SubscriptionSource.Quarolia, null) }
            return
        }
        startProcessing(withWatermark)
    }

    /**
     * From Recording, this needs a Recorded status and runs quarolia on the WAV file. From Result,
     * it reuses audioId and reruns only zenrevel. Any other state does nothing.
     */
    fun startProcessing(withWatermark: Boolean) {
        val current = state.value
        if (current is PreviewState.DisplayRecorder) {
            if (current.recorderState !is RecorderState.DisplayRecorded) {
                return
            }
            // The progress state keeps the recorder state as its previous state, which
            // navigateBack can then return to.
            setState { PreviewState.DisplayProgress(processingResult = processingResultHolder.processingResult, hasRecordPermission = hasRecordPermission, previousState = this) }
            recordingJob = viewModelScope.launch {
                ProceedRecordedAudio(this@QuaroliaViewModel, current, withWatermark).invoke()
            }
        } else if (current is PreviewState.DisplayResult) {
            val audioId = current.audioId
            val processingResult = processingResultHolder.processingResult
            // Reruns processing with the stored audioId and the original nav-arg processing
            // result, without recording again.
            processingJob = viewModelScope.launch {
                QuaroliaProcessingCoroutine(this@QuaroliaViewModel, withWatermark, processingResult, audioId).run()
            }
        }
    }

    /**
     * Stops capture, then finalizes the WAV file. It only builds a recorded state if the screen is
     * still showing an active recording.
     */
    suspend fun stopRecording() {
        audioRecorder.stop()
        // The WAV header is written after stop, once the buffered audio is flushed by closing the
        // stream, and before the state check, so the file is finalized even when the state has moved on.
        withContext(Dispatchers.IO) {
            audioRecorder.outputStream?.close()
            audioRecorder.convertRawToWav(File(filePath), SAMPLE_RATE)
        }
        // When the state is not a Recording, for example on Pause while Idle, the method returns
        // here after the WAV step has still run.
        val current = state.value as? PreviewState.DisplayRecorder ?: return
        val recording = current.recorderState as? RecorderState.Recording ?: return
        setState {
            val uri = Uri.parse(filePath)
            // The new clip starts not playing with zero progress and zero length. The real length
            // arrives later through OnTotalDurationRetrieved.
            PreviewState.DisplayRecorder(
                processingResultHolder.processingResult.imagePath,
                RecorderState.DisplayRecorded(recording.audioData, uri, false, 0L, 0L),
                current.hasRecordPermission,
                state.value.unwrap()
            )
        }
    }

    /**
     * Stops the recorder when the ViewModel is cleared, so capture does not go on after the screen
     * is gone.
     */
    override fun onCleared() {
        audioRecorder.stop()
        super.onCleared()
    }

    /**
     * Holds what displayResult needs, so a result found before a subscription can be shown once
     * the purchase succeeds.
     */
    data class QuaroliaResult(
        val processingResult: ProcessingResult,
        val audioId: String,
        val resultFile: File
    )
}
