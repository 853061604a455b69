/*
 * Binds the fragment_banner layout to typed final fields, so callers reach each child without
 * their own lookups. Either inflate overload inflates the layout and hands the root to bind, and
 * bind can also be called on a root that already exists. bind looks up the fourteen required
 * children in a fixed order and then either passes them all to the constructor or throws at the
 * first one missing. The fields are set once in the constructor, and getRoot hands the root layout
 * to the host.
 */
package com.cyridex.feature_onboarding.databinding;

import com.cyridex.feature_onboarding.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_onboarding.presentation.view.ContinueButtonView;
import com.cyridex.feature_onboarding.presentation.view.PlanCheckerView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the view found under the leadingIcon id, which arrives as the leadingIcon constructor
   * argument.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * Holds the view found under the titleText id.
   */
  @NonNull
  public final MaterialTextView label;

  /**
   * Holds the view found under the trailingIcon id.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ContinueButtonView continueButton;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView periodText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView descriptionText;

  /**
   * Holds the FrameLayout found under the contentFrame id.
   */
  @NonNull
  public final FrameLayout featuresFrame;

  @NonNull
  public final LinearLayout featuresLayout;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final PlanCheckerView planFirst;

  @NonNull
  public final PlanCheckerView planSecond;

  @NonNull
  public final PlanCheckerView planThird;

  public FragmentBannerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView leadingIcon,
      @NonNull MaterialTextView titleText, @NonNull ImageView trailingIcon,
      @NonNull ContinueButtonView continueButton, @NonNull MaterialTextView priceText,
      @NonNull MaterialTextView periodText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView descriptionText, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout featuresLayout, @NonNull MaterialTextView footerText,
      @NonNull PlanCheckerView planFirst, @NonNull PlanCheckerView planSecond,
      @NonNull PlanCheckerView planThird) {
    this.rootLayout = rootLayout;
    this.backgroundImage = leadingIcon;
    this.label = titleText;
    this.close = trailingIcon;
    this.continueButton = continueButton;
    this.priceText = priceText;
    this.periodText = periodText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.featuresFrame = contentFrame;
    this.featuresLayout = featuresLayout;
    this.footerText = footerText;
    this.planFirst = planFirst;
    this.planSecond = planSecond;
    this.planThird = planThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false here, yet a non-null parent still lets the inflater build
    // layout params for the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      // id always holds the id tried last, so after a break it names the missing child. Each
      // result is cast to the local's type, so a view of another class under the id throws a
      // ClassCastException rather than breaking. Example: with titleText and planThird both
      // absent, the titleText check breaks first and only titleText is reported.
      id = R.id.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.continueButton;
      ContinueButtonView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.priceText;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.periodText;
      MaterialTextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.featuresLayout;
      LinearLayout featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.planFirst;
      PlanCheckerView planFirst = ViewBindings.findChildViewById(rootView, id);
      if (planFirst == null) {
        break missingId;
      }

      id = R.id.planSecond;
      PlanCheckerView planSecond = ViewBindings.findChildViewById(rootView, id);
      if (planSecond == null) {
        break missingId;
      }

      id = R.id.planThird;
      PlanCheckerView planThird = ViewBindings.findChildViewById(rootView, id);
      if (planThird == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws a ClassCastException
      // if rootView is not a ConstraintLayout.
      return new FragmentBannerBinding((ConstraintLayout) rootView, leadingIcon, titleText,
          trailingIcon, continueButton, priceText, periodText, subtitleText, descriptionText,
          contentFrame, featuresLayout, footerText, planFirst, planSecond, planThird);
    }
    // getResourceName returns the package:type/entry form, and it throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
