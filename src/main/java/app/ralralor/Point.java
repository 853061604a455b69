/*
 * Point is a message type with two int coordinates and no bit field. Its static block creates and
 * registers the single default instance, which getDefaultInstance returns and which zbb hands back
 * for selector 6.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class Point extends zbuk implements zbvy {
    private static final Point DEFAULT_INSTANCE;
    private int pointX;
    private int pointY;

    static {
        Point Point = new Point();
        DEFAULT_INSTANCE = Point;
        zbuk.zbD(Point.class, Point);
    }

    public static Point getDefaultInstance() {
        return Point.DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            default: {
                return null;
            }
            case 5: {
                return Point.DEFAULT_INSTANCE;
            }
            case 4: {
                // null selects PointBuilder's PointOrdinalMap constructor, which ignores the
                // argument.
                return new PointBuilder(null);
            }
            case 3: {
                return new Point();
            }
            case 2: {
                // zbA receives two string slots and no class references.
                final Object[] array = new Object[2];
                array[0] = "";
                array[1] = "";
                return zbuk.zbA(Point.DEFAULT_INSTANCE, "", array);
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
