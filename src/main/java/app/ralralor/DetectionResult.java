/*
 * DetectionResult is a message type holding three values of library types, two int coordinates and
 * a Language. Unlike the other messages here, it keeps a memoized byte that zbb both reports and
 * updates. The static block builds and registers the default instance, and zbb serves that
 * instance, new instances, a builder and zbA's result.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbagf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbdy;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbjb;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectionResult extends zbuk implements zbvy {
    private static final DetectionResult DEFAULT_INSTANCE;
    private zbagf boundingBox;
    private zbdy confidence;
    private zbjb landmarks;
    private int originX;
    private int originY;
    private Language language;
    /**
     * Starts at 2, which is neither 0 nor 1, so selector 1 reports 2 until a call through the
     * default branch stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    public static DetectionResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DetectionResult detectionResult = new DetectionResult();
        DEFAULT_INSTANCE = detectionResult;
        zbuk.zbD(DetectionResult.class, detectionResult);
    }

    @Override
    public final Object zbb(final int n, final Object o, final Object o2) {
        switch (n - 1) {
            // Every selector without its own case lands here, including n = 2. For example, zbb(2,
            // null, null) stores 0 and zbb(2, x, null) with a non-null x stores 1; a later zbb(1,
            // ...) returns that byte.
            default: {
                Byte b;
                if (o == null) {
                    b = 0;
                } else {
                    b = 1;
                }
                this.memoizedIsInitialized = b;
                return null;
            }
            case 5: {
                return DetectionResult.DEFAULT_INSTANCE;
            }
            case 2: {
                final Object[] array = new Object[7];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                // Slot 4 holds LevelChecker.INSTANCE, the only non-string entry in this seven-slot
                // array.
                array[4] = LevelChecker.INSTANCE;
                array[5] = "";
                array[6] = "";
                return zbuk.zbA(DetectionResult.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new DetectionResult();
            }
            case 4: {
                // Builder requests get an ImageInfoBuilder, not a builder named after this type.
                return new ImageInfoBuilder();
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }
}
