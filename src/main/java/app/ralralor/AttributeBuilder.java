/*
 * Builds Attribute values: both constructors seed the zbue base with Attribute's shared default
 * instance, and the second never reads its AttributeOrdinalMap argument.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class AttributeBuilder extends zbue implements zbvy {
    public AttributeBuilder() {
        super(Attribute.getDefaultInstance());
    }

    public AttributeBuilder(final AttributeOrdinalMap attributeOrdinalMap) {
        super(Attribute.getDefaultInstance());
    }
}
