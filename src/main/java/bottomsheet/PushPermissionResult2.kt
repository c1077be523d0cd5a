/*
 * Declares the two values REVIEW and SUCCESS of PushPermissionResult2.
 */
package bottomsheet

enum class PushPermissionResult2 {
    REVIEW,
    SUCCESS,
}
