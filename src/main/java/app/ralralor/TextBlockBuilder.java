/*
 * Builder for TextBlock: both constructors pass TextBlock's default instance to zbue, and the
 * second ignores its TextBlockOrdinalMap.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBlockBuilder extends zbue implements zbvy {
    public TextBlockBuilder() {
        super(TextBlock.getDefaultInstance());
    }

    public TextBlockBuilder(final TextBlockOrdinalMap textBlockOrdinalMap) {
        super(TextBlock.getDefaultInstance());
    }
}
