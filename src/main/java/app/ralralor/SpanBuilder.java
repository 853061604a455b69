/*
 * Builder for Span: both constructors seed zbue with Span's default instance, and the
 * TextPageOrdinalMap parameter is never read.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class SpanBuilder extends zbue implements zbvy {
    public SpanBuilder() {
        super(Span.getDefaultInstance());
    }

    public SpanBuilder(final TextPageOrdinalMap spanOrdinalMap) {
        super(Span.getDefaultInstance());
    }
}
