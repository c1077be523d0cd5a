/*
 * Emits the more icon as a composable body. It skips the work when the composer allows it and
 * wraps the emit in trace events while tracing is active.
 */
package animate.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.components.Icon

object MoreIconLambda : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the masked changed value equals 2 and the composer reports
        // skipping; otherwise the icon is emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    621019554,
                    changed,
                    -1,
                    "revive.app.feature.animate.presentation.ComposableSingletons\$AnimateScreenKt.lambda-1.<anonymous> (AnimateScreen.kt:272)"
                )
            }

            // The icon's content description is "more", and the remaining arguments are passed as
            // given.
            Icon(2131231240, "more", null, null, null, null, null, 0.0f, null, 0, composer, 48, 1020)

            // traceEventEnd is guarded by the same check as the start call, so starts and ends
            // stay paired while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
