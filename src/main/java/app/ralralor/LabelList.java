/*
 * Holds a single zbut list field and registers its default instance during class initialization.
 * Its zbb returns a ParagraphBuilder for builder requests and passes Label.class to zbA alongside
 * one string slot.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

/**
 * A repeated list of Label entries.
 */
public final class LabelList extends zbuk implements zbvy {
    private static final LabelList DEFAULT_INSTANCE;
    /**
     * Every new LabelList, including the default instance, starts with the value from zbuk.zby()
     * rather than null.
     */
    private zbut labels = zbuk.zby();

    static {
        LabelList LabelList = new LabelList();
        DEFAULT_INSTANCE = LabelList;
        zbuk.zbD(LabelList.class, LabelList);
    }

    public static LabelList getDefaultInstance() {
        return LabelList.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // n is shifted down by one. n = 3 reaches case 2 and returns zbA's result, while n = 2 and
        // any unmatched n return null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return LabelList.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ParagraphBuilder();
            }
            case 3: {
                return new LabelList();
            }
            case 2: {
                final Object[] array = new Object[2];
                array[0] = "";
                array[1] = Label.class;
                return zbuk.zbA(LabelList.DEFAULT_INSTANCE, "", array);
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
