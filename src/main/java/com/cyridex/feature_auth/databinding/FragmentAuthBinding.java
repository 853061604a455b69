/*
 * Binds the auth fragment layout: a CoordinatorLayout root with a toolbar, a title, four button
 * and progress-bar pairs plus a secondary button, an input field and its layout, dividers, a
 * spacer, email and phone groups, a loading progress bar and a nested profile block. inflate
 * creates the tree from AuthResources.Layouts.fragmentAuth and hands it to bind, which looks up
 * each child by id in a fixed order. The profile block is exposed as a ProfileBlockBinding rather
 * than a view, so its children are reached through that object. Any missing view makes bind throw
 * instead of returning a partial binding.
 */
package com.cyridex.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import res.AuthResources;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import annotations.Nullable;

public final class FragmentAuthBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View inputDivider;

  @NonNull
  public final View profileDivider;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final Group emailGroup;

  @NonNull
  public final Group phoneGroup;

  /**
   * Wraps the included profile view; profileBlock.getRoot() gives the card itself, and its fields
   * give the card's children.
   */
  @NonNull
  public final ProfileBlockBinding profileBlock;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final ProgressBar retryProgress;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ProgressBar submitProgress;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final ProgressBar tertiaryProgress;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are ordered as bind looks them up, which differs from the field order. Many share
   * the MaterialButton, ProgressBar or View types, so a positional swap compiles and silently
   * mixes views.
   */
  public FragmentAuthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull MaterialButton secondaryButton, @NonNull View divider,
      @NonNull MaterialButton retryButton, @NonNull ProgressBar retryProgress,
      @NonNull TextInputEditText inputField, @NonNull View inputDivider,
      @NonNull MaterialButton submitButton, @NonNull ProgressBar submitProgress,
      @NonNull MaterialButton tertiaryButton, @NonNull ProgressBar tertiaryProgress,
      @NonNull MaterialTextView titleText, @NonNull ProfileBlockBinding profileBlock,
      @NonNull View profileDivider, @NonNull Group emailGroup, @NonNull Group phoneGroup,
      @NonNull Space spacer, @NonNull TextInputLayout inputLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.divider = divider;
    this.inputDivider = inputDivider;
    this.profileDivider = profileDivider;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.loadingProgress = loadingProgress;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.emailGroup = emailGroup;
    this.phoneGroup = phoneGroup;
    this.profileBlock = profileBlock;
    this.retryButton = retryButton;
    this.retryProgress = retryProgress;
    this.secondaryButton = secondaryButton;
    this.spacer = spacer;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.tertiaryButton = tertiaryButton;
    this.tertiaryProgress = tertiaryProgress;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root that bind received, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies the parent's layout parameters; addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AuthResources.Layouts.fragmentAuth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so the value in id after a break identifies the view that
      // failed. Checks stop at the first miss, so when several views are missing only the earliest
      // in this order is reported.
      id = AuthResources.Ids.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.primaryProgress;
      ProgressBar primaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgress == null) {
        break missingId;
      }

      id = AuthResources.Ids.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.divider;
      // divider is typed as plain View, so a view of any class under this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AuthResources.Ids.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.retryProgress;
      ProgressBar retryProgress = ViewBindings.findChildViewById(rootView, id);
      if (retryProgress == null) {
        break missingId;
      }

      id = AuthResources.Ids.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = AuthResources.Ids.inputDivider;
      View inputDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDivider == null) {
        break missingId;
      }

      id = AuthResources.Ids.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.submitProgress;
      ProgressBar submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }

      id = AuthResources.Ids.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = AuthResources.Ids.tertiaryProgress;
      ProgressBar tertiaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryProgress == null) {
        break missingId;
      }

      id = AuthResources.Ids.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AuthResources.Ids.profileBlock;
      View profileBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileBlock == null) {
        break missingId;
      }
      // Binding the nested block right after finding it means a missing child inside it raises
      // ProfileBlockBinding's own exception, naming that inner id. That exception leaves this
      // method directly rather than through the missingId path below, and the block's root must
      // also be a MaterialCardView for that bind's cast.
      ProfileBlockBinding binding_profileBlock = ProfileBlockBinding.bind(profileBlock);

      id = AuthResources.Ids.profileDivider;
      View profileDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDivider == null) {
        break missingId;
      }

      // The two Group fields are ConstraintLayout helpers that refer to other views by id; bind
      // only fetches the Group objects and does not check the views they reference.
      id = AuthResources.Ids.emailGroup;
      Group emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = AuthResources.Ids.phoneGroup;
      Group phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = AuthResources.Ids.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = AuthResources.Ids.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AuthResources.Ids.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AuthResources.Ids.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast requires a CoordinatorLayout
      // root and otherwise throws ClassCastException.
      return new FragmentAuthBinding((CoordinatorLayout) rootView, primaryButton,
          primaryProgress, secondaryButton, divider, retryButton, retryProgress, inputField,
          inputDivider, submitButton, submitProgress, tertiaryButton, tertiaryProgress, titleText,
          binding_profileBlock, profileDivider, emailGroup, phoneGroup, spacer, inputLayout,
          toolbar, loadingProgress);
    }
    // getResourceName converts the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
