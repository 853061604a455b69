/*
 * Value class wrapping one ColorInfo plus a bit field, with a default instance registered with
 * zbuk at class load. zbb turns an integer code into that default, a new ParagraphInfo, a
 * ColorBuilder seeded from the default, or the constant byte 1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ParagraphInfo extends zbuk implements zbvy {

    private static final ParagraphInfo DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Has no initializer, so it is null on a fresh instance and on the default instance.
     */
    private ColorInfo color;

    static {
        ParagraphInfo vision_text_bundled_labels = new ParagraphInfo();
        DEFAULT_INSTANCE = vision_text_bundled_labels;
        zbuk.zbD(ParagraphInfo.class, vision_text_bundled_labels);
    }

    public static ParagraphInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // zbb(1, ...) gives i2 0 and byte 1, while zbb(2, ...) gives i2 1, which no branch
        // handles, so it returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ColorBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ParagraphInfo();
        }
        Object[] objArr = {"", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
    
}
