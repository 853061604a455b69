/*
 * Shared zbuo predicate that accepts exactly the integers 0, 1 and 2 and rejects every other
 * value.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class LevelChecker implements zbuo {
    public static final zbuo INSTANCE = new LevelChecker();

    @Override
    public final boolean zba(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
