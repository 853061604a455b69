/*
 * Builder seeded with Point's default instance; the second constructor accepts a PointOrdinalMap
 * and never reads it.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class PointBuilder extends zbue implements zbvy {
    public PointBuilder() {
        super(Point.getDefaultInstance());
    }

    public PointBuilder(final PointOrdinalMap pointOrdinalMap) {
        super(Point.getDefaultInstance());
    }
}
