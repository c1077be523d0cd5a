/*
 * Shows a local new-content notification from a background job and keeps that job recurring.
 * doWork reads the title and subtitle from the job's input data, posts the notification through
 * showNotification, and records the push in analytics. Then schedulePeriodicReminder re-enqueues
 * this same worker with the same texts under one unique work name. Tapping the notification opens
 * MainActivity with the push model attached as encoded JSON. The texts pass from one run to the
 * next only through the input data keys in the companion object.
 */
package revive.app.feature.home.data.scheduler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.coroutines.AppDispatchers
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import app.push.LocalPushModel
import revive.app.MainActivity
import revive.app.R
import revive.app.feature.analytics.ReviveAnalytics
import serialization.JsonCodec
import app.compose.util.CountdownTime

@HiltWorker
class NewContentWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val dispatchers: AppDispatchers,
    private val analytics: ReviveAnalytics
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on the IO dispatcher. Any throwable ends the run as a failure and skips the steps after
     * it, so a notification that fails to post is neither tracked nor rescheduled.
     */
    override suspend fun doWork(): Result = withContext(dispatchers.io) {
        try {
            val context = appContext
            // When the input data has no texts, as on an enqueue without them, both title and
            // subtitle fall back to the same default.
            val title = inputData.getString(KEY_TITLE) ?: "New Music Arrived!"
            val subtitle = inputData.getString(KEY_SUBTITLE) ?: "New Music Arrived!"
            showNotification(context, title, subtitle)
            analytics.trackLocalPushSent(LocalPushModel(title, subtitle))
            schedulePeriodicReminder(context, title, subtitle)
            Result.success()
        } catch (ex: Throwable) {
            Result.failure()
        }
    }

    private fun showNotification(context: Context, title: String, subtitle: String) {
        // Notification channels exist only from API 26. Creating the NEW_CONTENT channel again
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "NEW_CONTENT"
            val name: CharSequence = channelId
            val description = "Reminder Channel Description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance).apply {
                this.description = description
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
        val model = LocalPushModel(title = title, subtitle = subtitle)
        val intent = Intent(context, MainActivity::class.java).putExtra("local_push_model", JsonCodec.encode(LocalPushModel.serializer(), model))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest model.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, "NEW_CONTENT")
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            val notificationId = 475498
            notify(notificationId, builder.build())
        }
    }

    private fun schedulePeriodicReminder(context: Context, title: String, subtitle: String) {
        // Repeats every hour with a 5-minute flex window, and the first run waits
        // CountdownTime.secondsUntilTarget() seconds. REPLACE under the unique name keeps only the
        // newest request.
        val myWorkRequest = PeriodicWorkRequest
            .Builder(
                NewContentWorker::class.java,
                1,
                TimeUnit.HOURS,
                5,
                TimeUnit.MINUTES
            ).setInputData(
                workDataOf(
                    KEY_TITLE to title,
                    KEY_SUBTITLE to subtitle
                )
            )
            .setInitialDelay(CountdownTime.secondsUntilTarget(), TimeUnit.SECONDS)
            .addTag("home_notification_periodic")
            .build()

        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(
                "home_notification_reminder_periodic",
                ExistingPeriodicWorkPolicy.REPLACE,
                myWorkRequest
            )
    }

    companion object {

        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
    }
}
