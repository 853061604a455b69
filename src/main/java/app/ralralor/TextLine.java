/*
 * Value class holding a String, a boolean and a bit field, with one default instance registered
 * with zbuk when the class loads. zbb dispatches on the code minus one: 0 gives byte 1, 2 the zbA
 * result, 3 a fresh TextLine, 4 a TextBuilder, 5 the default, and any other value null.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextLine extends zbuk implements zbvy {
    private static final TextLine DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Starts empty rather than null on every new instance, including the default one.
     */
    private String text = "";
    private boolean isVertical;

    static {
        TextLine vision_text_bundled_detectorparams = new TextLine();
        DEFAULT_INSTANCE = vision_text_bundled_detectorparams;
        zbuk.zbD(TextLine.class, vision_text_bundled_detectorparams);
    }

    public static TextLine getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new TextBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new TextLine();
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
