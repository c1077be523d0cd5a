/*
 * Names the phases that a Progress state reports in its type field.
 */
package app.rennorel

enum class DetectionPhase {
  LookingForFaces,
  Animating
}
