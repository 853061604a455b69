/*
 * Builder for Box: both constructors start from Box's default instance, and the
 * TextBlockOrdinalMap parameter is not read.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BoxBuilder extends zbue implements zbvy {
    public BoxBuilder() {
        super(Box.getDefaultInstance());
    }

    public BoxBuilder(final TextBlockOrdinalMap boxOrdinalMap) {
        super(Box.getDefaultInstance());
    }
}
