/*
 * Binds the survey dialog layout's root ConstraintLayout, one image, three MaterialButtons and two
 * TextViews into final fields. Callers inflate the layout through either inflate overload, both of
 * which end in bind, or pass a view that is already inflated to bind directly. bind resolves the
 * six children by ID in declaration order and stops at the first absent one, reporting its
 * resource name in an exception. The instance is built only after all six are found.
 */
package com.cyridex.feature_survey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import androidx.annotation.Nullable;

/**
 * Fields are assigned once in the constructor and refer to views inside the hierarchy rooted at
 * rootLayout.
 */
public final class FragmentSurveyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton buttonOne;

  @NonNull
  public final TextView textViewOne;

  @NonNull
  public final MaterialButton buttonTwo;

  @NonNull
  public final MaterialButton buttonThree;

  @NonNull
  public final TextView textViewTwo;

  public FragmentSurveyDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imageView, @NonNull MaterialButton buttonOne, @NonNull TextView textViewOne,
      @NonNull MaterialButton buttonTwo, @NonNull MaterialButton buttonThree,
      @NonNull TextView textViewTwo) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.buttonOne = buttonOne;
    this.textViewOne = textViewOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.textViewTwo = textViewTwo;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is neither attached nor given layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own top view and the parent only supplies
    // layout params. Attachment is done just below when requested, which needs a non-null parent.
    View root = inflater.inflate(surveyresources.SurveyFeatureIds.LayoutIds.fragmentSurveyDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here to the throw below, leaving id at the failing ID. If only
    // buttonThree is missing, imageView through buttonTwo are found first and the message names
    // buttonThree's resource.
    missingId: {
      id = surveyresources.SurveyFeatureIds.SurveyActionIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = surveyresources.SurveyFeatureIds.SurveyActionIds.buttonOne;
      // A view found under this ID but of another class fails the cast with ClassCastException
      // instead of the missing-view message.
      MaterialButton buttonOne = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = surveyresources.SurveyFeatureIds.SurveyActionIds.textViewOne;
      TextView textViewOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = surveyresources.SurveyFeatureIds.SurveyActionIds.buttonTwo;
      MaterialButton buttonTwo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = surveyresources.SurveyFeatureIds.SurveyActionIds.buttonThree;
      MaterialButton buttonThree = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = surveyresources.SurveyFeatureIds.SurveyActionIds.textViewTwo;
      TextView textViewTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      return new FragmentSurveyDialogBinding((ConstraintLayout) rootView, imageView, buttonOne,
          textViewOne, buttonTwo, buttonThree, textViewTwo);
    }
    // Reached only through a break; the NullPointerException that follows reports a layout without
    // a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
