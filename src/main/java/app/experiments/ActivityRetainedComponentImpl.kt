package app.experiments

import androidx.lifecycle.SavedStateHandle
import app.config.RemoteConfig
import collections.ClassNameSet
import component.ComponentInstance
import hilt.viewmodel.ActivityViewModelEntryPoint
import revive.app.MainActivity

/**
 * The activity-level graph: it fills [MainActivity]'s fields and tells the ViewModel factory which
 * ViewModels the object graph builds and how.
 */
class ActivityRetainedComponentImpl(
    @JvmField val appComponent: ReviveAppComponent,
) : ComponentInstance, ActivityViewModelEntryPoint {

    /** The class names keyed in [ViewModelFactory]; building the map creates no ViewModel. */
    override fun getViewModelComponent(): ClassNameSet =
        ClassNameSet(ViewModelFactory(appComponent, this, SavedStateHandle()).a().keys)

    override fun getSavedStateComponent(): PlayButtonRecompose = PlayButtonRecompose(appComponent, this)

    fun injectMainActivity(activity: MainActivity) {
        activity.analytics = appComponent.analyticsProvider.get()
        activity.applicationLifecycle = appComponent.lifecycleProvider.get()
        activity.deeplinkManager = appComponent.eventTrackerProvider.get()
        activity.userPrefs = appComponent.featureFlagsProvider.get()
        activity.remoteConfigSource = appComponent.configProvider.get() as RemoteConfig
        activity.networkChecker = appComponent.tokenStoreProvider.get()
    }
}
