/*
 * Span is a message type with an Object value and an int kind starting at 0. It keeps one default
 * instance registered during class initialization. Its zbb hands out SpanBuilder builders and
 * passes Style.class and Link.class to zbA after two string slots.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Span extends zbuk implements zbvy {
    private static final Span DEFAULT_INSTANCE;
    private Object value;
    private int kind = 0;

    static {
        Span Span = new Span();
        DEFAULT_INSTANCE = Span;
        zbuk.zbD(Span.class, Span);
    }

    public static Span getDefaultInstance() {
        return Span.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Span.DEFAULT_INSTANCE;
            }
            case 4: {
                // null resolves to SpanBuilder's constructor taking a TextPageOrdinalMap, which is
                // ignored, so the builder starts from Span's default instance.
                return new SpanBuilder(null);
            }
            case 3: {
                return new Span();
            }
            case 2: {
                final Object[] array = new Object[4];
                array[0] = "";
                array[1] = "";
                array[2] = Style.class;
                array[3] = Link.class;
                return zbuk.zbA(Span.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
    }
}
