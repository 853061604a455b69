/*
 * Value class with a boolean, a zbbk, a zbbe, a ColorOptions and a bit field, plus a default
 * instance registered with zbuk at class load. Unlike its sibling classes, zbb keeps a cached
 * byte: one code reads it and every unhandled code overwrites it. Other codes return the default,
 * a fresh PageResult or a ResultBuilder.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbe;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class PageResult extends zbuk implements zbvy {
    private static final PageResult DEFAULT_INSTANCE;
    private int bitField0;
    private boolean hasConfidence;
    private zbbk words;
    private zbbe lines;
    private ColorOptions language;
    /**
     * Starts at 2, which is neither of the 0 or 1 values the setter branch writes, so a read
     * before any write returns 2.
     */
    private byte memoizedIsInitialized = 2;

    static {
        PageResult chatresult = new PageResult();
        DEFAULT_INSTANCE = chatresult;
        zbuk.zbD(PageResult.class, chatresult);
    }

    public static PageResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return this.memoizedIsInitialized;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ResultBuilder();
                }
                if (i2 != 5) {
                    // Reached for every code outside 1 and 3 to 6. zbb(2, null, null) stores 0,
                    // while zbb(2, x, null) with a non-null x stores 1; both return null.
                    if (obj == null) {
                        i2 = 0;
                    } else {
                        i2 = 1;
                    }
                    this.memoizedIsInitialized = (byte) i2;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new PageResult();
        }
        Object[] objArr = {"", "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
