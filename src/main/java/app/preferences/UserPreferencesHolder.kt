package app.preferences

import app.animation.AnimationUsageCounter

/**
 * Exposes an AnimationUsageCounter under the name userPreferences and holds no other state.
 */
class UserPreferencesHolder(val userPreferences: AnimationUsageCounter)
