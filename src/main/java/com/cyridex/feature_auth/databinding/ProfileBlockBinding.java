/*
 * Binds the profile block layout: a MaterialCardView root holding name, email and badge texts, two
 * LinearLayout rows and an action button. It works standalone through inflate, or through bind on
 * an existing view, as FragmentAuthBinding does for its included block. bind resolves all six
 * children by id and throws, naming the first missing one.
 */
package com.cyridex.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import res.AuthResources;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import annotations.Nullable;

public final class ProfileBlockBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView rootView;

  /**
   * Filled from the profileActionButton id, so the field name and the layout id differ; search for
   * the id name when tracing this view.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final MaterialTextView badgeText;

  @NonNull
  public final MaterialTextView emailText;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final MaterialTextView nameText;

  /**
   * Parameter order matches the bind call, not the field order; the text view and row parameters
   * share types, so swapping them compiles but binds the wrong views.
   */
  public ProfileBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView badgeText,
      @NonNull MaterialTextView emailText, @NonNull LinearLayout actionsRow,
      @NonNull LinearLayout detailsRow, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionsRow = actionsRow;
    this.badgeText = badgeText;
    this.emailText = emailText;
    this.detailsRow = detailsRow;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only and addView attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(AuthResources.Layouts.profileBlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so it names the failed view after a break; lookups stop
      // at the first null.
      id = AuthResources.Ids.profileActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.badgeText;
      MaterialTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = AuthResources.Ids.emailText;
      MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = AuthResources.Ids.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = AuthResources.Ids.detailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = AuthResources.Ids.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; when bind is reached through
      // FragmentAuthBinding, a different view under the profileBlock id fails here with
      // ClassCastException.
      return new ProfileBlockBinding((MaterialCardView) rootView, actionButton, badgeText,
          emailText, actionsRow, detailsRow, nameText);
    }
    // getResourceName maps the id to its resource name for the message and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
