/*
 * Builder seeded with DetectionResult's default instance, which it passes to the zbue constructor.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class ImageInfoBuilder extends zbue implements zbvy {

    public ImageInfoBuilder() { super(DetectionResult.getDefaultInstance()); }

}
