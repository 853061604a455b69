/*
 * Fills a seven-entry int table once at class initialization, after calling zbuj.zba(). Indices 3,
 * 4, 2, 5, 6, 0 and 1 receive 1 to 7 in that order, so the table reads {6, 7, 3, 1, 2, 4, 5}. For
 * example, ORDINAL_MAP[2] is 3.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuj;

public final class WordOrdinalMap {
    public static final int[] ORDINAL_MAP;

    static {
        zbuj.zba();
        int[] map = new int[7];
        ORDINAL_MAP = map;
        try {
            map[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
