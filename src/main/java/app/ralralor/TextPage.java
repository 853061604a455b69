/*
 * TextPage is a message type with a long, a title string, two zbut lists started from zbuk.zby()
 * and a bit field. Its static block registers the default instance. zbb serves that instance, new
 * pages, TextPageBuilder builders and zbA's result.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextPage extends zbuk implements zbvy {
    private static final TextPage DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    private String title = "";
    private zbut lines = zbuk.zby();
    private zbut blocksList = zbuk.zby();

    static {
        TextPage TextPage = new TextPage();
        DEFAULT_INSTANCE = TextPage;
        zbuk.zbD(TextPage.class, TextPage);
    }

    public static TextPage getDefaultInstance() {
        return TextPage.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return TextPage.DEFAULT_INSTANCE;
            }
            case 4: {
                // null selects TextPageBuilder's TextBlockOrdinalMap constructor, whose argument
                // is ignored.
                return new TextPageBuilder(null);
            }
            case 3: {
                return new TextPage();
            }
            case 2: {
                // Six slots: Box.class sits at index 4 between string entries and is the only
                // class reference.
                final Object[] array = new Object[6];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                array[4] = Box.class;
                array[5] = "";
                return zbuk.zbA(TextPage.DEFAULT_INSTANCE, "", array);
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
