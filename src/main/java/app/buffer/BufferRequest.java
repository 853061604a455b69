/*
 * Request type holding a public long field, constructed by passing 1 to its superclass.
 */
package app.buffer;

import V1.V_2;

import a2.g_2;

/**
 * Represents a buffer request.
 */
@V_2
public final class BufferRequest extends g_2 {
    public long buffer;

    public BufferRequest() {
        super(1);
    }
}
