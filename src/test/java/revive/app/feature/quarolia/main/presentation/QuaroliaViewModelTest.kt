package revive.app.feature.quarolia.main.presentation

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import animate.NetworkMode
import animate.datasource.AnimateDataSourceImpl
import app.animation.AnimationUsageCounter
import app.billing.testBilling
import app.billing.weekly
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.deeplink.AppsflyerDeeplinkManager
import app.download.FileDownloadDataSourceImpl
import app.quarolia.repository.QuaroliaRepositoryImpl
import app.recorder.RecorderState
import app.share.Sharer
import app.swap.grpc.SwapGrpcDataSource
import app.zenrevel.config.DefaultZenrevelConfig
import audio.upload.AudioUploadDataSourceImpl
import com.google.firebase.FirebaseApp
import datasource.MediaGrpcDataSource
import grpcchannel.NoTracker
import grpcchannel.Online
import grpcchannel.SignedInChannel
import http.CoroutinesHttp
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import lanvavel.data.AnimateToolsFeatureDefaults
import lanvavel.domain.GetAnimateToolsUseCase
import looper.await
import looper.effectsOf
import media.MediaStoreSaver
import media.upload.UploadMediaDataSourceImpl
import model.ImageParams
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import prefs.SharedPrefsStore
import preview.state.PreviewNavEvent
import preview.state.PreviewState
import preview.state.ToolPreviewEvent
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.BoundingBox
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.animate.presentation.model.Point
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import routes.Route
import standin.backend.BackendRule

/**
 * Voice-over (job 19) through the real [QuaroliaViewModel]: Robolectric's AudioRecord stands in for
 * the microphone, the backend stand-in takes the WAV and re-voices the photo.
 */
@RunWith(RobolectricTestRunner::class)
class QuaroliaViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = SharedPrefsStore(context)
    private val dispatchers = AppDispatchers()
    private val scope = AppCoroutineScope(dispatchers)
    private val http = CoroutinesHttp(OkHttpClient())
    @get:Rule val standIn = BackendRule()
    private lateinit var app: SignedInChannel
    private val channel get() = app.channel
    private val authenticator get() = app.authenticator

    @Before
    fun start() {
        FirebaseApp.initializeApp(context)
        app = SignedInChannel(standIn.backend.port, context, scope)
        // A steady tone, read at about the pace of a real microphone.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(10)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (i % 50 < 25) 8000 else -8000
                return sizeInShorts
            }
        })
    }

    @After
    fun stop() {
        ShadowAudioRecord.clearSource()
        app.shutdownNow()
        scope.cancel()
    }

    @Test
    fun recordedVoiceIsUploadedAndProcessedForSubscribersAndOpensThePaywallPastTheFreeLimit() = runBlocking {
        val photo = uploadPhoto()

        // Unpaid, with an unfetched config the free limit is 0: confirming opens the paywall.
        val unpaid = viewModel(photo, subscribed = false)
        val unpaidEffects = effectsOf(unpaid.effects)
        record(unpaid)
        unpaid.sendEvent(ToolPreviewEvent.Failed)
        assertEquals(PreviewNavEvent.NavigateToSubscriptionScreen(SubscriptionSource.Quarolia, null),
            await { unpaidEffects.filterIsInstance<PreviewNavEvent.NavigateToSubscriptionScreen>().firstOrNull() })

        // Subscribed: the WAV is uploaded, the photo re-voiced and the video downloaded.
        val vm = viewModel(photo, subscribed = true)
        val wav = record(vm)
        assertEquals("RIFF", String(wav.readBytes(), 0, 4))
        assertTrue(wav.length() > 44)
        vm.sendEvent(ToolPreviewEvent.Failed)
        val result = await { vm.state.value as? PreviewState.DisplayResult }
        assertEquals("ftyp", String(result.resultFile.readBytes(), 4, 4))
        assertEquals(1L, prefs.getLong("quarolia_count", 0L))
    }

    /** Grants the microphone, holds the record button for a moment and returns the WAV. */
    private fun record(vm: QuaroliaViewModel): File {
        await { vm.state.value as? PreviewState.DisplayRecorder }
        vm.sendEvent(ToolPreviewEvent.OnPermissionResult(true))
        vm.sendEvent(ToolPreviewEvent.Back)
        await { (vm.state.value as PreviewState.DisplayRecorder).recorderState.takeIf { it is RecorderState.Recording && it.audioData.size > 20 } }
        vm.sendEvent(ToolPreviewEvent.Pause)
        await { (vm.state.value as? PreviewState.DisplayRecorder)?.recorderState as? RecorderState.DisplayRecorded }
        return File(vm.filePath)
    }

    private fun uploadPhoto(): String = runBlocking {
        val url = UploadMediaDataSourceImpl(channel, http)
            .uploadMedia("jpg", "image/jpeg", File("stubs/backend/media/smile.jpg"), Route.FlagRoute.DefaultFlagRoute)
        MediaGrpcDataSource(channel, authenticator).addImage(ImageParams(url, "hash-smile", 1)).id
    }

    private fun viewModel(imageId: String, subscribed: Boolean): QuaroliaViewModel {
        val billing = testBilling(if (subscribed) weekly else null)
        val analytics = ReviveAnalytics(Analytics(context, NoTracker))
        val media = MediaGrpcDataSource(channel, authenticator)
        val repository = QuaroliaRepositoryImpl(
            context, AudioUploadDataSourceImpl(UploadMediaDataSourceImpl(channel, http), Online, media),
            AnimateDataSourceImpl(SwapGrpcDataSource(channel, authenticator)), FileDownloadDataSourceImpl(http), dispatchers,
        )
        val processingResult = ProcessingResult(imageId, 640, 480, File(context.filesDir, "photo.jpg").path, listOf(face), false, 0)
        return QuaroliaViewModel(
            context, dispatchers, SavedStateHandle(mapOf("processingResult" to processingResult)), repository, billing,
            Sharer(context, MediaStoreSaver(context), AppsflyerDeeplinkManager(context, analytics), dispatchers),
            analytics, AnimationUsageCounter(prefs), DefaultZenrevelConfig(UnfetchedRemoteConfig),
            GetAnimateToolsUseCase(billing, AnimateToolsFeatureDefaults(UnfetchedRemoteConfig), dispatchers),
        )
    }

    /** One face picked on the photo; its id goes to the backend with the audio id. */
    private val face = FaceUiModel(
        "face-1", ActorOrder.Selected(0), BoundingBox(Point(0.2f, 0.2f), Point(0.6f, 0.6f)),
        BoundingBox(Point(128, 96), Point(384, 288)), false, false, NetworkMode.Network, 0f,
    )
}
