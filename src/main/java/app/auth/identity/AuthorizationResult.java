/*
 * Immutable parcelable that holds the outcome of an authorization: an optional server auth code,
 * access token and ID token, a list of granted scopes, an optional GoogleSignInAccount and an
 * optional PendingIntent. The annotations bind each field to a safeparcel id and a getter.
 * writeToParcel emits ids 1 to 6 in order, and CREATOR rebuilds the object from them. A non-null
 * PendingIntent marks a result that still needs resolution, which hasResolution reports. equals
 * and hashCode both cover all six fields.
 */
package app.auth.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

import annotation.Nullable;

@safeparcel.ParcelableEntity.CreatorAnnotation(creator = "AuthorizationResultCreator")
public final class AuthorizationResult extends safeparcel.BaseUserEntity {
  @NonNull
  public static final Parcelable.Creator<AuthorizationResult> CREATOR = new AuthorizationResultCreator();
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getServerAuthCode", id = 1)
  @Nullable
  public final String serverAuthCode;
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getAccessToken", id = 2)
  @Nullable
  public final String accessToken;
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getIdToken", id = 3)
  @Nullable
  public final String idToken;
  /**
   * Written with writeStringList under id 4, so every element is expected to be a String even
   * though the field is a raw List.
   */
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getGrantedScopes", id = 4)
  public final List grantedScopes;
  /**
   * Declared before the account field but tagged id 6; the ids, not the declaration order, decide
   * the parcel layout.
   */
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "getPendingIntent", id = 6)
  @Nullable
  public final PendingIntent pendingIntent;
  @safeparcel.ParcelableEntity.FieldAnnotation(getter = "toGoogleSignInAccount", id = 5)
  @Nullable
  public final GoogleSignInAccount googleSignInAccount;

  /**
   * Parameters are bound to ids 1 to 6 in the order they appear, so id 5 is the account and id 6
   * the PendingIntent, the reverse of the field declaration order.
   */
  @safeparcel.ParcelableEntity.ConstructorAnnotation
  public AuthorizationResult(@safeparcel.ParcelableEntity.ParamAnnotation(id = 1) @Nullable String str, @safeparcel.ParcelableEntity.ParamAnnotation(id = 2) @Nullable String str2, @safeparcel.ParcelableEntity.ParamAnnotation(id = 3) @Nullable String str3, @NonNull @safeparcel.ParcelableEntity.ParamAnnotation(id = 4) List<String> list, @safeparcel.ParcelableEntity.ParamAnnotation(id = 5) @Nullable GoogleSignInAccount googleSignInAccount, @safeparcel.ParcelableEntity.ParamAnnotation(id = 6) @Nullable PendingIntent pendingIntent) {
    this.serverAuthCode = str;
    this.accessToken = str2;
    this.idToken = str3;
    this.grantedScopes = com.google.android.gms.common.internal.z_2.r(list);
    this.pendingIntent = pendingIntent;
    this.googleSignInAccount = googleSignInAccount;
  }

  @Nullable
  public String getServerAuthCode() {
    return this.serverAuthCode;
  }

  /**
   * Returns true exactly when id 6 holds a PendingIntent; a result that carries tokens and no
   * intent returns false.
   */
  public boolean hasResolution() {
    return this.pendingIntent != null;
  }

  @Nullable
  public GoogleSignInAccount toGoogleSignInAccount() {
    return this.googleSignInAccount;
  }

  @Nullable
  public String getAccessToken() {
    return this.accessToken;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // instanceof also rejects null, so equals(null) returns false before any field is compared.
    if (!(obj instanceof AuthorizationResult)) {
      return false;
    }
    AuthorizationResult authorizationResult = (AuthorizationResult) obj;
    // Every one of the six field pairs must pass x_2.b; a difference in any single field, such as
    // the scope list, makes the results unequal.
    return com.google.android.gms.common.internal.x_2.b(this.serverAuthCode, authorizationResult.serverAuthCode) && com.google.android.gms.common.internal.x_2.b(this.accessToken, authorizationResult.accessToken) && com.google.android.gms.common.internal.x_2.b(this.idToken, authorizationResult.idToken) && com.google.android.gms.common.internal.x_2.b(this.grantedScopes, authorizationResult.grantedScopes) && com.google.android.gms.common.internal.x_2.b(this.pendingIntent, authorizationResult.pendingIntent) && com.google.android.gms.common.internal.x_2.b(this.googleSignInAccount, authorizationResult.googleSignInAccount);
  }

  @Override
  public int hashCode() {
    // Combines the same six fields that equals compares, which keeps the hash consistent with
    // equality.
    return com.google.android.gms.common.internal.x_2.c(this.serverAuthCode, this.accessToken, this.idToken, this.grantedScopes, this.pendingIntent, this.googleSignInAccount);
  }

  @NonNull
  public List<String> getGrantedScopes() {
    return this.grantedScopes;
  }

  @Nullable
  public PendingIntent getPendingIntent() {
    return this.pendingIntent;
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int i) {
    // The offset returned here must be passed to finishObjectHeader once all fields are written.
    // The flags i are forwarded to the nested account and PendingIntent.
    int start = safeparcel.ParcelWriter.beginObjectHeader(parcel);
    safeparcel.ParcelWriter.writeString(parcel, 1, getServerAuthCode(), false);
    safeparcel.ParcelWriter.writeString(parcel, 2, getAccessToken(), false);
    safeparcel.ParcelWriter.writeString(parcel, 3, this.idToken, false);
    safeparcel.ParcelWriter.writeStringList(parcel, 4, getGrantedScopes(), false);
    safeparcel.ParcelWriter.writeParcelable(parcel, 5, toGoogleSignInAccount(), i, false);
    safeparcel.ParcelWriter.writeParcelable(parcel, 6, getPendingIntent(), i, false);
    safeparcel.ParcelWriter.finishObjectHeader(parcel, start);
  }
}
