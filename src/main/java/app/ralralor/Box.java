/*
 * Box is a message type with a float score, three long values and an int bit field. Class
 * initialization builds one default instance and registers it with zbuk.zbD. zbb answers requests
 * by selector with that instance, new Boxes, BoxBuilder objects or zbA's result.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Box extends zbuk implements zbvy {
    private static final Box DEFAULT_INSTANCE;
    private int bitField0;
    private float score;
    private long startMs;
    private long endMs;
    private long durationMs;

    static {
        Box Box = new Box();
        DEFAULT_INSTANCE = Box;
        zbuk.zbD(Box.class, Box);
    }

    public static Box getDefaultInstance() {
        return Box.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Box.DEFAULT_INSTANCE;
            }
            case 2: {
                // The five slots passed to zbA are all strings, unlike sibling types whose arrays
                // also carry class references.
                final Object[] array = new Object[5];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                array[4] = "";
                return zbuk.zbA(Box.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new Box();
            }
            case 4: {
                // null resolves to the one-argument BoxBuilder constructor, which takes a
                // TextBlockOrdinalMap and ignores it.
                return new BoxBuilder(null);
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
