/*
 * Holds a GitHub token as a parcelable credential: the constructor rejects an empty token,
 * writeToParcel stores it as field 1, and toProtoCredential packs it with an optional ID token
 * into a zzags request object.
 */
package auth.internal.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzags;

import nullness.MaybeNull;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableEntity;

/** Credential for the github.com provider. */
@ParcelableEntity.CreatorAnnotation(creator = "GithubAuthCredentialCreator")
public class GithubAuthCredential extends AuthCredential {

  @NonNull
  public static final Parcelable.Creator<GithubAuthCredential> CREATOR =
      new GithubAuthCredentialCreator();

  @ParcelableEntity.FieldAnnotation(getter = "getToken", id = 1)
  public String token;

  /**
   * Construct a GithubAuthCredential instance.
   *
   * @param token github auth credential.
   */
  @ParcelableEntity.ConstructorAnnotation
  public GithubAuthCredential(@ParcelableEntity.ParamAnnotation(id = 1) String token) {
    // checkNotEmpty throws on a null or empty token and returns the value otherwise.
    this.token = Preconditions.checkNotEmpty(token);
  }

  public static zzags toProtoCredential(
      @NonNull GithubAuthCredential credential, @MaybeNull String idToken) {
    Preconditions.checkNotNull(credential);
    // Only the second, third and seventh arguments are filled: the token, the provider id and the
    // caller's ID token, which may be null.
    return new zzags(
        null, credential.token, credential.getProviderId(), null, null, null, idToken, null, null);
  }

  @Override
  @NonNull
  public String getProviderId() {
    return GithubAuthProvider.PROVIDER_ID;
  }

  @Override
  @NonNull
  public String getSignInMethod() {
    return GithubAuthProvider.SIGN_IN_METHOD;
  }

  @Override
  @NonNull
  public final AuthCredential copy() {
    // Goes through the constructor, so the copy's token is checked for emptiness again.
    return new GithubAuthCredential(this.token);
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    int start = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeString(dest, 1, token, false);
    ParcelWriter.finishObjectHeader(dest, start);
  }
}
