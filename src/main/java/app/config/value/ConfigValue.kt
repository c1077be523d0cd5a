package app.config.value

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * One remote config value as the config source hands it out: the Firebase value, read with
 * asString/asLong/asDouble/asBoolean.
 */
typealias ConfigValue = FirebaseRemoteConfigValue
