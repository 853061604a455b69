/*
 * Value class with a long, a float and a bit field, sharing a default instance registered with
 * zbuk at class load. zbb turns integer codes into that default, a new ScoreInfo, a ScoreBuilder
 * or the byte 1, and returns null for any other code.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ScoreInfo extends zbuk implements zbvy {
    private static final ScoreInfo DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    /**
     * The field initializer sets this to 0.5, so the default instance and each new ScoreInfo start
     * at 0.5 rather than 0.
     */
    private float threshold = 0.50f;

    static {
        ScoreInfo vision_text_bundled_mlkitinfo = new ScoreInfo();
        DEFAULT_INSTANCE = vision_text_bundled_mlkitinfo;
        zbuk.zbD(ScoreInfo.class, vision_text_bundled_mlkitinfo);
    }

    public static  ScoreInfo getDefaultInstance() {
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
                    return new ScoreBuilder();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ScoreInfo();
        }
        Object[] objArr = {"", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
