/*
 * Binds the verification-code bottom sheet layout: a ConstraintLayout root plus twelve child
 * views, among them a VerificationCodeView, several text views, a progress bar, a barrier and a
 * group. inflate creates the tree from AuthResources.Layouts.bottomSheetVerificationCode and
 * passes it to bind. bind resolves every child by id and either returns a binding holding them all
 * or throws with the first missing id. The binding only stores references and sets no text,
 * visibility or listeners.
 */
package com.cyridex.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cyridex.feature_auth.presentation.view.VerificationCodeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import res.AuthResources;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import annotations.Nullable;

public final class BottomSheetVerificationCodeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final VerificationCodeView codeInput;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView resendText;

  @NonNull
  public final Group resendGroup;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView timerText;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Parameter order follows the lookup order in bind, not the field order above, so the call at
   * the end of bind must keep the same positions. Several parameters share the MaterialTextView
   * type, so swapping two would compile yet bind the wrong views.
   */
  public BottomSheetVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull ImageView closeIcon,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView errorText, @NonNull MaterialTextView resendText,
      @NonNull MaterialTextView subtitleText, @NonNull ProgressBar progressBar,
      @NonNull VerificationCodeView codeInput, @NonNull MaterialTextView timerText,
      @NonNull MaterialTextView titleText, @NonNull Group resendGroup) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.actionButton = actionButton;
    this.codeInput = codeInput;
    this.descriptionText = descriptionText;
    this.errorText = errorText;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.resendText = resendText;
    this.resendGroup = resendGroup;
    this.subtitleText = subtitleText;
    this.timerText = timerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(AuthResources.Layouts.bottomSheetVerificationCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so the value left after a break names the failing view. With
      // two views missing, only the one earlier in this sequence is reported.
      id = AuthResources.Ids.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = AuthResources.Ids.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = AuthResources.Ids.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = AuthResources.Ids.errorText;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = AuthResources.Ids.resendText;
      MaterialTextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = AuthResources.Ids.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AuthResources.Ids.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AuthResources.Ids.codeInput;
      VerificationCodeView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = AuthResources.Ids.timerText;
      MaterialTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The titleText field is filled from the codeTitleText id, so renaming that id in the layout
      // means changing this line, not the field name.
      id = AuthResources.Ids.codeTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AuthResources.Ids.resendGroup;
      Group resendGroup = ViewBindings.findChildViewById(rootView, id);
      if (resendGroup == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new BottomSheetVerificationCodeBinding((ConstraintLayout) rootView, buttonBarrier,
          closeIcon, actionButton, descriptionText, errorText, resendText, subtitleText,
          progressBar, codeInput, timerText, titleText, resendGroup);
    }
    // getResourceName turns the numeric id into its resource name for the message, and itself
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
