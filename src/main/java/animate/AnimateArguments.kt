/*
 * Gets the intro parameters an animate screen was opened with. Result arguments carry their
 * applied intro, and saved clips have none, so callers get null for them.
 */
package animate

import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.animate.presentation.model.AnimateScreenArguments
import revive.app.feature.animate.presentation.model.SavedClipArguments
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams

fun AnimateScreenArguments.findAddIntro(): LanvaVelParams.AddIntro? {
    return when (this) {
        is AnimateResultArguments -> appliedIntroParams
        is SavedClipArguments -> null
    }
}
