package unnamed

import android.content.SharedPreferences
import android.content.res.Resources
import java.io.File
import tv.own.owntv.R
import tv.own.owntv.core.theme.GlassSurface

/** Three counts: live, movies, series. */
data class CountSummary(@JvmField val first: Int, @JvmField val second: Int, @JvmField val third: Int)

/** The recorded export (settings `last_export_*`); path is null until one was made. */
data class BackupStatus(@JvmField val path: String?, @JvmField val at: Long, @JvmField val size: Long, @JvmField val encrypted: Boolean) {
    companion object {
        @JvmStatic fun read(prefs: SharedPreferences) = BackupStatus(prefs.getString("last_export_path", null), prefs.getLong("last_export_at", 0),
            prefs.getLong("last_export_size", 0), prefs.getBoolean("last_export_encrypted", false))
    }
}

/** What an import restored, as the backup page says it. */
fun ImportResult.describe(res: Resources): String =
    res.getString(R.string.more_backup_imported, favorites, history, progress, reorder, settingsChanged, unmatchedProfiles, unmatchedSources)

/** The local-sync folder: its path, how many files it holds and when the newest changed. */
data class LocalSyncStatus(@JvmField val path: String, @JvmField val files: Int, @JvmField val lastChange: Long) {
    companion object {
        @JvmStatic fun of(dir: File) = dir.listFiles().orEmpty().let { f -> LocalSyncStatus(dir.path, f.size, f.maxOfOrNull { it.lastModified() } ?: 0) }
    }
}

object Dimens {
    /** Preferred width of a menu panel (dp). */
    @JvmField val panelWidth = 320f
}

object GlassModifiers {
    /** The glass material of [surface] in [color], clipped to [shape] (painted as a plain background here). */
    @JvmStatic fun glass(m: UiModifier, surface: GlassSurface, color: Long, shape: ClipShape?, blur: Float, tint: Any?, highlight: Any?, focused: Boolean,
                         c: UiComposer, changed: Int, defaults: Int): UiModifier = ModifierOps.background(m, color, shape)
}
