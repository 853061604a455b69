/*
 * Builder seeded with Element's shared default instance by both constructors; the second
 * constructor never reads its ElementOrdinalMap argument.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ElementBuilder2 extends zbue implements zbvy {
    public ElementBuilder2() {
        super(Element.getDefaultInstance());
    }

    public ElementBuilder2(final ElementOrdinalMap elementOrdinalMap) {
        super(Element.getDefaultInstance());
    }
}
