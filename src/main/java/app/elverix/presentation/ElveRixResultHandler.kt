package app.elverix.presentation

import androidx.activity.result.ActivityResult

/**
 * Stateless singleton, so the launcher always gets the same callback across recompositions.
 */
object ElveRixResultHandler : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // The result of the update flow is ignored.
    }
}
