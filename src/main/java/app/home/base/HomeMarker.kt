/*
 * Declares an empty class with no members or behavior.
 */
package app.home.base

class HomeMarker
