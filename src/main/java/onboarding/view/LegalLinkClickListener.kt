package onboarding.view

internal class LegalLinkClickListener(
    private val termsStart: Int,
    private val termsText: String,
    private val onTermsClick: (url: String) -> Unit,
    private val privacyStart: Int,
    private val privacyText: String,
    private val onPrivacyClick: (url: String) -> Unit,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Both ranges exclude their end offset. Terms is checked first, so an offset inside both
        // ranges goes to terms. Offsets outside both do nothing.
        when (offset) {
            in termsStart until termsStart + termsText.length -> {
                onTermsClick("https://legal.example/terms.html")
            }

            in privacyStart until privacyStart + privacyText.length -> {
                onPrivacyClick("https://legal.example/privacy.html")
            }
        }
    }
}
