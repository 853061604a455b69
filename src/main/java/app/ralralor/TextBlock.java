/*
 * TextBlock is a message type holding one zbut list, started from zbuk.zby(), and sharing a
 * registered default instance. zbb returns TextBlockBuilder objects, new TextBlocks or the default
 * instance, and passes TextPage.class to zbA.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbut;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TextBlock extends zbuk implements zbvy {
    private static final TextBlock DEFAULT_INSTANCE;
    private zbut lines = zbuk.zby();

    static {
        TextBlock TextBlock = new TextBlock();
        DEFAULT_INSTANCE = TextBlock;
        zbuk.zbD(TextBlock.class, TextBlock);
    }

    public static TextBlock getDefaultInstance() {
        return TextBlock.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        // After the shift, n = 1 yields byte 1 and n = 2 yields null. The default branch covers n
        // above 6 and below 1.
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return TextBlock.DEFAULT_INSTANCE;
            }
            case 4: {
                // The null argument selects TextBlockBuilder's TextBlockOrdinalMap constructor,
                // and that value is not read.
                return new TextBlockBuilder(null);
            }
            case 3: {
                return new TextBlock();
            }
            case 2: {
                final Object[] array = new Object[2];
                array[0] = "";
                array[1] = TextPage.class;
                return zbuk.zbA(TextBlock.DEFAULT_INSTANCE, "", array);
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
