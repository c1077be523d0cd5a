/*
 * Schedules a one-time WorkManager job that runs NewContentWorker after a countdown delay, passing
 * the notification title and subtitle from remote config as input data. Construction runs a
 * one-off migration driven by preference flags. When the subscription flag is set and the time
 * flag is not, tagged work is cancelled and scheduled again once. Otherwise the time flag is
 * marked and tagged work is cancelled once, guarded by BUG_FIXED. Every request carries the same
 * tag so the group can be cancelled together.
 */
package home.collections

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.animation.AnimationUsageCounter
import app.compose.util.CountdownTime
import app.home.banner2.NewContentNotification
import prefs.Preferences
import remoteconfig.AppRemoteConfig
import remoteconfig.AppRemoteConfigImpl
import revive.app.feature.home.data.scheduler.NewContentWorker
import java.util.concurrent.TimeUnit

class NewContentScheduler(
    val context: Context,
    private val simpleDataSource: Preferences,
    homeRemoteConfig: AppRemoteConfigImpl,
    userPrefs: AnimationUsageCounter,
) {

    private val homeRemoteConfig: AppRemoteConfig = homeRemoteConfig

    private companion object {
        /**
         * cancelAllWorkByTag uses this tag to clear every request scheduled here.
         */
        const val TAG = "one_time_new_content"
        const val SUBSCRIPTION_STATUS = "new_content_subscription"
        const val IS_TIME_UPDATED = "is_time_updated"
        const val BUG_FIXED = "bug_fixed"
    }

    init {
        // The subscription flag is read from userPrefs' store, while the migration flags live in
        // the injected simpleDataSource.
        if (userPrefs.simpleDataSource.getBoolean(SUBSCRIPTION_STATUS, false)) {
            val isTimeUpdated = simpleDataSource.getBoolean(IS_TIME_UPDATED, false)
            if (!isTimeUpdated) {
                // Cancelling first replaces any pending request with one using the current delay.
                // The flag is written afterwards so this happens only once.
                contentWork.cancelAllWorkByTag(TAG)
                scheduleOneTimeWork()
                simpleDataSource.putBoolean(IS_TIME_UPDATED, true)
            }
        } else {
            // Marking the time flag stops the reschedule branch from ever running later, even if
            // the subscription flag becomes true.
            simpleDataSource.putBoolean(IS_TIME_UPDATED, true)
            // Pending tagged work is cleared a single time, then BUG_FIXED is set.
            if (!simpleDataSource.getBoolean(BUG_FIXED, false)) {
                contentWork.cancelAllWorkByTag(TAG)
                simpleDataSource.putBoolean(BUG_FIXED, true)
            }
        }
    }

    /**
     * Each call enqueues a new request without cancelling earlier ones, so two calls leave two
     * pending requests.
     */
    fun scheduleOneTimeWork() {
        val notificationCopy = homeRemoteConfig.newContentPushCopy

        // The keys are the property names, "title" and "subtitle".
        val messageData = mapOf(
            NewContentNotification::title.name to notificationCopy.title,
            NewContentNotification::subtitle.name to notificationCopy.subtitle
        )

        val data = newData(messageData)

        val workRequest = newWorkRequest(data)
        contentWork.enqueue(workRequest)
    }

    private fun newData(messageData: Map<String, String>): Data {
        val builder = Data.Builder()
        messageData.forEach { key, value ->
            builder.putString(key, value)
        }
        return builder.build()
    }

    private fun newWorkRequest(data: Data): OneTimeWorkRequest {
        // The delay is CountdownTime.secondsUntilTarget() read as seconds.
        return OneTimeWorkRequest.Builder(NewContentWorker::class.java)
            .setInitialDelay(
                CountdownTime.secondsUntilTarget(),
                TimeUnit.SECONDS
            )
            .addTag(TAG)
            .setInputData(data)
            .build()
    }

    /**
     * The getter fetches the WorkManager instance again on each access.
     */
    private val contentWork: WorkManager
        get() = androidx.work.WorkManager.getInstance(context)
}
