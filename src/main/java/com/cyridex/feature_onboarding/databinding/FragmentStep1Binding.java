/*
 * Binds the fragment_step1 layout to typed final fields: nine icons, six text views and two Space
 * views under a ConstraintLayout root. The inflate overloads inflate the layout and give the root
 * to bind, which looks up the seventeen children in a fixed order. Only when all of them are found
 * does it call the constructor, which stores them once. A missing child throws at the first gap,
 * and getRoot returns the root layout to the host.
 */
package com.cyridex.feature_onboarding.databinding;

import com.cyridex.feature_onboarding.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentStep1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView headingText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final ImageView fourthIcon;

  /**
   * Holds the Space found under the spacerStart id; FragmentStep2Binding looks up the same id and
   * keeps it as spacerA.
   */
  @NonNull
  public final Space spacerStart;

  /**
   * Holds the Space found under the spacerEnd id, which FragmentStep2Binding keeps as spacerB.
   */
  @NonNull
  public final Space spacerEnd;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ImageView seventhIcon;

  @NonNull
  public final ImageView eighthIcon;

  @NonNull
  public final ImageView ninthIcon;

  @NonNull
  public final MaterialTextView mainHeading;

  @NonNull
  public final MaterialTextView bodyText;

  @NonNull
  public final MaterialTextView firstCaption;

  @NonNull
  public final MaterialTextView secondCaption;

  /**
   * Nine ImageView parameters appear in this list, five of them in a row, so a change in their
   * order would still compile but would bind icons to the wrong fields. The order must stay in
   * step with the constructor call in bind.
   */
  public FragmentStep1Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView headingText, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull MaterialTextView labelText, @NonNull ImageView fourthIcon,
      @NonNull Space spacerStart, @NonNull Space spacerEnd, @NonNull ImageView fifthIcon,
      @NonNull ImageView sixthIcon, @NonNull ImageView seventhIcon, @NonNull ImageView eighthIcon,
      @NonNull ImageView ninthIcon, @NonNull MaterialTextView mainHeading,
      @NonNull MaterialTextView bodyText, @NonNull MaterialTextView firstCaption,
      @NonNull MaterialTextView secondCaption) {
    this.rootLayout = rootLayout;
    this.headingText = headingText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.labelText = labelText;
    this.fourthIcon = fourthIcon;
    this.spacerStart = spacerStart;
    this.spacerEnd = spacerEnd;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.eighthIcon = eighthIcon;
    this.ninthIcon = ninthIcon;
    this.mainHeading = mainHeading;
    this.bodyText = bodyText;
    this.firstCaption = firstCaption;
    this.secondCaption = secondCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses a non-null parent to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_step1, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root already sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStep1Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      // The seventeen checks run top to bottom, and id keeps the id of the check that failed.
      // Example: with both fifthIcon and ninthIcon absent, fifthIcon's check breaks first, so only
      // fifthIcon is named. A view of the wrong class under an id throws a ClassCastException at
      // the assignment rather than breaking.
      id = R.id.headingText;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.spacerStart;
      // Space is looked up like any other child, and this fails if no view has this id.
      Space spacerStart = ViewBindings.findChildViewById(rootView, id);
      if (spacerStart == null) {
        break missingId;
      }

      id = R.id.spacerEnd;
      Space spacerEnd = ViewBindings.findChildViewById(rootView, id);
      if (spacerEnd == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.sixthIcon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.seventhIcon;
      ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (seventhIcon == null) {
        break missingId;
      }

      id = R.id.eighthIcon;
      ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
      if (eighthIcon == null) {
        break missingId;
      }

      id = R.id.ninthIcon;
      ImageView ninthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ninthIcon == null) {
        break missingId;
      }

      id = R.id.mainHeading;
      MaterialTextView mainHeading = ViewBindings.findChildViewById(rootView, id);
      if (mainHeading == null) {
        break missingId;
      }

      id = R.id.bodyText;
      MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.firstCaption;
      MaterialTextView firstCaption = ViewBindings.findChildViewById(rootView, id);
      if (firstCaption == null) {
        break missingId;
      }

      id = R.id.secondCaption;
      MaterialTextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws a ClassCastException if the root has another type.
      return new FragmentStep1Binding((ConstraintLayout) rootView, headingText, firstIcon,
          secondIcon, thirdIcon, labelText, fourthIcon, spacerStart, spacerEnd, fifthIcon, sixthIcon,
          seventhIcon, eighthIcon, ninthIcon, mainHeading, bodyText, firstCaption, secondCaption);
    }
    // Turns the numeric id into its package:type/entry resource name for the message; an id
    // unknown to these resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
