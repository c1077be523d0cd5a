// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import java.text.Normalizer

/**
 * Text search over the catalogue for the backend stand-in: motions ranked by how well their title,
 * subtitle, tags and collection titles match the query's words (whole words first, then prefixes),
 * suggestions completing the last word of a query, and trending tags by use.
 */
class CatalogueSearch(private val catalogue: Catalogue) {
    private class Entry(val motion: Catalogue.Motion, val fields: List<Pair<List<String>, Int>>)

    private val entries = catalogue.motions.map { motion ->
        Entry(
            motion,
            listOf(
                words(motion.tags.joinToString(" ")) to 4,
                words(motion.title) to 3,
                words(catalogue.collectionsOf(motion).joinToString(" ") { it.title }) to 2,
                words(motion.subtitle) to 1,
            ),
        )
    }

    /** The words suggestions are made of: tags and titles, with how often each is used. */
    private val vocabulary: Map<String, Long> = buildMap<String, Long> {
        catalogue.motions.forEach { m ->
            (m.tags + m.title).forEach { phrase -> merge(phrase.lowercase().trim(), 1 + m.swapCount, Long::plus) }
        }
        catalogue.collections.forEach { merge(it.title.lowercase().trim(), 1, Long::plus) }
    }.filterKeys { it.isNotEmpty() }

    /** Motions matching every word of the query, best first; pro or IP motions can be left out. */
    fun motions(query: String, includePro: Boolean = true, skipIpContent: Boolean = false): List<Catalogue.Motion> {
        val terms = words(query)
        if (terms.isEmpty()) return emptyList()
        return entries
            .filter { (includePro || !it.motion.pro) && !(skipIpContent && it.motion.ipContent) }
            .mapNotNull { entry ->
                val scores = terms.map { term -> entry.fields.maxOf { (words, weight) -> weight * match(term, words) } }
                if (scores.any { it == 0 }) null else entry.motion to scores.sum()
            }
            .sortedWith(compareByDescending<Pair<Catalogue.Motion, Int>> { it.second }.thenByDescending { it.first.swapCount })
            .map { it.first }
    }

    /** Tags and titles that start with the query or contain a word starting with its last word. */
    fun suggestions(query: String, limit: Int = 10): List<String> {
        val q = normalize(query).trim()
        if (q.isEmpty()) return emptyList()
        return vocabulary.entries
            .filter { (phrase, _) -> normalize(phrase).let { it.startsWith(q) || words(it).any { w -> w.startsWith(q) } } && normalize(phrase) != q }
            .sortedWith(compareBy<Map.Entry<String, Long>> { !normalize(it.key).startsWith(q) }.thenByDescending { it.value })
            .take(limit)
            .map { it.key }
    }

    /** The tags of the most used motions. */
    fun trendingTags(limit: Int = 10): List<String> =
        catalogue.motions.flatMap { m -> m.tags.map { it.lowercase() to m.swapCount } }
            .groupBy({ it.first }, { it.second })
            .entries.sortedByDescending { it.value.sum() }
            .take(limit)
            .map { it.key }

    private fun match(term: String, words: List<String>): Int = when {
        term in words -> 2
        words.any { it.startsWith(term) } -> 1
        else -> 0
    }

    companion object {
        fun normalize(text: String): String =
            Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")

        fun words(text: String): List<String> =
            normalize(text).split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
    }
}
