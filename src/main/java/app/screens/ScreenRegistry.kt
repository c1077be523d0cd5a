/*
 * Adds no members of its own, so a ScreenRegistry is simply a ScreenEntry.
 */
package app.screens

interface ScreenRegistry : ScreenEntry
