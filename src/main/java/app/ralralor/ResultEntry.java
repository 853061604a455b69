/*
 * Value class holding a String and a zbut list, typed as zbuk<ResultEntry, ChatItem>. zbb also
 * returns a new ChatItem for code 5. A default instance is registered with zbuk at class load, and
 * zbb maps the other codes to that default, a fresh ResultEntry or the byte 1.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ResultEntry extends zbuk<ResultEntry, ChatItem> implements zbvy {

    private static final ResultEntry DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Each instance starts with the list returned by zbuk.zby() rather than null.
     */
    private zbut entries = zbuk.zby();
    private String name = "";

    static {
        ResultEntry vision_text_bundled_fields = new ResultEntry();
        DEFAULT_INSTANCE = vision_text_bundled_fields;
        zbuk.zbD(ResultEntry.class, vision_text_bundled_fields);
    }

    public static ResultEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // For example, zbb(4, ...) gives i2 3 and a new ResultEntry, whose list again comes from
        // zbuk.zby().
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ChatItem();
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ResultEntry();
        }
        // WordInfo.class is the only entry in this array that is not a string.
        Object[] objArr = {"", "", WordInfo.class, ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);

    }
}
