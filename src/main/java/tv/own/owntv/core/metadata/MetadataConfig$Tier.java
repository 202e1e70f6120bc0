package tv.own.owntv.core.metadata;

/**
 * Who answers the app's TMDB requests: the default worker (shared, with a request quota), TMDB itself with the
 * user's own API key, or the user's self-hosted server.
 */
public enum MetadataConfig$Tier {
    DEFAULT_WORKER,
    OWN_KEY,
    SELF_HOST
}
