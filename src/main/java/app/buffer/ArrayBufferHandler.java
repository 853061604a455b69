package app.buffer;

import S1.M_2;

import V1.V_2;
import V1.a_2;

import java.nio.ByteBuffer;

import k.P_2;

/**
 * Represents a buffer handler for array buffer.
 */
@V_2
public abstract class ArrayBufferHandler implements BufferHandler {
    @P_2
    @Override
    public final M_2 handle(BufferRequest request) {
        // The buffer comes from the request's d field, not the buffer field above.
        ByteBuffer buffer = a_2.g(request.d);
        // Checked before delegation so subclasses can index the backing array directly from zero.
        a_2.a(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        // Subclasses only see buffers that passed the check above.
        return handleBuffer(request, buffer);
    }

    /**
     * Handles a request whose data is array-backed, at position 0 and with array offset 0.
     *
     * @param request the request
     * @param buffer  the request's data buffer
     */
    @P_2
    public abstract M_2 handleBuffer(BufferRequest request, ByteBuffer buffer);
}
