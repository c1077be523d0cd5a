package app.diskcache

import android.os.StatFs
import java.io.Closeable
import java.io.IOException
import kotlinx.coroutines.b1
import kotlinx.coroutines.scheduling.b_2
import okio.FileSystem
import okio.Path

/**
 * A disk cache for retrieving files.
 */
interface DiskCache {
    /**
     * Opens an editor for the entry named [key], or returns null.
     */
    @Throws(IOException::class)
    fun openEditor(key: String): RealDiskCache.RealEditor?

    /**
     * Returns a snapshot of the entry named [key], or null.
     */
    @Throws(IOException::class)
    operator fun get(key: String): RealDiskCache.RealSnapshot?

    /**
     * The [FileSystem] that holds the cache.
     */
    val fileSystem: FileSystem

    /**
     * Only directory can be set. Size limits, file system and dispatcher are fixed.
     */
    class Builder {
        /**
         * Sets the directory where the cache will be stored.
         */
        var directory: Path? = null

        /**
         * The file system that holds the cache.
         */
        val fileSystem: FileSystem = FileSystem.SYSTEM

        /**
         * The maximum size of the cache in relation to the file system size.
         * [maxSizeFraction] is `0.02` (2% of the file system size).
         */
        val maxSizeFraction = 0.02 // 2%

        /**
         * The minimum size of the cache.
         * [minSize] is `10_485_760` (bytes).
         */
        val minSize: Long = 10L * 1024L * 1024L // 10 MiB

        /**
         * The maximum size of the cache.
         * [maxSize] is `262_144_000` bytes.
         */
        val maxSize: Long = 250L * 1024L * 1024L // 250 MiB

        /**
         * The dispatcher passed to [RealDiskCache].
         */
        val dispatcher: b_2 = b1.c_3

        /** Create a [RealDiskCache] from this builder's properties. */
        fun build(): RealDiskCache {
            // build() throws IllegalStateException if no directory was set.
            checkNotNull(directory) { "directory == null" }

            // Uses 2% of the volume's total capacity (block count times block size), kept within
            // 10–250 MiB. A 64 GiB volume gives about 1.28 GiB, capped to 250 MiB. A 256 MiB
            // volume gives about 5 MiB, raised to 10 MiB.
            val maxSize = when {
                maxSizeFraction > 0 -> try {
                    // StatFs needs an existing path, so the last directory level is created first.
                    // A failed mkdir is ignored.
                    val stats = StatFs(directory!!.toFile().apply { mkdir() }.absolutePath)
                    val available = maxSizeFraction * stats.blockCountLong * stats.blockSizeLong
                    available.toLong().coerceIn(minSize, this.maxSize)
                } catch (_: Exception) {
                    // If statting the volume fails, the minimum size is used and the build still
                    // succeeds.
                    minSize
                }
                else -> 0L
            }

            return RealDiskCache(
                maxSize = maxSize,
                directory = directory!!,
                fileSystem = fileSystem,
                dispatcher = dispatcher
            )
        }
    }

    /**
     * A snapshot of the values for an entry.
     */
    interface Snapshot : Closeable {
        /**
         * Returns an editor for this snapshot's entry, or null.
         */
        @Throws(IOException::class)
        fun edit(): RealDiskCache.RealEditor?

        /** Returns the file for the data of this snapshot. */
        val data: Path

        /** Returns the file for the metadata of this snapshot. */
        val metadata: Path
    }
}
