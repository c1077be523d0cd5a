/*
 * Wraps ExternalLinkBannerLambda as a keyed, untracked ComposableLambda instance and exposes it as
 * a top-level value.
 */
package banner2

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

val externalLinkBannerLambda: ComposableLambda = composableLambdaInstance(
  key = -1277490296,
  tracked = false,
  block = ExternalLinkBannerLambda
)
