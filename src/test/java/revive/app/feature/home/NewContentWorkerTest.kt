/*
 * Runs NewContentWorker once, outside the WorkManager scheduler, and checks what it leaves behind:
 * one posted notification, one analytics event and one queued periodic reminder. A custom
 * WorkerFactory builds the worker so it gets a real AppDispatchers and analytics tied to a
 * RecordingTracker. The test then reads the notification back through Robolectric's shadow of
 * NotificationManager and reads the reminder from the test WorkManager.
 */
package revive.app.feature.home

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import analytics.RecordingTracker
import app.coroutines.AppDispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import revive.app.MainActivity
import revive.app.feature.home.data.scheduler.NewContentWorker

/** Job 24: the scheduled worker posts the "new content" notification that opens the app. */
@RunWith(RobolectricTestRunner::class)
class NewContentWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun postsNotificationThatOpensTheAppAndSchedulesTheReminder() {
        // The test WorkManager has to be installed before the worker runs, because the final check
        // reads unique work through WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val tracker = RecordingTracker()
        val analytics = tracker.analytics(context)
        val worker = TestListenableWorkerBuilder<NewContentWorker>(context)
            .setInputData(workDataOf("title" to "Fresh motions", "subtitle" to "Come and see"))
            .setWorkerFactory(object : WorkerFactory() {
                // The factory ignores the requested class name and always returns a
                // NewContentWorker wired to the recording analytics, so the event assertion sees
                // what the worker logs.
                override fun createWorker(c: Context, name: String, params: WorkerParameters): ListenableWorker =
                    NewContentWorker(c, params, AppDispatchers(), analytics)
            })
            .build()

        val result = runBlocking { worker.doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val manager = context.getSystemService(NotificationManager::class.java)
        // single() fails if the worker posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Fresh motions", shadowOf(notification).contentTitle.toString())
        assertEquals("NEW_CONTENT", notification.channelId)
        // The saved intent is what tapping the notification would launch, and its extra holds text
        // that contains the input title.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getStringExtra("local_push_model")!!.contains("Fresh motions"))
        assertTrue("local_push_sent" in tracker.events)
        val reminders = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork("home_notification_reminder_periodic").get()
        // Exactly one entry under this unique name shows that the reminder was enqueued once.
        assertEquals(1, reminders.size)
    }
}
