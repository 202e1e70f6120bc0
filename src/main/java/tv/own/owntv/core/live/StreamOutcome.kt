package tv.own.owntv.core.live

/** How one probe stream went: it kept flowing, an earlier stream stopped meanwhile, or it never started. */
enum class StreamOutcome { FLOWING, EARLIER_STREAM_DIED, NEVER_STARTED }
