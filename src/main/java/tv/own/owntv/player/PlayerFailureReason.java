/*
 * Pairs each failure reason with a string resource id that is fixed when the constant is built and
 * read back through getMessageRes. The set covers decoder trouble, HTTP status failures, network,
 * format and audio errors, and notices about switching to a fallback path. Callers get the message
 * id, not the text, and turn it into words themselves.
 */
package tv.own.owntv.player;

import androidx.annotation.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import tv.own.owntv.R;

/**
 * Typed reason a playback failure surfaces to the user. Each maps to a single
 * `@StringRes` message.
 */
public enum PlayerFailureReason {
    DECODER_BUSY(R.string.player_failure_decoder_busy),
    DECODER_TRANSIENT(R.string.player_failure_decoder_transient),
    UNSUPPORTED_VIDEO(R.string.player_failure_unsupported_video),
    DECODER_MEMORY(R.string.player_failure_decoder_memory),
    DRM(R.string.player_failure_drm),
    /**
     * Five HTTP_ constants follow, one per status code in the name, each with its own message
     * resource.
     */
    HTTP_509(R.string.player_failure_http_509),
    HTTP_403(R.string.player_failure_http_403),
    HTTP_401(R.string.player_failure_http_401),
    HTTP_404(R.string.player_failure_http_404),
    HTTP_400(R.string.player_failure_http_400),
    SSL(R.string.player_failure_ssl),
    FORMAT(R.string.player_failure_format),
    NETWORK(R.string.player_failure_network),
    AUDIO(R.string.player_failure_audio),
    /**
     * The constants ending in _FALLBACK or HANDOFF report a switch to another playback path, not a
     * final stop.
     */
    SOFTWARE_FALLBACK(R.string.player_failure_software_fallback),
    COPY_MODE_FALLBACK(R.string.player_failure_copy_mode_fallback),
    ARCHIVE_SOFTWARE_FALLBACK(R.string.player_failure_archive_software_fallback),
    STEREO_FALLBACK(R.string.player_failure_stereo_fallback),
    ONE_SESSION_PROVIDER(R.string.player_failure_one_session_provider),
    MPV_HANDOFF(R.string.player_failure_mpv_handoff),
    LIVE_FALLBACK(R.string.player_failure_live_fallback),
    LIVE_NO_FALLBACK(R.string.player_failure_live_no_fallback),
    STREAM_REPORT(R.string.player_failure_stream_report);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Set once in the constructor and never changed, so a constant's message id is the same for
     * the life of the process.
     */
    @StringRes
    private final int messageRes;

    PlayerFailureReason(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the resource id, not text; the caller must resolve it against the app's resources to
     * show a message.
     */
    public final int getMessageRes() {
        return messageRes;
    }
}
