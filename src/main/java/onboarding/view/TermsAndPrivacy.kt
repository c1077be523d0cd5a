/*
 * Shows the legal-consent sentence from resources as centered, half-transparent white text with
 * the terms and privacy-policy phrases underlined. Each phrase's position comes from searching the
 * full sentence. The same offsets drive both the underline spans and the click handler. Clicks go
 * to a LegalLinkClickListener built from those offsets, the two phrases and the two callbacks.
 */
package onboarding.view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ReviveTypography
import revive.app.R

@Composable
fun TermsAndPrivacy(
    onTermsClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onPrivacyClick: (String) -> Unit
) {
    val text = stringResource(id = R.string.terms_and_privacy_description)
    val termsText = stringResource(id = R.string.terms)
    val privacyPolicyText = stringResource(id = R.string.privacy_policy)
    // indexOf gives the first match. For example, with the sentence "By continuing you accept
    // Terms and Privacy Policy" and the phrase "Terms", the start is 25 and the span below ends at
    // 30.
    val termsStartIndex = remember(termsText) { text.indexOf(termsText) }
    val privacyPolicyStartIndex = remember(privacyPolicyText) { text.indexOf(privacyPolicyText) }
    // Not remembered, so the annotated string is rebuilt on every recomposition from the
    // remembered offsets.
    val annotatedString = buildAnnotatedString {
        append(text)
        addStyle(
            style = ReviveTypography.underlineSpanStyle,
            start = termsStartIndex,
            end = termsStartIndex + termsText.length
        )
        addStyle(
            style = ReviveTypography.underlineSpanStyle,
            start = privacyPolicyStartIndex,
            end = privacyPolicyStartIndex + privacyPolicyText.length
        )
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier.alpha(0.5f),
        style = MaterialTheme.typography.caption.copy(
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        ),
        onClick = remember(
            termsStartIndex,
            termsText,
            onTermsClick,
            privacyPolicyStartIndex,
            privacyPolicyText,
            onPrivacyClick
        ) {
            // Rebuilt only when one of the six keys changes, so otherwise ClickableText keeps the
            // same click handler across recompositions.
            LegalLinkClickListener(
                termsStart = termsStartIndex,
                termsText = termsText,
                onTermsClick = onTermsClick,
                privacyStart = privacyPolicyStartIndex,
                privacyText = privacyPolicyText,
                onPrivacyClick = onPrivacyClick
            )
        }
    )
}
