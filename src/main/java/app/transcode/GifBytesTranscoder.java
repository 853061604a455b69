/*
 * Produces a byte-array resource by copying out the buffer that the GIF drawable holds, using
 * ByteBufferUtil, without encoding any frames.
 */
package app.transcode;

import load.Options;

import resource.Resource;

import gif.GifDrawable;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import annotation.Nullable;

import bytes.BytesResource;

import util.ByteBufferUtil;

public class GifBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Override
    @Nullable
    public Resource<byte[]> transcode(
        @NonNull Resource<GifDrawable> toTranscode,
        @NonNull Options options
    ) {
        GifDrawable gif = toTranscode.get();
        ByteBuffer byteBuffer = gif.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
