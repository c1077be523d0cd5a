/*
 * Provides an optional ad-eligibility checker through Compose, defaulting to null.
 */
package app.ads

import androidx.compose.runtime.compositionLocalOf

object AdCompositionLocals {
    val LocalAdState = compositionLocalOf<AdEligibility?> { null }
}
