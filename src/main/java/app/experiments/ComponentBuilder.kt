package app.experiments

/**
 * Builds the activity-level graph on top of [appComponent].
 */
class ComponentBuilder(private val appComponent: ReviveAppComponent) {
    fun build(): ActivityRetainedComponentImpl = ActivityRetainedComponentImpl(appComponent)
}
