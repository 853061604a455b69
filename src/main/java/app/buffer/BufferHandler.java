package app.buffer;

import S1.M_2;

import V1.V_2;

import k.P_2;

/**
 * Represents a buffer handler.
 */
@V_2
public interface BufferHandler {
    /**
     * Implementations receive the whole request and return its result; see ArrayBufferHandler.
     */
    @P_2
    M_2 handle(BufferRequest request);
}
