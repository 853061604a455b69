/*
 * Identity transcoder that returns its input resource unchanged. One shared instance serves every
 * type through an unchecked cast. The cast holds because transcode never inspects or creates
 * values of Z.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import androidx.annotation.NonNull;

import annotation.Nullable;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    @Nullable
    public Resource<Z> transcode(
        @NonNull Resource<Z> toTranscode,
        @NonNull Options options
    ) {
        return toTranscode;
    }
}
