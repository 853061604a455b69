/*
 * Attribute is a message type with a boolean flag, a name string and an int bit field, none of
 * them read or written by the code shown beyond their initial values. Class initialization creates
 * one default instance and registers it through zbuk.zbD. zbb then answers each integer selector
 * with that default instance, a fresh Attribute, a builder, zbA's result or a byte.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Attribute extends zbuk implements zbvy {
    private static final Attribute DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flag;
    private String name = "";

    static {
        Attribute Attribute = new Attribute();
        DEFAULT_INSTANCE = Attribute;
        zbuk.zbD(Attribute.class, Attribute);
    }

    public static Attribute getDefaultInstance() {
        return Attribute.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // The selector is shifted down by one. For example, n = 6 reaches case 5 and returns the
        // shared default, and n = 1 returns byte 1. Any n outside 1 to 6 falls to default and
        // yields null.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Attribute.DEFAULT_INSTANCE;
            }
            case 4: {
                // Passing null picks the constructor that takes an AttributeOrdinalMap; that
                // argument is ignored.
                return new AttributeBuilder(null);
            }
            case 3: {
                return new Attribute();
            }
            case 2: {
                final Object[] array = new Object[3];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                return zbuk.zbA(Attribute.DEFAULT_INSTANCE, "", array);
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
