/*
 * Declares a text buffer read by index as codes, filled or copied over index ranges, and returned
 * as a string.
 */
package render;

public interface TextSource {
    void reset();

    void setMode(short mode);

    void write(TextChunk chunk);

    int codeAt(int index);

    void fill(int start, int end, short code);

    void copyFrom(int start, int end, TextChunk source);

    int capacity();

    String getString();

    int length();
}
