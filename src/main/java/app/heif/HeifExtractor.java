/*
 * Recognizes HEIF files by their header and hands all frame reading to a PngReader created with
 * the image/heif MIME type. sniff reads the ftyp box type and then the brand after it, reusing one
 * four-byte buffer through checkBoxType. init, read and seek forward to the inner reader, and
 * release does nothing.
 */
package app.heif;

import media.ExperimentalApi;
import media.ParsableByteArray;

import java.io.IOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PngReader;
import extractor.PositionHolder;

/**
 * Extracts individual HEIF image frames.
 */
@ExperimentalApi
public final class HeifExtractor implements Extractor {
    public static final int FTYP_TYPE = 1718909296; // ftyp
    public static final int HEIC_BRAND_TYPE = 1751476579; // heic
    public static final int HEADER_SIZE = 4;

    public final ParsableByteArray buffer;
    public final PngReader imageExtractor;

    public HeifExtractor() {
        buffer = new ParsableByteArray(HEADER_SIZE);
        imageExtractor = new PngReader(-1, -1, "image/heif");
    }

    /**
     * Reads the next four bytes as an int and compares it with the expected box code; reset(4)
     * rewinds the shared buffer so each call starts at offset zero.
     */
    private boolean checkBoxType(ExtractorInput input, int typeToCheck)
            throws IOException {
        buffer.reset(4);
        input.readFully(buffer.getData(), 0, 4);
        int marker = buffer.readInt();
        return marker == typeToCheck;
    }

    @Override
    public void seek(long position, long timeUs) {
        imageExtractor.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips the four-byte box size so the next read lands on the box type; the brand read
        // follows directly, so both checks depend on this order.
        input.skipFully(4);

        // Check for the "ftyp" header.
        if (!checkBoxType(input, FTYP_TYPE)) {
            return false;
        }

        // Now check for the brand in the File Type box.
        if (!checkBoxType(input, HEIC_BRAND_TYPE)) {
            return false;
        }

        return true;
    }

    @Override
    public void init(ExtractorOutput output) {
        imageExtractor.init(output);
    }

    @Override
    public int read(
            ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        return imageExtractor.read(input, seekPosition);
    }

    @Override
    public void release() {
    }
}
