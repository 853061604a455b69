/*
 * Recognizes AVIF images by comparing the first words after the box size with the ftyp type and
 * avif brand, then leaves seeking, output setup and reading to a single-sample extractor set up
 * for the image/avif MIME type.
 */
package extractor.avif;

import V1.ParsableByteArray;
import V1.UnstableApi;

import java.io.IOException;

import w2.Extractor;
import w2.ExtractorInput;
import w2.ExtractorOutput;
import w2.PositionHolder;
import w2.SingleSampleExtractor;

@UnstableApi
public final class AvifExtractor implements Extractor {

    public static final int f = 0x66747970;  // 'ftyp' in ASCII
    public static final int g = 0x61766966; // 'avif' in ASCII
    public static final int h = 4;

    public final ParsableByteArray d = new ParsableByteArray(h);
    public final SingleSampleExtractor e = new SingleSampleExtractor(-1, -1, "image/avif");

    @Override
    public void seek(long position, long timeUs) {
        e.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        input.t(4); // Skip the box size (32 bits)

        // The && short-circuits, so the second word is compared with g only when the first matched
        // f.
        return d(input, f) && d(input, g);
    }

    /**
     * Reuses the one h-byte buffer d for every comparison, passing it to the input with offset 0
     * and length h before matching brand.
     */
    public final boolean d(ExtractorInput input, int brand) throws IOException {
        d.U(h);
        input.n(d.e(), 0, h);
        return d.N() == brand;
    }

    @Override
    public void init(ExtractorOutput output) {
        e.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder holder) throws IOException {
        return e.read(input, holder);
    }

    @Override
    public void release() {
        // No resources to release in this case
    }
}
