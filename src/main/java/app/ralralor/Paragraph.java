/*
 * Paragraph is a message type with a name, an int count, a list of items and a bit field. It is
 * the only type here with a byte-array parse entry point and read accessors. parseFrom passes the
 * default instance, the bytes and a zbtu to zbuk.zbu and casts the result, and getName, getCount
 * and getItemsList expose the stored fields. zbb supplies the default instance, new instances,
 * ParagraphBuilder3 objects and zbA's result.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtu;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuw;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

import java.util.List;

public final class Paragraph extends zbuk implements zbvy {
    private static final Paragraph DEFAULT_INSTANCE;
    private int bitField0;
    private String name = "";
    private zbut items = zbuk.zby();
    private int count;

    static {
        Paragraph Paragraph = new Paragraph();
        DEFAULT_INSTANCE = Paragraph;
        zbuk.zbD(Paragraph.class, Paragraph);
    }

    public static Paragraph getDefaultInstance() {
        return Paragraph.DEFAULT_INSTANCE;
    }

    /**
     * Failures surface as the declared zbuw. The cast to Paragraph relies on zbuk.zbu returning an
     * object of the default instance's type.
     */
    public static Paragraph parseFrom(final byte[] array, final zbtu zbtu) throws zbuw {
        return (Paragraph)zbuk.zbu(Paragraph.DEFAULT_INSTANCE, array, zbtu);
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Paragraph.DEFAULT_INSTANCE;
            }
            case 4: {
                // null selects ParagraphBuilder3's ParagraphOrdinalMap constructor, whose argument
                // is ignored.
                return new ParagraphBuilder3(null);
            }
            case 3: {
                return new Paragraph();
            }
            case 2: {
                final Object[] array = new Object[5];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                // ResultEntry.class is the one class reference in this array, following four
                // string slots.
                array[4] = ResultEntry.class;
                return zbuk.zbA(Paragraph.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
    }

    /**
     * Returns the zbut field itself as a raw List, so callers get the same list object this
     * message holds, not a separate list.
     */
    public final List getItemsList() {
        return this.items;
    }
}
