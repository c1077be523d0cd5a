/*
 * Captures the arguments of one termsAndPrivacy call at construction. Each invoke passes them back
 * with the composer it receives.
 */
package onboarding.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restart lambda that re-invokes termsAndPrivacy when its scope recomposes.
internal class LegalTextComposable(
    private val onTermsClick: (url: String) -> Unit,
    private val modifier: Modifier,
    private val onPrivacyClick: (url: String) -> Unit,
    private val `$changed`: Int,
    private val `$default`: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The changed flags get bit 1 set before updateChangedFlags, so the call repeats with that
        // bit marked.
        termsAndPrivacy(
            onTermsClick,
            modifier,
            onPrivacyClick,
            p1,
            updateChangedFlags(`$changed` or 1),
            `$default`,
        )
    }
}
