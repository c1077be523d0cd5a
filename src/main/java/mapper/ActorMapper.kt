package mapper

import app.data.entity.ActorEntity
import app.intro.model.MotionActor

/**
 * Stores a motion's actor as its Room row: the same id and preview image.
 */
fun MotionActor.toActorEntity(): ActorEntity = ActorEntity(id, previewUrl)
