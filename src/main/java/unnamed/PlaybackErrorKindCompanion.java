package unnamed;

/**
 * Companion of PlaybackErrorLog$Kind.
 */
public final class PlaybackErrorKindCompanion {
}
