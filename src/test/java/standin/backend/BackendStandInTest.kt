package standin.backend

import app.embedding.EmbeddingGrpcDataSource
import app.feed2.PopularContentDataSourceImpl
import app.galberio.FaceIdRequest
import app.galberio.VideoLinksRequest
import app.galberio.VideoServiceGrpc
import app.galberio.VideoServiceMethods
import app.galberio.VideoSwapRequest
import data.auth.publickey.GetPublicKeyGrpcDataSource
import home.remote.MotionRemoteDataSourceImpl
import io.grpc.CallOptions
import io.grpc.ClientInterceptors
import io.grpc.Metadata
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.ClientCalls
import io.grpc.stub.MetadataUtils
import java.io.File
import java.net.URL
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import media.v1.MediaServiceGrpc
import media.v1.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.datasource.SearchGrpcDataSource

/** The app's own data sources against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, and the
     * rule stops that server after the test.
     */
    @get:Rule val standIn = BackendRule()
    /**
     * The getter defers to the rule's lazy channel, so a channel is opened only when a test first
     * uses one.
     */
    private val channel get() = standIn.channel
    /**
     * This holds the path of the most recent swap result. In swapRendersAVideoFromTheUploadedPhoto
     * it ends up as the `hero.jpg` render, because that swap runs second.
     */
    private var lastResult = ""

    @Test
    fun catalogueMotionAndItsVideoReachTheApp() = runBlocking {
        // With motionId null, the motion is looked up by its video id alone.
        val motion = MotionRemoteDataSourceImpl(channel).getMotionById(videoId = "vid-sing", motionId = null)

        assertEquals("Sing along", motion.title)
        val video = URL(motion.mp4Url).readBytes()
        // MP4 files carry the box type "ftyp" in bytes 4 to 7, after a 4-byte size, so this shows
        // the served file is an MP4 container.
        assertEquals("ftyp", String(video, 4, 4))
        val popular = PopularContentDataSourceImpl(channel)
        val first = popular.getPopularContent(limit = 2, cursor = null)
        // The second page passes on the first page's cursor. With a limit of 2, page sizes of 2
        // and then 1 mean three motions in all, and the empty cursor on the last page marks the
        // end.
        val last = popular.getPopularContent(limit = 2, cursor = first.cursor)
        assertEquals(listOf(2, 1), listOf(first.content.size, last.content.size))
        assertEquals("", last.cursor)
    }

    @Test
    fun searchRanksMotionsByTheQueryWords() = runBlocking {
        val search = SearchGrpcDataSource(channel)
        fun titles(q: String) = runBlocking { search.searchMotions(q, null, false, false, 10, false).items.map { it.title } }

        // Both titles match "music", and the expected order pins down the search ranking.
        assertEquals(listOf("Happy dance", "Sing along"), titles("music"))
        // Every query word has to match. Here "nig" can match only as the start of a word, not as
        // a whole word.
        assertEquals(listOf("Sing along"), titles("karaoke nig"))
        assertEquals(emptyList<String>(), titles("pizza"))
        assertTrue("sing" in search.searchSuggest("si"))
        assertEquals("music", search.getTrendingSearches().first().value)
    }

    @Test
    fun uploadedPhotoIsServedBackAndGetsAFaceBoxOnlyWhenSigned() = runBlocking {
        val media = MediaServiceGrpc.newBlockingStub(channel)
        // The returned URL carries a query string, so the stored file is read back from the URL
        // with that query removed.
        val url = uploadPhoto(channel, "smile.jpg")
        assertTrue(File("stubs/backend/media/smile.jpg").readBytes().contentEquals(URL(url.substringBefore('?')).readBytes()))

        // The call to single() requires exactly one face. The box holds two relative corners: the
        // first must lie above and left of the second, and the right edge must be at most 1.
        val box = EmbeddingGrpcDataSource(channel).getImageBBox(url).single().relativeBbox
        assertTrue(box[0][0] < box[1][0] && box[0][1] < box[1][1] && box[1][0] <= 1f)

        val add = Service.AddImageRequest.newBuilder().setImagePath(url.substringBefore('?')).build()
        // The blocking stub throws StatusRuntimeException, and runCatching turns it into a value
        // to inspect.
        val unsigned = runCatching { media.addImage(add) }.exceptionOrNull() as StatusRuntimeException
        assertEquals(Status.Code.UNAUTHENTICATED, unsigned.status.code)
        val signed = media.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(security1(GetPublicKeyGrpcDataSource(channel).getPublicKey())))
        assertEquals(120, signed.addImage(add).imageInfo.width)
        // The same request is sent a second time, so adding an image again for the same path also
        // succeeds.
        assertEquals(1, signed.addImage(add).imageInfo.facesCount)
    }

    @Test
    fun swapRendersAVideoFromTheUploadedPhoto() = runBlocking {
        // Wrapping the channel itself lets ClientCalls, working from bare method descriptors, send
        // the header on every call.
        val signed = ClientInterceptors.intercept(channel, MetadataUtils.newAttachHeadersInterceptor(security1(GetPublicKeyGrpcDataSource(channel).getPublicKey())))
        fun swap(photo: String): ByteArray {
            val request = VideoSwapRequest.newBuilder().apply { setImageId(uploadPhoto(channel, photo)); setMotionId("2") }.build()
            val job = ClientCalls.blockingUnaryCall(signed, VideoServiceGrpc.getSwapImageMethod(), CallOptions.DEFAULT, request)
            assertTrue(job.hasProcessing())
            val status = FaceIdRequest.newBuilder().setId(job.id).build()
            var result = ClientCalls.blockingUnaryCall(signed, VideoServiceGrpc.getGetSwapImageStatusMethod(), CallOptions.DEFAULT, status)
            // This polls up to 50 more times, 100 ms apart, which is about 5 seconds. If the job
            // never becomes ready, reading the result then fails the test.
            repeat(50) { if (!result.hasReady()) { Thread.sleep(100); result = ClientCalls.blockingUnaryCall(signed, VideoServiceGrpc.getGetSwapImageStatusMethod(), CallOptions.DEFAULT, status) } }
            return URL(result.ready.path).readBytes().also { lastResult = result.ready.path }
        }

        val smile = swap("smile.jpg")
        assertEquals("ftyp", String(smile, 4, 4))
        // Swaps of different photos must give different videos. This swap also leaves lastResult
        // on the `hero.jpg` render.
        assertTrue(!smile.contentEquals(swap("hero.jpg")))
        val intro = MotionRemoteDataSourceImpl(channel).getMotionById("vid-wink", null).mp4Url
        val merge = VideoLinksRequest.newBuilder().apply { setFirstVideoUrl(intro); setSecondVideoUrl(lastResult) }.build()
        val merged = URL(ClientCalls.blockingUnaryCall(signed, VideoServiceMethods.getMergeVideosMethod(), CallOptions.DEFAULT, merge).videoUrl).readBytes()
        // The merged file holds the intro and the swap together, so it should be larger than a
        // swap alone.
        assertTrue(merged.size > smile.size)
    }

    /** A `Security-1` header made as the app's attestation makes it. */
    private fun security1(publicKey: String): Metadata {
        // The served key is a Base64-encoded X.509 public key.
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)))
        val nonce = "android:5:device-1:1000:data:" + Base64.getEncoder().encodeToString(ByteArray(32)) + ":" +
            Base64.getEncoder().encodeToString(ByteArray(16))
        // The nonce is sealed with RSA-OAEP under the backend's public key, so only the backend's
        // private key can open it.
        val sealed = Cipher.getInstance("RSA/ECB/OAEPPadding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(nonce.toByteArray())
        return Metadata().apply { put(Metadata.Key.of("Security-1", Metadata.ASCII_STRING_MARSHALLER), Base64.getEncoder().encodeToString(sealed)) }
    }
}
