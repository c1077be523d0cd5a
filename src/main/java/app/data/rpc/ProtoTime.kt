package app.data.rpc

import com.google.protobuf.Timestamp
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Converts a protobuf timestamp to a ZonedDateTime
 * in the system's timezone
 */
fun Timestamp.toZonedDateTime(): ZonedDateTime =
    Instant.ofEpochSecond(this.seconds, this.nanos.toLong())
        .atZone(ZoneId.systemDefault())
