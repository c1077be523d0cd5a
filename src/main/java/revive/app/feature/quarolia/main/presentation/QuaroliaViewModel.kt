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
import collage.collageState
import app.zenrevel.config.DefaultZenrevelConfig
import app.zenrevel.config.ZenrevelConfig
import contract.RevoiceEffect
import contract.RevoiceEvent
import contract.RevoiceState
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
import prefs.UserPrefs
import preview.ResultPreview
import app.recorder.AudioRecorder
import recorder.RecordingStatus
import repository.RevoiceRepository
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.analytics.ReviveAnalytics.RefaceType
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.PaywallSource
import app.share.Sharer
import sharing.ShareTarget
import lanvavel.domain.GetAnimateToolsUseCase
import toolsource.ToolsScreen
import toolui.AnimateToolUi
import toolui.toUi
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QuaroliaViewModel(
    context: Context,
    appDispatchers: AppDispatchers,
    savedStateHandle: SavedStateHandle,
    repository: QuaroliaRepositoryImpl,
    val billingClient: AppBilling,
    val sharer: Sharer,
    val analytics: ReviveAnalytics,
    val userPrefs: UserPrefs,
    config: DefaultZenrevelConfig,
    val getAnimateToolsUseCase: GetAnimateToolsUseCase
) : BaseViewModel<RevoiceState, RevoiceEvent, RevoiceEffect>(RevoiceState.Loading(0)) {

    var playbackJob: Job? = null
    var quaroliaResult: QuaroliaResult? = null
    var processingJob: Job? = null
    var recordingJob: Job? = null

    val repository: RevoiceRepository = repository
    val config: ZenrevelConfig = config

    /**
     * Construction fails when the navigation argument is missing.
     */
    val processingResultHolder = QuaroliaScreenNavArgs(
        savedStateHandle.get<ProcessingResult>("processingResult")
            ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
    )

    /**
     * A single fixed path is used for recording, playback and upload.
     */
    val filePath = context.cacheDir.path + "/quarolia.wav"

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }

    val audioRecorder = AudioRecorder(filePath, SAMPLE_RATE, 1, 1)

    val recordingState = audioRecorder.recordingState

    /**
     * Used only for the faces_used analytics value.
     */
    val selectedFacesCount: Int = processingResultHolder.processingResult.faces
        .filter { it.actorOrder is ActorOrder.Selected }
        .size

    init {
        analytics.trackers.screens.track(
            "user_content_record_screen_open",
            mapOf(
                "session_id" to analytics.session.sessionId,
                "content_type" to "animation",
                "reface_type" to "voiceover",
                "content_source" to analytics.session.contentSource.value
            )
        )

        // Keep the amplitudes of an ongoing recording in the state.
        recordingState.onEach { amplitudes ->
            setState {
                // Amplitude emissions are applied only while status is Recording, so late values
                // after stop cannot overwrite Recorded or Ready.
                val current = this as? RevoiceState.Recording
                if (current != null && current.status is RecordingStatus.Recording) {
                    current.copy(status = RecordingStatus.Recording(amplitudes))
                } else {
                    this
                }
            }
        }.launchIn(viewModelScope + appDispatchers.io)

        audioRecorder.results.onEach { result ->
            result.onFailure { sendEffect { RevoiceEffect.ShowError(it) } }
        }.launchIn(viewModelScope)

        // Leaving the Recording state (to Loading or Result) cancels any playback still running.
        state.onEach {
            if (it !is RevoiceState.Recording) {
                playbackJob?.cancel()
            }
        }.launchIn(viewModelScope)

        sendEvent(RevoiceEvent.Init(processingResultHolder.processingResult))
    }

    override suspend fun handleEvent(event: RevoiceEvent) {
        when {
            event is RevoiceEvent.Init -> {
                val processingResult = event.processingResult
                setState {
                    // The previous state (the initial Loading) is stored as the back target.
                    RevoiceState.Recording(processingResult.previewUrl, RecordingStatus.Ready, false, this)
                }
                sendEffect { RevoiceEffect.CheckMicPermission }
                // Preparation runs in the background and is not awaited before the permission
                // check.
                viewModelScope.launch { audioRecorder.prepare() }
            }

            event == RevoiceEvent.PlayClick -> {
                analytics.trackPlayTap(null, RefaceType.VOICEOVER, null, null, null, false)
                val current = state.value as? RevoiceState.Recording
                if (current != null) {
                    val recorded = current.status as? RecordingStatus.Recorded
                    if (recorded != null) {
                        val updated = recorded.copy(isPlaying = !recorded.isPlaying)
                        setState { current.copy(status = updated) }
                        // Playback state is toggled first; stopping cancels the job and clears the
                        // reference.
                        playbackJob = if (updated.isPlaying) {
                            viewModelScope.launch { audioRecorder.play(updated.uri) }
                        } else {
                            playbackJob?.cancel()
                            null
                        }
                    }
                }
            }

            event == RevoiceEvent.RecordClick -> {
                analytics.trackers.actions.track(
                    "user_record_tap",
                    mapOf(
                        "session_id" to analytics.session.sessionId,
                        "content_type" to "animation",
                        "reface_type" to "voiceover",
                        "content_source" to analytics.session.contentSource.value
                    )
                )
                // Without permission, nothing is recorded, and the user has to tap again after
                // granting.
                if (!state.value.hasMicPermission()) {
                    sendEffect { RevoiceEffect.RequestMicPermission }
                } else {
                    val current = state.value
                    // Only a Ready status starts a recording, so repeated taps while recording are
                    // ignored.
                    if (current is RevoiceState.Recording && current.status is RecordingStatus.Ready) {
                        // The state shows recording before the AudioRecord exists.
                        setState {
                            (this as? RevoiceState.Recording)?.copy(status = RecordingStatus.Recording(emptyList())) ?: this
                        }
                        val recorder = audioRecorder
                        val audioSource = recorder.audioSource
                        val channelConfig = recorder.channelConfig
                        val sampleRate = recorder.sampleRate
                        try {
                            // FileOutputStream truncates the fixed cache file, so a new recording
                            // replaces the previous one.
                            recorder.outputStream = DataOutputStream(BufferedOutputStream(FileOutputStream(recorder.outputPath)))
                            // getMinBufferSize returns the negative codes ERROR_BAD_VALUE or ERROR
                            // for unsupported parameters, and these are rejected before building
                            // the recorder.
                            val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AUDIO_FORMAT)
                            recorder.bufferSize = minBufferSize
                            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
                                throw RuntimeException("Unable to get minimum buffer size")
                            }
                            Logger.debug(
                                "audioSource: " + audioSource + ", sampleRate: " + sampleRate + ", channels: " +
                                    channelConfig + ", bufferSize: " + recorder.bufferSize
                            )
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
                            // The builder can return an instance that is not initialized, so this
                            // is checked before startRecording.
                            if (record.state != AudioRecord.STATE_INITIALIZED) {
                                throw RuntimeException("Unable to create AudioRecord instance")
                            }
                            record.startRecording()
                            // The record and flag are assigned before writeAudioData is launched,
                            // so the writer sees them set from its first run.
                            recorder.audioRecord = record
                            recorder.isRecording = true
                            recorder.writeJob = recorder.scope.launch(Dispatchers.IO) { recorder.writeAudioData() }
                        } catch (e: IOException) {
                            Logger.error(e, "exception")
                            // Failures sent here reach the user through the results collector in
                            // init as ShowError.
                            recorder.resultFlow.emit(Result.failure(e))
                        }
                    }
                }
            }

            event == RevoiceEvent.StopRecordingClick -> stopRecording()

            // A timeout ends the recording exactly like a manual stop.
            event == RevoiceEvent.RecordingTimeout -> stopRecording()

            event == RevoiceEvent.CloseClick -> {
                analytics.trackCloseTap(
                    null, null, null, null, null,
                    processingResultHolder.processingResult.contentInfo, RefaceType.VOICEOVER, false, null
                )
                // Only asks for confirmation; nothing is closed here.
                sendEffect { RevoiceEffect.ShowCloseDialog }
            }

            event == RevoiceEvent.BackClick -> navigateBack()

            event == RevoiceEvent.DeleteClick -> {
                analytics.trackers.actions.track(
                    "user_content_delete_tap",
                    mapOf(
                        "session_id" to analytics.session.sessionId,
                        "content_type" to "animation",
                        "reface_type" to "voiceover",
                        "content_source" to analytics.session.contentSource.value,
                        "collage_state" to "disabled"
                    )
                )
                val current = state.value as? RevoiceState.Recording
                if (current != null) {
                    // The file is not deleted; the next recording overwrites it.
                    setState { current.copy(status = RecordingStatus.Ready) }
                }
            }

            event == RevoiceEvent.PlaybackCompleted -> {
                val current = state.value as? RevoiceState.Recording
                if (current != null) {
                    val recorded = current.status as? RecordingStatus.Recorded
                    if (recorded != null) {
                        // Playback is cancelled only if it is running, and isPlaying is cleared in
                        // either case.
                        if (recorded.isPlaying) {
                            playbackJob?.cancel()
                        }
                        setState { current.copy(status = recorded.copy(isPlaying = false)) }
                    }
                }
            }

            event == RevoiceEvent.ConfirmClick -> onConfirmClick()

            event is RevoiceEvent.ToggleMute -> {
                val current = state.value as? RevoiceState.Result
                if (current != null) {
                    val isMuted = !current.isMuted
                    // The mute setting is saved asynchronously while the state changes at once.
                    viewModelScope.launch { repository.setMuted(isMuted) }
                    setState { current.copy(isMuted = isMuted) }
                }
            }

            event is RevoiceEvent.Share -> {
                val target = event.target
                viewModelScope.launch {
                    // State is read when the coroutine runs, and the share is skipped if it is no
                    // longer a Result.
                    val current = state.value as? RevoiceState.Result ?: return@launch
                    sharer.share(current.file, target)
                }
            }

            event is RevoiceEvent.MicPermissionResult -> {
                val granted = event.granted
                analytics.trackEvent("mic_permission_popup_tapped", false)
                // The flag is set on the current state object directly, not through setState.
                state.value.setMicPermission(granted)
                if (!granted) {
                    sendEffect { RevoiceEffect.ShowPermissionDenied }
                }
            }

            event is RevoiceEvent.RecordingDurationLoaded -> {
                val duration = event.durationMs
                val current = state.value as? RevoiceState.Recording
                if (current != null) {
                    val recorded = current.status as? RecordingStatus.Recorded
                    if (recorded != null) {
                        // Recordings shorter than a second are discarded.
                        if (duration < 1000L) {
                            val latest = state.value as? RevoiceState.Recording
                            if (latest != null) {
                                setState { latest.copy(status = RecordingStatus.Ready) }
                            }
                        } else {
                            setState { current.copy(status = recorded.copy(duration = duration)) }
                        }
                    }
                }
            }

            event is RevoiceEvent.SubscriptionResultReceived -> {
                val result = event.result
                val success = result.success
                // Each paywall source needs its own handling, and unknown sources are ignored.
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
                    "zenrevel", "remove_ads_watermark" -> {
                        if (success) {
                            // A successful purchase reruns processing without the watermark.
                            startProcessing(false)
                        }
                    }
                }
            }

            event == RevoiceEvent.MicPermissionPopupShown -> analytics.trackEvent("mic_permission_popup_shown", false)

            event is RevoiceEvent.ToolClick -> {
                // Dispatch is by enum ordinal, so reordering the tool type enum changes which
                // branch runs; ordinals other than 0 and 3 are ignored.
                when (event.tool.type.ordinal) {
                    0 -> sendEffect { RevoiceEffect.OpenSubscription(PaywallSource.RemoveAdsWatermark, null) }
                    3 -> {
                        val facesFound = processingResultHolder.processingResult.faces.size
                        analytics.trackers.screens.track(
                            "content_change_motion_screen_open",
                            mapOf(
                                    "session_id" to analytics.session.sessionId,
                                    "content_type" to "animation",
                                    "content_source" to analytics.session.contentSource.value,
                                    "user_content_source" to analytics.session.userContentSource?.value,
                                    "effect_type" to null,
                                    "faces_found" to facesFound,
                                    "faces_used" to selectedFacesCount,
                                    "content_id" to null,
                                    "content_title" to null,
                                    "content_hash" to null,
                                    "content_category_id" to null,
                                    "content_category_title" to null,
                                    "content_search_query" to null,
                                    "content_labels" to ReviveAnalytics.formatLabels(null, null),
                                    "reface_type" to "voiceover",
                                    "collage_state" to collageState(false)
                                ).filterNullValues()
                        )
                        // From Result, this returns to the nearest Recording in the previous
                        // chain. If none exists, the state is left unchanged.
                        val current = state.value
                        if (current is RevoiceState.Result) {
                            // Walk back to the nearest recording state.
                            var previous = current.previous
                            while (previous != null && previous !is RevoiceState.Recording) {
                                previous = previous.previous
                            }
                            // The loop ends only on null or a Recording, so this cast cannot fail.
                            val recording = previous as RevoiceState.Recording?
                            if (recording != null) {
                                setState { recording }
                            }
                        } else {
                            sendEffect { RevoiceEffect.ShowChangeMotion }
                        }
                    }
                }
            }
        }
    }

    /**
     * The previous state is kept in the new Result, so back returns to it, and the mic permission
     * flag is carried over.
     */
    suspend fun displayResult(processingResult: ProcessingResult, audioId: String, resultFile: File) {
        val tools = loadAnimateTools()
        setState {
            RevoiceState.Result(
                ResultPreview(processingResult),
                resultFile,
                false,
                audioId,
                ShareTarget.NONE,
                false,
                false,
                tools,
                state.value.hasMicPermission(),
                state.value
            )
        }
    }

    suspend fun loadAnimateTools(): List<AnimateToolUi> {
        val result = getAnimateToolsUseCase(GetAnimateToolsUseCase.Params(ToolsScreen.Quarolia))
        // A failed tool lookup yields an empty tool list, and no error is shown.
        val tools = result.getOrDefault(emptyList())
        return tools.map { it.toUi(null, emptySet()) }
    }

    fun navigateBack() {
        // Read before cancelling jobs. A null back state closes the screen.
        val backState = state.value.backState()
        processingJob?.cancel()
        recordingJob?.cancel()
        processingJob = null
        recordingJob = null
        analytics.trackBackTap(
            null, null, null, null, RefaceType.VOICEOVER,
            processingResultHolder.processingResult.contentInfo, false, null
        )
        if (backState == null) {
            sendEffect { RevoiceEffect.Close }
        } else {
            setState { backState }
        }
    }

    suspend fun onConfirmClick() {
        // The stored count is only read here. With a limit of 3, a count of 2 gives 3 > 3, which
        // is allowed, and a count of 3 gives 4 > 3, which is over the limit.
        val limitExceeded = userPrefs.preferences.getLong("quarolia_count", 0L) + 1L > config.freeQuaroliaLimit()
        val withWatermark = config.isWatermarkEnabled()
        val isSubscribed = billingClient.hasActiveSubscription()
        // The paywall opens only when all three hold, so a watermark-enabled config always
        // proceeds, with the watermark.
        if (limitExceeded && !isSubscribed && !withWatermark) {
            sendEffect { RevoiceEffect.OpenSubscription(PaywallSource.Zenrevel, null) }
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
        if (current is RevoiceState.Recording) {
            if (current.status !is RecordingStatus.Recorded) {
                return
            }
            setState { RevoiceState.Loading(0) }
            // Stored so navigateBack can cancel it.
            recordingJob = viewModelScope.launch {
                val result = repository.quarolia(processingResultHolder.processingResult, File(filePath), withWatermark)
                // Kept so a later "zenrevel_with_result" subscription result can show this result.
                quaroliaResult = result
                displayResult(result.processingResult, result.audioId, result.resultFile)
            }
        } else if (current is RevoiceState.Result) {
            val audioId = current.audioId
            val processingResult = processingResultHolder.processingResult
            processingJob = viewModelScope.launch {
                val resultFile = repository.zenrevel(processingResult, audioId, withWatermark)
                displayResult(processingResult, audioId, resultFile)
            }
        }
    }

    suspend fun stopRecording() {
        audioRecorder.stop()
        // The WAV header is written after stop, once no more audio is appended, and before the
        // state check, so the file is finalized even when the state has moved on.
        withContext(Dispatchers.IO) { audioRecorder.writeWavHeader() }
        val current = state.value as? RevoiceState.Recording ?: return
        val recording = current.status as? RecordingStatus.Recording ?: return
        setState {
            val uri = Uri.parse(filePath)
            RevoiceState.Recording(
                processingResultHolder.processingResult.previewUrl,
                RecordingStatus.Recorded(recording.amplitudes, uri, false, 0L, 0L),
                current.isMuted,
                state.value.backState()
            )
        }
    }

    override fun onCleared() {
        // Stops the recorder when the ViewModel is destroyed.
        audioRecorder.stop()
        super.onCleared()
    }

    data class QuaroliaResult(
        val processingResult: ProcessingResult,
        val audioId: String,
        val resultFile: File
    )
}
