package app.home.feed

import search.RecentSearch

/** Orders [RecentSearch] entries by descending timestamp. */
class DescendingDateComparator : Comparator<RecentSearch> {
  /**
   * Swapped arguments reverse the order: timestamp 9 sorts before timestamp 5.
   */
  override fun compare(first: RecentSearch, second: RecentSearch) =
    compareValues(second.timestamp, first.timestamp)
}
