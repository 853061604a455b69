/*
 * Keeps an ordered list of transcoders, each keyed by source and target class, and looks them up
 * by assignability. A lookup first answers with the identity transcoder when the target is a
 * supertype of the source. Otherwise the first matching registration in insertion order wins. All
 * three public methods are synchronized on the registry instance.
 */
package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

    public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> findTranscoder(
        @NonNull Class<Z> decodedClass,
        @NonNull Class<R> transcodedClass
    ) {
        // The identity check runs before any entry is scanned. For example, a lookup from Bitmap
        // to Object returns the unit transcoder even if a Bitmap-to-Object entry is registered.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            @SuppressWarnings("unchecked")
            ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) UnitTranscoder.get();
            return result;
        }

        // Entries are scanned in registration order, so a broader earlier entry hides a more
        // specific later one. For example, if Drawable to byte[] is registered before
        // BitmapDrawable to byte[], a BitmapDrawable lookup gets the Drawable transcoder.
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.findTranscoder(decodedClass, transcodedClass)) {
                @SuppressWarnings("unchecked")
                ResourceTranscoder<Z, R> result =
                    (ResourceTranscoder<Z, R>) entry.transcoder;
                return result;
            }
        }

        // Nothing matched, so the lookup fails with this exception instead of returning null.
        throw new IllegalArgumentException(
            "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> findTranscodeClasses(
        @NonNull Class<Z> decodedClass,
        @NonNull Class<R> transcodedClass
    ) {
        List<Class<R>> result = new ArrayList<>();
        // When no conversion is needed, the only result is the requested class itself, which
        // matches the identity case in findTranscoder.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            result.add(transcodedClass);
            return result;
        }

        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.findTranscoder(decodedClass, transcodedClass)) {
                // Several entries can share a target class, so repeats are skipped. The list holds
                // distinct classes in first-seen order and is empty when nothing matches.
                if (!result.contains(entry.transcodedClass)) {
                    @SuppressWarnings("unchecked")
                    Class<R> transcodedClazz = (Class<R>) entry.transcodedClass;
                    result.add(transcodedClazz);
                }
            }
        }
        return result;
    }

    public synchronized <Z, R> void register(
        @NonNull Class<Z> decodedClass,
        @NonNull Class<R> transcodedClass,
        @NonNull ResourceTranscoder<Z, R> transcoder
    ) {
        // An entry for the same class pair does not replace an earlier one. Because the first
        // match wins, the later registration is never returned by findTranscoder.
        entries.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodedClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(
            @NonNull Class<Z> dataClass,
            @NonNull Class<R> transcodedClass,
            @NonNull ResourceTranscoder<Z, R> transcoder
        ) {
            this.dataClass = dataClass;
            this.transcodedClass = transcodedClass;
            this.transcoder = transcoder;
        }

        public boolean findTranscoder(
            @NonNull Class<?> dataClazz,
            @NonNull Class<?> resourceClazz
        ) {
            // The entry's source class must accept the requested source, and its target must fit
            // the requested target. For example, an entry from GifDrawable to byte[] does not
            // match a Drawable source.
            return dataClass.isAssignableFrom(dataClazz) && resourceClazz.isAssignableFrom(transcodedClass);
        }
    }
}
