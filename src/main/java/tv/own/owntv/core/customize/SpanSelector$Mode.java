package tv.own.owntv.core.customize;

/** What a span of items chosen on the customize screen is for: a plain selection, hiding, or grouping under a name. */
public enum SpanSelector$Mode {
    SELECT,
    HIDE,
    RENAME
}
