package localization

/**
 * The country the backend places the user in, and when it last decided so (epoch seconds).
 */
data class Localization(
    val countryCode: String?,
    val timestampSeconds: Long?,
)
