/*
 * Immutable, value-compared UI state holding a collection id, a nullable cursor, a skip flag and
 * onboarding content.
 */
package app.feed

import androidx.compose.runtime.Immutable
import onboarding.OnboardingContent
import app.presentation.contract.UiState

@Immutable
data class OnboardingViewState(
    val collectionId: Long,
    val cursor: String?,
    val isSkipEnabled: Boolean,
    val content: List<OnboardingContent>,
) : UiState
