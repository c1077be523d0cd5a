package app.experiments

import component.ComponentInstance
import revive.app.ReviveApplication

/**
 * The application-wide object graph: it fills the application's fields and hands out builders of
 * the activity-level graph.
 */
abstract class AppComponentBase : ComponentInstance {
    abstract fun newBuilder(): ComponentBuilder

    abstract fun injectApplication(application: ReviveApplication)
}
