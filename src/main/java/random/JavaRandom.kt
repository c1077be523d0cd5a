/*
 * Implements BaseRandom's draws with the current thread's ThreadLocalRandom, so each thread uses
 * its own generator.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.BaseRandom

class JavaRandom : BaseRandom() {
    /**
     * The range is half-open: from is included and until is excluded, and from must be less than
     * until.
     */
    override fun nextInt2(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong2(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
