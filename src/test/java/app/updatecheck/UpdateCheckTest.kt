/*
 * Starts a BackendServer over a temporary catalogue with minimum 2.0.0 and latest 3.0.0, then asks
 * CheckUpdateRepositoryImpl whether a hard update is required for versions below the minimum,
 * between the two, and equal to the latest.
 */
package app.updatecheck

import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import auth.UserIdProvider
import datasource.UpdateCheckDataSource
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendRule
import standin.backend.BackendServer

/** The splash's version check (`utils.v1` GetSupportedVersion) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * The catalogue file is written before the server is built, since the server is constructed
     * from that directory.
     */
    @get:Rule val standIn = BackendRule(BackendServer(Files.createTempDirectory("catalogue").toFile().also {
        File(it, "catalogue.json").writeText("""{"min_version": "2.0.0", "latest_version": "3.0.0"}""")
    }))

    @Test
    fun onlyAVersionBelowTheMinimumNeedsTheHardUpdate() = runBlocking {
        val dispatchers = AppDispatchers()
        val userIds = UserIdProvider(ApplicationProvider.getApplicationContext(), AppCoroutineScope(dispatchers))
        val repository = CheckUpdateRepositoryImpl(UpdateCheckDataSource(userIds, standIn.channel), dispatchers)

        // 1.9.0 is below the minimum 2.0.0, so a hard update is required.
        assertEquals(true, repository.isUpdateRequired("1.9.0").getOrThrow())
        // Below the latest version only the flexible update is offered, which does not block.
        assertEquals(false, repository.isUpdateRequired("2.5.0").getOrThrow())
        // A version equal to the latest needs no update either.
        assertEquals(false, repository.isUpdateRequired("3.0.0").getOrThrow())
    }
}
