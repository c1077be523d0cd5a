/*
 * Checks that the application's default uncaught-exception handler starts BreakdownActivity when
 * given a RuntimeException that wraps Resources.NotFoundException. For the length of the call, a
 * SecurityManager turns the handler's process exit into a SecurityException so the JVM keeps
 * running. The finally block removes that manager again whatever the handler does.
 */
package revive.app

import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import org.junit.experimental.categories.Category
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** Job 5: a missing resource that nothing catches opens the breakdown screen. */
@RunWith(RobolectricTestRunner::class)
@Category(RunsTheApp::class)
@Config(application = ReviveApplication::class)
class BreakdownTest {
    @Test
    fun missingResourceOpensBreakdownActivity() {
        val application = ApplicationProvider.getApplicationContext<ReviveApplication>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // The handler ends the process after starting the screen; here the exit only throws.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            // Every other permission check passes, so only exiting is blocked while this manager
            // is installed.
            override fun checkPermission(perm: Permission) = Unit
        })
        try {
            handler.uncaughtException(Thread.currentThread(), RuntimeException(Resources.NotFoundException("raw/x")))
        } catch (expected: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // Robolectric records started activities on the application's shadow, and
        // nextStartedActivity takes the earliest one not yet taken.
        val started = shadowOf(application).nextStartedActivity
        assertEquals(BreakdownActivity::class.java.name, started.component?.className)
    }
}
