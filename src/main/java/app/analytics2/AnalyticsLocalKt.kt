/*
 * Provides a composition local for the analytics instance that fails when read without a provider,
 * plus a Boolean-to-status-word helper.
 */
package app.analytics2

import androidx.compose.runtime.compositionLocalOf
import revive.app.feature.analytics.ReviveAnalytics

public val LocalReviveAnalytics = compositionLocalOf<ReviveAnalytics> {
    error("Revive analytics not provided")
}

fun Boolean.statusText(): String {
    return if (this) "enabled" else "disabled"
}
