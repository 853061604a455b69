/*
 * Converts a bitmap resource into a byte-array resource by compressing the bitmap into memory with
 * a fixed format and quality, then recycles the source resource.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

import annotation.Nullable;

import bytes.BytesResource;

public class BitmapCompressTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    /**
     * With no arguments the transcoder uses JPEG at the top quality setting.
     */
    public BitmapCompressTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Android treats quality as a 0 to 100 hint and ignores it for lossless formats such as
        // PNG.
        toTranscode.get().compress(compressFormat, quality, os);
        // Recycling comes after compression, because compress still reads the bitmap taken from
        // this resource. The returned resource holds only the byte array.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
