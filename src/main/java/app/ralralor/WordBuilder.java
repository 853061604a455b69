/*
 * Builder seeded with Word's default instance; the second constructor takes a WordOrdinalMap and
 * never reads it.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class WordBuilder extends zbue implements zbvy {
    public WordBuilder() {
        super(Word.getDefaultInstance());
    }

    public WordBuilder(final WordOrdinalMap wordOrdinalMap) {
        super(Word.getDefaultInstance());
    }
}
