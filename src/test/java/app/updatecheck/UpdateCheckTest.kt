package app.updatecheck

import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import auth.UserIdProvider
import datasource.UpdateCheckDataSource
import grpcchannel.channelTo
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import network.GrpcChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** The splash's version check (`utils.v1` GetSupportedVersion) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private lateinit var backend: BackendServer
    private lateinit var channel: GrpcChannel

    @Before
    fun start() {
        val dir = Files.createTempDirectory("catalogue").toFile()
        File(dir, "catalogue.json").writeText("""{"min_version": "2.0.0", "latest_version": "3.0.0"}""")
        backend = BackendServer(dir).start()
        channel = channelTo(backend.port)
    }

    @After
    fun stop() {
        channel.shutdownNow()
        backend.stop()
    }

    @Test
    fun onlyAVersionBelowTheMinimumNeedsTheHardUpdate() = runBlocking {
        val dispatchers = AppDispatchers()
        val userIds = UserIdProvider(ApplicationProvider.getApplicationContext(), AppCoroutineScope(dispatchers))
        val repository = CheckUpdateRepositoryImpl(UpdateCheckDataSource(userIds, channel), dispatchers)

        assertEquals(true, repository.isUpdateRequired("1.9.0").getOrThrow())
        // Below the latest version only the flexible update is offered, which does not block.
        assertEquals(false, repository.isUpdateRequired("2.5.0").getOrThrow())
        assertEquals(false, repository.isUpdateRequired("3.0.0").getOrThrow())
    }
}
