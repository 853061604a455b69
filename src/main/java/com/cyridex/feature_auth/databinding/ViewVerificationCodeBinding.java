/*
 * Keeps typed references to the four MaterialTextViews code1 to code4 of the
 * view_verification_code layout. inflate puts that layout's content straight into the given parent
 * and then binds against the parent, so the parent becomes the root rather than a newly inflated
 * view. bind looks the four views up in order and either builds the binding or throws.
 */
package com.cyridex.feature_auth.databinding;

import app.res2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView code1;

  @NonNull
  public final MaterialTextView code2;

  @NonNull
  public final MaterialTextView code3;

  @NonNull
  public final MaterialTextView code4;

  public ViewVerificationCodeBinding(@NonNull View rootView, @NonNull MaterialTextView code1,
      @NonNull MaterialTextView code2, @NonNull MaterialTextView code3,
      @NonNull MaterialTextView code4) {
    this.rootView = rootView;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the layout goes into it, and the parent is then the only
    // root there is to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent and returns it, so the result is ignored and
    // bind searches parent itself.
    inflater.inflate(R.layout.view_verification_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerificationCodeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // For example, with code1 and code2 found but code3 absent, the break leaves id at R.id.code3,
    // and the message carries that id's resource name.
    missingId: {
      id = R.id.code1;
      MaterialTextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code2;
      MaterialTextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code3;
      MaterialTextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.code4;
      MaterialTextView code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      return new ViewVerificationCodeBinding(rootView, code1, code2, code3, code4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
