/*
 * Declares a suspending lookup of one motion by video id, motion id or both.
 */
package home.remote

import media.v1.Models

public interface MotionRemoteDataSource {
  public suspend fun getMotionById(videoId: String?, motionId: Long?): Models.Motion
}
