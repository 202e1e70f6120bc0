package unnamed;

/**
 * Companion of ChannelGenre.
 */
public final class m60 {
}
