/*
 * Turns Play in-app update results into UpdateStatus values that the UI can act on.
 * getUpdateStatus maps each AppUpdateResult from the Play update flow to a status object and, for
 * an available update, picks a flexible or an immediate update. Those objects hold lambdas that
 * capture the AppUpdateInfo and call back into startAppUpdate or declineUpdate. The update
 * therefore starts only when the UI invokes one of them with its launcher.
 */
package app.update

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.inappupdate.DownloadProgress
import app.inappupdate.DownloadedUpdate
import app.inappupdate.StartUpdateCallback
import app.inappupdate.UpdateLaunchCallbacks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.Logger

class InAppUpdateManager(private val context: Context) {
    /**
     * Uses the application context when it is non-null and falls back to the given context
     * otherwise.
     */
    private val manager: AppUpdateManager = AppUpdateManagerFactory.create(
        context.applicationContext ?: context
    )

    /**
     * Each collection starts its own Play update request. An upstream error is printed and then
     * ends the flow without emitting a status. flowOn moves the mapping and the upstream request
     * onto the IO dispatcher.
     */
    fun getUpdateStatus(forceImmediate: Boolean): Flow<UpdateStatus> = manager.requestUpdateFlow()
        .catch { it.printStackTrace() }
        .map { state ->
            when (state) {
                AppUpdateResult.NotAvailable -> UpdateStatus.NotAvailable(Exception("Current version is the latest"))
                is AppUpdateResult.Available -> {
                    val info = state.updateInfo
                    // Immediate flow when one is already running, or when allowed and the priority is high
                    val canImmediate =
                        (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) || (
                                info.isUpdateTypeAllowed(
                                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                                ) && info.updatePriority() >= 4)
                    // Example: priority 3 with IMMEDIATE allowed and no update in progress makes
                    // canImmediate false, so with forceImmediate false the UI gets the flexible
                    // start and decline pair. Priority 4, or forceImmediate true, gives the single
                    // immediate start callback.
                    if (!canImmediate && !forceImmediate) {
                        UpdateLaunchCallbacks(
                            onStartUpdate = { startAppUpdate(info, AppUpdateType.FLEXIBLE, it) },
                            onDeclineUpdate = { declineUpdate(info) },
                        )
                    } else StartUpdateCallback(
                        onStartUpdate = { startAppUpdate(info, AppUpdateType.IMMEDIATE, it) },
                    )
                }
                is AppUpdateResult.Downloaded -> DownloadedUpdate(state, AppUpdateResult.Downloaded::completeUpdate)
                is AppUpdateResult.InProgress -> DownloadProgress(state)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Play shows its update UI through the given launcher, so the user's choice arrives in that
     * launcher's result callback, not here.
     */
    private fun startAppUpdate(
        info: AppUpdateInfo,
        @AppUpdateType updateType: Int,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        manager.startUpdateFlowForResult(
            info,
            launcher,
            AppUpdateOptions.defaultOptions(updateType)
        )
    }

    /**
     * Only writes the decline to the log and makes no call to the Play manager.
     */
    private fun declineUpdate(info: AppUpdateInfo) {
        Logger.log("Update declined")
    }
}
