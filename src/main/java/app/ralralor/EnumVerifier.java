/*
 * Accepts exactly the integers 0 through 3 through zba, and exposes one shared INSTANCE.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

public final class EnumVerifier implements zbuo {
    public static final zbuo INSTANCE = new EnumVerifier();

    @Override
    public final boolean zba(final int n) {
        return n == 0 || n == 1 || n == 2 || n == 3;
    }
}
