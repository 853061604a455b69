/*
 * Label is a message type with an int kind starting at 0, an Object value, a text string and a bit
 * field. It shares one default instance registered during class initialization. Its zbb returns
 * ElementBuilder for builder requests and puts TextBlockList.class in the array given to zbA.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Label extends zbuk implements zbvy {
    private static final Label DEFAULT_INSTANCE;
    private int bitField0;
    private int kind = 0;
    private Object value;
    private String text = "";

    static {
        Label Label = new Label();
        DEFAULT_INSTANCE = Label;
        zbuk.zbD(Label.class, Label);
    }

    public static Label getDefaultInstance() {
        return Label.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // The selector is n - 1: n = 5 gives a new ElementBuilder, n = 4 a new Label, n = 6 the
        // shared default and n = 1 the byte 1.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Label.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ElementBuilder();
            }
            case 3: {
                return new Label();
            }
            case 2: {
                final Object[] array = new Object[5];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                // TextBlockList.class is the only class reference here, placed after four string
                // slots.
                array[4] = TextBlockList.class;
                return zbuk.zbA(Label.DEFAULT_INSTANCE, "", array);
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
