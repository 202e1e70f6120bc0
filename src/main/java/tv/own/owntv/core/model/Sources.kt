package tv.own.owntv.core.model

/** Stored kind of a source (sources.type). */
enum class SourceType { XTREAM, M3U, STALKER }

/** Whether a source's server plays live streams as HLS (sources.hlsSupport). */
enum class HlsSupport { SUPPORTED, UNSUPPORTED, UNKNOWN }
