package carousel

/**
 * Represents the state of the panel.
 */
enum class PanelState {
    /**
     * Only two states; no in-between panel position exists.
     */
    EXPANDED,
    COLLAPSED
}
