/*
 * Declares the authorization entry points. authorize turns an AuthorizationRequest into an
 * AuthorizationResult delivered through a Task, and getAuthorizationResultFromIntent converts a
 * possibly null Intent into a result or throws b_2.
 */
package app.auth.identity;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.tasks.Task;

import annotation.Nullable;

public interface AuthorizationClient extends com.google.android.gms.common.api.m_2<AuthorizationOptions> {
  @NonNull
  Task<AuthorizationResult> authorize(@NonNull AuthorizationRequest authorizationRequest);

  @NonNull
  AuthorizationResult getAuthorizationResultFromIntent(@Nullable Intent intent) throws com.google.android.gms.common.api.b_2;
}
