/*
 * Base type for authenticator responses: each subclass supplies its client data bytes and a byte
 * serialization.
 */
package app.fido;

import androidx.annotation.NonNull;

import app.safeparcel.BaseUserEntity;

public abstract class AuthenticatorResponse extends BaseUserEntity {
    public AuthenticatorResponse() {
    }

    @NonNull
    public abstract byte[] getClientDataBytes();

    @NonNull
    public abstract byte[] serializeToBytes();
}
