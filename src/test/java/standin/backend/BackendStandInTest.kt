package standin.backend

import androidx.test.core.app.ApplicationProvider
import app.feed2.PopularContentDataSourceImpl
import grpcchannel.GrpcChannelFactory
import home.remote.MotionRemoteDataSourceImpl
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor
import java.net.URL
import kotlinx.coroutines.runBlocking
import network.GrpcChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.datasource.SearchGrpcDataSource

/** The app's own data sources against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    private lateinit var backend: BackendServer
    private lateinit var channel: GrpcChannel

    @Before
    fun start() {
        backend = BackendServer().start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
        channel = GrpcChannelFactory.create(NoHeaders, ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        channel.shutdownNow()
        backend.stop()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }

    @Test
    fun catalogueMotionAndItsVideoReachTheApp() = runBlocking {
        val motion = MotionRemoteDataSourceImpl(channel).getMotionById(videoId = "vid-sing", motionId = null)

        assertEquals("Sing along", motion.title)
        val video = URL(motion.mp4Url).readBytes()
        assertEquals("ftyp", String(video, 4, 4))
        val popular = PopularContentDataSourceImpl(channel)
        val first = popular.getPopularContent(limit = 2, cursor = null)
        val last = popular.getPopularContent(limit = 2, cursor = first.cursor)
        assertEquals(listOf(2, 1), listOf(first.content.size, last.content.size))
        assertEquals("", last.cursor)
    }

    @Test
    fun searchRanksMotionsByTheQueryWords() = runBlocking {
        val search = SearchGrpcDataSource(channel)
        fun titles(q: String) = runBlocking { search.searchMotions(q, null, false, false, 10, false).items.map { it.title } }

        assertEquals(listOf("Happy dance", "Sing along"), titles("music"))
        assertEquals(listOf("Sing along"), titles("karaoke nig"))
        assertEquals(emptyList<String>(), titles("pizza"))
        assertTrue("sing" in search.searchSuggest("si"))
        assertEquals("music", search.getTrendingSearches().first().value)
    }

    private object NoHeaders : ClientInterceptor {
        override fun <Q, R> interceptCall(method: MethodDescriptor<Q, R>, options: CallOptions, next: Channel): ClientCall<Q, R> =
            next.newCall(method, options)
    }
}
