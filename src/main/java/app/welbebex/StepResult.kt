/*
 * Lists the outcomes a step can report: idle, skip, cancel, back with a face count, or continue
 * with a layout result.
 */
package app.welbebex

sealed interface StepResult {
    object Idle : StepResult
    object Skip : StepResult
    object Cancel : StepResult
    data class Back(val facesCount: Int) : StepResult
    data class Continue(val result: FaceLayoutResult) : StepResult
}
