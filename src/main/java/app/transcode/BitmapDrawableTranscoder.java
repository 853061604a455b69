/*
 * Wraps a bitmap resource as a BitmapDrawable resource bound to a fixed Resources instance. The
 * wrapping itself is handed to LazyBitmapDrawableResource.obtain.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import pool.BitmapPool;

import bitmap.LazyBitmapDrawableResource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import annotation.Nullable;

import util.Preconditions;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

    /**
     * This Resources instance is fixed at construction and passed to every drawable this
     * transcoder produces.
     */
    public final Resources resources;

    /**
     * Takes the Resources from the context once and does not store the context itself.
     */
    public BitmapDrawableTranscoder(@NonNull Context context) {
        this(context.getResources());
    }

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Deprecated
    public BitmapDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) {
        this(resources);
    }

    @Override
    @Nullable
    public Resource<BitmapDrawable> transcode(
        @NonNull Resource<Bitmap> toTranscode,
        @NonNull Options options
    ) {
        // The result depends only on the stored Resources and the input resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
