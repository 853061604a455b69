/*
 * Converts a drawable resource to bytes by choosing a delegate from the drawable's runtime type. A
 * bitmap drawable has its bitmap rewrapped with the bitmap pool for the bitmap transcoder. A GIF
 * drawable's resource goes unchanged to the GIF transcoder. Any other drawable gives null.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import pool.BitmapPool;

import bitmap.BitmapResource;

import gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import annotation.Nullable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
        @NonNull BitmapPool bitmapPool,
        @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
        @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder
    ) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public Resource<byte[]> transcode(
        @NonNull Resource<Drawable> toTranscode,
        @NonNull Options options
    ) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap transcoder needs a Resource of Bitmap, so the drawable's bitmap is
            // wrapped in a new bitmap resource with the pool rather than passing the drawable
            // resource on.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(castToGif(toTranscode), options);
        } else {
            // Callers must handle null for drawables of any other type, such as a plain Android
            // ColorDrawable.
            return null;
        }
    }

    @NonNull
    public static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toCast) {
        // This double cast is unchecked. It is correct only because the caller has already checked
        // that the contained drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) toCast;
    }
}
