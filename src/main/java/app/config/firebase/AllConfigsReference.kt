/*
 * Wraps a FirebaseRemoteConfig and hands back its full key-to-value map on every read.
 */
package app.config.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class AllConfigsReference(
  private val remoteConfig: FirebaseRemoteConfig
) {

  val all: Map<String, FirebaseRemoteConfigValue> get() {
    return remoteConfig.all
  }
}
