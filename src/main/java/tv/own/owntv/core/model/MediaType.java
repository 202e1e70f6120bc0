package tv.own.owntv.core.model;

/** Kind of a catalog item; the name is stored in the database's mediaType columns. */
public enum MediaType {
    LIVE,
    MOVIE,
    SERIES,
    EPISODE
}
