package bottomsheet

/**
 * Two outcomes of the push permission flow: REVIEW and SUCCESS.
 */
internal enum class PushPermissionResult2 {
    REVIEW,
    SUCCESS,
}
