/*
 * Ties each genre constant to three values given at construction: a localized label resource, an
 * English label, and a dot colour stored as a long. Callers read them through three getters.
 * getEntries yields all eighteen constants in declaration order, while ORDER gives sixteen of them
 * in a different sequence. Enum constants are initialized before ORDER during class setup, so the
 * list never holds nulls.
 */
package tv.own.owntv.ui.components;

import androidx.annotation.StringRes;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import tv.own.owntv.R;
import unnamed.by4;
import unnamed.ChannelGenreCompanion;

/**
 * Coarse channel genre taxonomy.
 *
 * `displayLabelRes` is the localized UI string.
 * `canonicalLabel` is the unlocalized English label.
 */
public enum ChannelGenre {
    /**
     * Canonical labels are written out because they can differ from name(), as with SCIFI and
     * "Sci-Fi". by4.c packs each dot colour as a Compose colour value.
     */
    SPORT(R.string.home_genre_sport, "Sport", by4.c(4283215696L)),
    NEWS(R.string.home_genre_news, "News", by4.c(4293874512L)),
    MOVIES(R.string.home_genre_movies, "Movies", by4.c(4289415100L)),
    SERIES(R.string.home_genre_series, "Series", by4.c(4282211070L)),
    KIDS(R.string.home_genre_kids, "Kids", by4.c(4294947584L)),
    MUSIC(R.string.home_genre_music, "Music", by4.c(4282557941L)),
    DOCUMENTARY(R.string.home_genre_documentary, "Documentary", by4.c(4280723098L)),
    ANIME(R.string.home_genre_anime, "Anime", by4.c(4292149497L)),
    ENTERTAINMENT(R.string.home_genre_entertainment, "Entertainment", by4.c(4286336511L)),
    RELIGIOUS(R.string.home_genre_religious, "Religious", by4.c(4287458915L)),
    /**
     * ADULT is one of the two constants left out of ORDER, so code walking ORDER never reaches it.
     */
    ADULT(R.string.home_genre_adult, "Adult", by4.c(4286091420L)),
    ACTION(R.string.home_genre_action, "Action", by4.c(4294930499L)),
    COMEDY(R.string.home_genre_comedy, "Comedy", by4.c(4294962776L)),
    DRAMA(R.string.home_genre_drama, "Drama", by4.c(4284246976L)),
    HORROR(R.string.home_genre_horror, "Horror", by4.c(4290190364L)),
    SCIFI(R.string.home_genre_scifi, "Sci-Fi", by4.c(4278238420L)),
    ROMANCE(R.string.home_genre_romance, "Romance", by4.c(4293673082L)),
    /**
     * OTHER is the second constant missing from ORDER; only getEntries includes it.
     */
    OTHER(R.string.home_genre_other, "Other", by4.c(4288585374L));

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @StringRes
    private final int displayLabelRes;
    private final String canonicalLabel;
    /**
     * Holds the value exactly as by4.c returned it; getDot_0d7_KjU hands it back unchanged.
     */
    private final long dot;

    ChannelGenre(@StringRes int displayLabelRes, String canonicalLabel, long dot) {
        this.displayLabelRes = displayLabelRes;
        this.canonicalLabel = canonicalLabel;
        this.dot = dot;
    }

    public static final ChannelGenreCompanion Companion = new ChannelGenreCompanion();

    /**
     * The sequence differs from declaration order: RELIGIOUS and ANIME come third and fourth here,
     * and MOVIES and SERIES move to the end.
     */
    public static final java.util.List<ChannelGenre> ORDER = CollectionsKt.listOf(new ChannelGenre[]{
        SPORT, NEWS, RELIGIOUS, ANIME, KIDS, MUSIC, DOCUMENTARY,
        SCIFI, HORROR, ROMANCE,
        COMEDY, ACTION, DRAMA, ENTERTAINMENT,
        MOVIES, SERIES,
    });

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getCanonicalLabel() {
        return canonicalLabel;
    }

    /**
     * Returns the resource id, not text; callers resolve it against the current locale to get the
     * shown label.
     */
    public final int getDisplayLabelRes() {
        return displayLabelRes;
    }

    public final long getDot_0d7_KjU() {
        return dot;
    }
}
