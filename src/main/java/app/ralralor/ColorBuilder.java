/*
 * Builder for ParagraphInfo, seeded with its default instance; ParagraphInfo.zbb returns one for
 * code 5.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ColorBuilder extends zbue implements zbvy {

    public ColorBuilder() { super(ParagraphInfo.getDefaultInstance()); }
}
