package app.recorder

// Enum for panel states
enum class PanelState {
  /**
   * Only these two states exist.
   */
  Collapsed, Expanded
}
