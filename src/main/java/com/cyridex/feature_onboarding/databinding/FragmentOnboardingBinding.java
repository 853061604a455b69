/*
 * Binds the fragment_onboarding layout, which holds a pager, a stepper, texts and a continue
 * button, to typed final fields. The inflate overloads inflate the layout and pass the root to
 * bind, which checks the seven required children in order and builds the binding only when every
 * one is found. A missing child ends in a NullPointerException that carries its resource name, and
 * getRoot returns the root layout.
 */
package com.cyridex.feature_onboarding.databinding;

import com.cyridex.feature_onboarding.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_onboarding.presentation.view.ContinueButtonView;
import com.cyridex.feature_onboarding.presentation.view.StepperView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ContinueButtonView continueButton;

  /**
   * Holds the Group found under the contentGroup id.
   */
  @NonNull
  public final Group group3;

  /**
   * Holds the text view found under the onboardingTitleText id.
   */
  @NonNull
  public final MaterialTextView titleText;

  /**
   * Holds the view found under the stepper id.
   */
  @NonNull
  public final StepperView stepperView;

  @NonNull
  public final MaterialTextView primaryText;

  /**
   * Holds the text view found under the secondaryText id.
   */
  @NonNull
  public final MaterialTextView termsAndPrivacy;

  @NonNull
  public final ViewPager2 pager;

  public FragmentOnboardingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ContinueButtonView continueButton, @NonNull Group contentGroup,
      @NonNull MaterialTextView titleText, @NonNull StepperView stepper,
      @NonNull MaterialTextView primaryText, @NonNull MaterialTextView secondaryText,
      @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.continueButton = continueButton;
    this.group3 = contentGroup;
    this.titleText = titleText;
    this.stepperView = stepper;
    this.primaryText = primaryText;
    this.termsAndPrivacy = secondaryText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      // id tracks the lookup in progress, so it names the child that was missing once a break
      // leaves the block. Example: if only pager is absent, the first six checks pass, id is left
      // at R.id.pager, and that name is reported.
      id = R.id.continueButton;
      ContinueButtonView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      // Group is a View subclass from ConstraintLayout, so it is found like any other child.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.onboardingTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepperView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.primaryText;
      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws a ClassCastException if
      // it is not.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, continueButton,
          contentGroup, titleText, stepper, primaryText, secondaryText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
