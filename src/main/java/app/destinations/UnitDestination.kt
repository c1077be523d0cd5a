package app.destinations

/**
 * Destination whose navigation arguments are [Unit].
 */
interface UnitDestination : TypedDestination<Unit>, com.ramcosta.composedestinations.spec.DirectionDestinationSpec
