/*
 * Holds one zbut list field created from zbuk.zby() and a default instance registered during class
 * initialization. zbb returns a SymbolBuilder for builder requests, a new TextBlockList for
 * instance requests, and zbA's result built from the default instance and an array naming
 * BoxInfo.class.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * A repeated list of BoxInfo entries.
 */
public final class TextBlockList extends zbuk implements zbvy {
    private static final TextBlockList DEFAULT_INSTANCE;
    private zbut blocks = zbuk.zby();

    static {
        TextBlockList TextBlockList = new TextBlockList();
        DEFAULT_INSTANCE = TextBlockList;
        zbuk.zbD(TextBlockList.class, TextBlockList);
    }

    public static TextBlockList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // For example, n = 4 becomes 3 after the shift and returns a fresh TextBlockList with its
        // own list field, while n = 6 returns the shared default.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return TextBlockList.DEFAULT_INSTANCE;
            }
            case 4: {
                return new SymbolBuilder();
            }
            case 3: {
                return new TextBlockList();
            }
            case 2: {
                final Object[] array = new Object[2];
                array[0] = "";
                array[1] = BoxInfo.class;
                return zbuk.zbA(TextBlockList.DEFAULT_INSTANCE, "", array);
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
