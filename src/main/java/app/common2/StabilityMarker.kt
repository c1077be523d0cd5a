package app.common2

/**
 * Declares no members, so an instance carries no data.
 */
class StabilityMarker
