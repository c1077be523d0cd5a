/*
 * Holds read-only sets of lowercase alias strings, one set per period length, from week through
 * lifetime.
 */
package app.billing6

object PeriodAliases {
    val weekAliases = setOf("1w", "wk", "week")
    val monthAliases = setOf("1m", "mo", "month")
    val threeMonthAliases = setOf("3m", "3mo", "3month")
    val sixMonthAliases = setOf("6m", "6mo", "6month")
    val yearAliases = setOf("1y", "yr", "year", "annual")
    val lifetimeAliases = setOf("lt", "lifetime")
}
