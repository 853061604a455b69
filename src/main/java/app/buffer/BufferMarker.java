package app.buffer;

import V1.D_2;

/**
 * Represents a buffer marker interface.
 */
@D_2
public interface BufferMarker {
}
