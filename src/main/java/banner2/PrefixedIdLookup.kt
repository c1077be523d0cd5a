/*
 * Maps an integer id to a prefixed string, for example 7 to "blv_7".
 */
package banner2

internal val PrefixedIdLookup: (Int) -> Any? = { id -> "blv_$id" }
