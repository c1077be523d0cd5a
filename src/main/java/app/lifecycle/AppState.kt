/*
 * App visibility states, each paired with a lowercase text label.
 */
package app.lifecycle

enum class AppState(val label: String) {
    FOREGROUND("foreground"),
    BACKGROUND("background")
}
