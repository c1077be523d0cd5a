/*
 * Serializable title and subtitle for a local push, plus a config name; the secondary constructor
 * fills that name with a fixed default.
 */
package app.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("revive.app.feature.core.data.model.notification.LocalPushModel")
data class LocalPushModel(
  val title: String,
  val subtitle: String,
  val configName: String,
) {
  // configName is always serialized and required when decoding
  constructor(title: String, subtitle: String) : this(title, subtitle, "android_new_content_push_copy")
}
