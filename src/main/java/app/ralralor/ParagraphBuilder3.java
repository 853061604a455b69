/*
 * Builder for Paragraph: each constructor passes Paragraph's default instance to zbue, and the
 * ParagraphOrdinalMap parameter goes unread, which lets zbb call it with null.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ParagraphBuilder3 extends zbue implements zbvy {
    public ParagraphBuilder3() {
        super(Paragraph.getDefaultInstance());
    }

    public ParagraphBuilder3(final ParagraphOrdinalMap paragraphOrdinalMap) {
        super(Paragraph.getDefaultInstance());
    }
}
