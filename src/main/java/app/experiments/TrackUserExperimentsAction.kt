/*
 * Sends every remote config entry whose key begins with "experiment_" to analytics, passing the
 * key and the value as a string.
 */
package app.experiments

import revive.app.MainActivity

fun trackUserExperiments(activity: MainActivity) {
    activity.remoteConfigSource
        .getAll()
        .filterKeys { it.startsWith("experiment_") }
        .forEach { experiment ->
            activity.analytics.sendExperiment(experiment.key, experiment.value.asString())
        }
}
