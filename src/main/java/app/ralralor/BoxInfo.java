/*
 * Value class holding two longs and a bit field, with one default instance registered with zbuk at
 * class load. zbb turns an integer code into that default, a new BoxInfo, an ElementInfoBuilder or
 * the byte 1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class BoxInfo extends zbuk implements zbvy {

    private static final BoxInfo DEFAULT_INSTANCE;
    private int bitField0;
    private long top;
    private long left;

    static {
        BoxInfo vision_text_bundled_remoteconfiginfo = new BoxInfo();
        DEFAULT_INSTANCE = vision_text_bundled_remoteconfiginfo;
        zbuk.zbD(BoxInfo.class, vision_text_bundled_remoteconfiginfo);
    }

    public static BoxInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // Codes are shifted down by one: zbb(5, ...) gives i2 4 and returns an ElementInfoBuilder,
        // while zbb(2, ...) gives i2 1, which no branch handles, so it returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ElementInfoBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new BoxInfo();
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
