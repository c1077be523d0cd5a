/*
 * Declares a mode with two values, Network and Manual, and no behaviour attached.
 */
package animate

enum class NetworkMode {
    Network,
    Manual
}
