/*
 * Value class with one String field and a bit field, backed by a default instance registered with
 * zbuk at class load. zbb maps an integer code to that default, a fresh ColorInfo or an
 * ImageBuilder. ParagraphInfo holds a ColorInfo in its color field.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ColorInfo extends zbuk implements zbvy {

    private static final ColorInfo DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Starts empty rather than null on every new instance, including the default one.
     */
    private String language = "";

    static {
        ColorInfo vision_text_bundled_labelinfo = new ColorInfo();
        DEFAULT_INSTANCE = vision_text_bundled_labelinfo;
        zbuk.zbD(ColorInfo.class, vision_text_bundled_labelinfo);
    }

    public static ColorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // i2 is the code minus one: 0 gives byte 1, 3 a new ColorInfo and 5 the shared default.
        // For example, zbb(6, ...) returns DEFAULT_INSTANCE.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ImageBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ColorInfo();
        }
        Object[] objArr = {"", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
