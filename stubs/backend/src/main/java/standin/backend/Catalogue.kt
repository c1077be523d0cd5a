// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.File

/**
 * The backend stand-in's content: collections of motions, covers and intro videos, read once at
 * start from `catalogue.json`. Media paths are relative to the catalogue's folder.
 */
class Catalogue(
    val collections: List<Collection> = emptyList(),
    val motions: List<Motion> = emptyList(),
    val covers: List<Cover> = emptyList(),
    val introVideos: List<IntroVideo> = emptyList(),
    val introCategories: List<IntroCategory> = emptyList(),
    val preconfiguredIntros: List<PreconfiguredIntro> = emptyList(),
    val popularImages: List<PopularImage> = emptyList(),
    /** App versions below this need the hard update; below [latestVersion], the flexible one. */
    val minVersion: String = "0",
    val latestVersion: String = "0",
) {
    class Collection(
        val id: Long = 0,
        val title: String = "",
        val audience: String = "ALL",
        val withSeeAll: Boolean = true,
        /** Home layout buckets this collection is part of; empty means only reachable by id. */
        val buckets: List<String> = emptyList(),
        /** Item references: `motion:<id>`, `cover:<id>`, `intro:<id>`, `preconfigured:<id>`. */
        val items: List<String> = emptyList(),
    )

    class Motion(
        val id: Long = 0,
        val videoId: String = "",
        val title: String = "",
        val subtitle: String = "",
        val tags: List<String> = emptyList(),
        val preview: String = "",
        val video: String = "",
        val width: Int = 0,
        val height: Int = 0,
        val pro: Boolean = false,
        val ipContent: Boolean = false,
        val publishedAt: Long = 0,
        val swapCount: Long = 0,
        val actors: List<Actor> = emptyList(),
    )

    class Actor(val id: String = "", val preview: String = "")

    class Cover(
        val id: Long = 0,
        /** The collection the cover opens. */
        val collection: Long = 0,
        val title: String = "",
        val subtitle: String = "",
        val preview: String = "",
        val audience: String = "ALL",
    )

    class IntroVideo(
        val id: Long = 0,
        val title: String = "",
        val category: Long = 0,
        val video: String = "",
        val preview: String = "",
        val width: Int = 0,
        val height: Int = 0,
    )

    class IntroCategory(val id: Long = 0, val title: String = "")

    /** A greeting ready to make: an intro video before a motion, played as its own video. */
    class PreconfiguredIntro(
        val id: Long = 0,
        val intro: Long = 0,
        val motion: Long = 0,
        val video: String = "",
        val preview: String = "",
        val width: Int = 0,
        val height: Int = 0,
    )

    class PopularImage(val id: Long = 0, val image: String = "", val width: Int = 0, val height: Int = 0)

    /** A collection by id; an intro category is served as the collection of its intro videos. */
    fun collection(id: Long): Collection? = collections.firstOrNull { it.id == id }
        ?: introCategories.firstOrNull { it.id == id }?.let { c -> Collection(c.id, c.title, items = introVideos.filter { it.category == id }.map { "intro:${it.id}" }) }

    fun motion(id: Long): Motion? = motions.firstOrNull { it.id == id }

    fun motionByVideoId(videoId: String): Motion? = motions.firstOrNull { it.videoId == videoId }

    fun cover(id: Long): Cover? = covers.firstOrNull { it.id == id }

    fun introVideo(id: Long): IntroVideo? = introVideos.firstOrNull { it.id == id }

    fun preconfiguredIntro(id: Long): PreconfiguredIntro? = preconfiguredIntros.firstOrNull { it.id == id }

    /** The motions listed in a collection, in order. */
    fun motionsOf(collection: Collection): List<Motion> =
        collection.items.filter { it.startsWith("motion:") }.mapNotNull { motion(it.substringAfter(':').toLong()) }

    /** The collections a motion is listed in. */
    fun collectionsOf(motion: Motion): List<Collection> =
        collections.filter { "motion:${motion.id}" in it.items }

    companion object {
        private val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

        fun read(file: File): Catalogue = file.reader().use { gson.fromJson(it, Catalogue::class.java) }
    }
}
