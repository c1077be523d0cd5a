package logging

/**
 * The app's logging calls, in one place: each level forwards to [Timber], which hands the line to
 * every planted tree (none in a release build).
 */
object Logger {
    fun log(message: String) = Timber.debug(message)

    fun d(message: String?) = Timber.debug(message)

    fun d(t: Throwable?) = Timber.debugError(t)

    fun debug(message: String) = Timber.debug(message)

    fun v(message: String) = Timber.verbose(message)

    fun verbose(message: String) = Timber.verbose(message)

    fun i(message: String) = Timber.info(message)

    fun info(message: String) = Timber.info(message)

    fun warn(message: String) = Timber.warn(message)

    fun warning(message: String) = Timber.warn(message)

    fun e(message: String) = Timber.warn(message)

    fun e(t: Throwable?, message: String) = Timber.debugWithError(t, message)

    fun error(message: String, t: Throwable? = null) = Timber.debugWithError(t, message)

    fun error(t: Throwable?, message: String) = Timber.debugWithError(t, message)

    /** Tags the next line of the calling thread as gRPC traffic. */
    fun setGrpcTag() = Timber.setGrpcTag()
}
