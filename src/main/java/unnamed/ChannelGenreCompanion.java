package unnamed;

/**
 * Companion of ChannelGenre.
 */
public final class ChannelGenreCompanion {
}
