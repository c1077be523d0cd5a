package app.destinations

/**
 * Destination whose navigation arguments are [Unit].
 */
interface UnitDestination : TypedDestination<Unit>, t8.a, t8.c
