package lazyaccess

/**
 * A handle whose value is built on its first read and kept after.
 */
typealias SocialAuthProvider<T> = dagger.Lazy<T>
