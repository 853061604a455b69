/*
 * Value class with an int, a String and a bit field, backed by a default instance registered with
 * zbuk at class load. ResultEntry names WordInfo.class in its zbA array. zbb maps integer codes to
 * the default, a new WordInfo, a LineBuilder seeded from the default, or the byte 1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class WordInfo extends zbuk implements zbvy {

    private static final WordInfo DEFAULT_INSTANCE;
    private int bitField0;
    private int rank;
    private String value = "";

    static {
        WordInfo vision_text_bundled_labelentity = new WordInfo();
        DEFAULT_INSTANCE = vision_text_bundled_labelentity;
        zbuk.zbD(WordInfo.class, vision_text_bundled_labelentity);
    }

    public static WordInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // For example, zbb(4, ...) gives i2 3 and a new empty WordInfo, while zbb(7, ...) gives i2
        // 6, which no branch handles, so it returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new LineBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new WordInfo();
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);

    }
}
