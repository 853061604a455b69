/*
 * Defines how to convert a resource of one type into a resource of another. An implementation may
 * return null.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import androidx.annotation.NonNull;

import annotation.Nullable;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
