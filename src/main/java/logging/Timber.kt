package logging

/**
 * Logging facade: the [Forest] companion forwards every call to all planted trees.
 */
class Timber private constructor() {

    abstract class Tree {
        /**
         * Each thread keeps its own tag. A value set on one thread is not seen by others.
         */
        val tag = ThreadLocal<String>()

        /** Log a verbose message with optional format args.  */
        abstract fun verbose(message: String?, vararg args: Any?)

        /** Log a verbose throwable with optional format args.  */
        abstract fun verboseWithError(t: Throwable?, message: String?, vararg args: Any?)

        /** Log a debug message with optional format args.  */
        abstract fun debug(message: String?, vararg args: Any?)

        /** Log a debug exception.  */
        abstract fun debugError(t: Throwable?)

        /** Log a debug exception and a message with optional format args.  */
        abstract fun debugWithError(t: Throwable?, message: String?, vararg args: Any?)

        /** Log an info message with optional format args.  */
        abstract fun info(message: String?, vararg args: Any?)

        /**
         * Log an info exception with optional format args.
         */
        abstract fun infoError(t: Throwable?, vararg args: Any?)

        /**
         * Log a warning message with optional format args.
         */
        abstract fun warn(message: String?, vararg args: Any?)
    }

    /**
     * A view into the planted trees as a tree itself.
     */
    companion object Forest : Tree() {
        private val treeList = ArrayList<Tree>()

        /**
         * Each call reads this array once, so one call logs to one consistent set of trees. An
         * empty array makes every call do nothing.
         */
        @Volatile
        var trees = emptyArray<Tree>()

        /**
         * Forwards to every planted tree in array order, spreading the args back out.
         */
        override fun verbose(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.verbose(message, *args)
            }
        }

        override fun verboseWithError(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.verboseWithError(t, message, *args)
            }
        }

        override fun debug(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.debug(message, *args)
            }
        }

        override fun debugError(t: Throwable?) {
            for (tree in trees) {
                tree.debugError(t)
            }
        }

        override fun debugWithError(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.debugWithError(t, message, *args)
            }
        }

        override fun info(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.info(message, *args)
            }
        }

        /**
         * No message parameter here, unlike the other error variants.
         */
        override fun infoError(t: Throwable?, vararg args: Any?) {
            for (tree in trees) {
                tree.infoError(t, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.warn(message, *args)
            }
        }

        /** Set the "gRPC" tag on every planted tree for the next logging call. */
        fun setGrpcTag() {
            // Sets the tag only for the calling thread, on trees planted at this moment.
            for (tree in trees) tree.tag.set("gRPC")
        }
    }
}
