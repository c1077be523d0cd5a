/*
 * Holds one MotionMapper and exposes it unchanged as motionUiModelMapper.
 */
package feed.motion.ui

import mapper.MotionMapper

class MotionUiModelMapperHolder(
    val motionUiModelMapper: MotionMapper,
)
