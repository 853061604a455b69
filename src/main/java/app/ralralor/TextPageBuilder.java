/*
 * Builder for TextPage: both constructors start from TextPage's default instance, and the second
 * takes a TextBlockOrdinalMap it does not use.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextPageBuilder extends zbue implements zbvy {
    public TextPageBuilder() {
        super(TextPage.getDefaultInstance());
    }

    public TextPageBuilder(final TextBlockOrdinalMap textBlockOrdinalMap) {
        super(TextPage.getDefaultInstance());
    }
}
