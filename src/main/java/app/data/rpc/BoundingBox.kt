/*
 * Turns a bounding box into [x, y] lists: top-left, then bottom-right.
 */
package app.data.rpc

import ml.v1.EmbeddingModels

fun EmbeddingModels.BoundingBox.toCornerPoints(): List<List<Float>> {
  return listOf(
    listOf(topLeft.x, topLeft.y),
    listOf(bottomRight.x, bottomRight.y),
  )
}
