package app.experiments

import revive.app.ReviveApplication

class TrackFirstLaunchAction(private val application: ReviveApplication) {
    // Waits for the instance id before clearing the first launch flag
    suspend operator fun invoke() {
        application.instanceIdProvider.awaitUserId()
        with(application) {
            // The flag is cleared before the event is sent, so a failed track still marks launch
            // as done.
            simpleDataSource.putBoolean("first_launch", false)
            analytics.trackSimpleEvent("launch_first_time", isAll = false)
        }
    }
}
