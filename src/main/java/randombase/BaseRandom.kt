package randombase

import java.util.Random

/**
 * Random numbers in a range, drawn from a platform [Random].
 */
abstract class BaseRandom {
    abstract val random: Random

    abstract fun nextInt2(from: Int, until: Int): Int

    abstract fun nextLong2(from: Long, until: Long): Long
}
