/*
 * Binds the fragment_step2 layout to typed final fields: text views, plain views, three Groups and
 * five Space views under a ConstraintLayout root. The inflate overloads inflate the layout and
 * give the root to bind, which looks up the twenty-four children in a fixed order. Only when all
 * are found does it call the constructor, which stores them once. Several field names differ from
 * the ids their views come from; the notes on those fields give the id behind each one.
 */
package com.cyridex.feature_onboarding.databinding;

import com.cyridex.feature_onboarding.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentStep2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Holds the text view found under the stepTitleText id.
   */
  @NonNull
  public final MaterialTextView titleText;

  /**
   * Typed as plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View dividerTop;

  /**
   * Holds the text view found under the labelA id.
   */
  @NonNull
  public final MaterialTextView label1;

  /**
   * Holds the text view found under the labelB id.
   */
  @NonNull
  public final MaterialTextView label2;

  /**
   * Holds the view found under the dividerA id.
   */
  @NonNull
  public final View dividerMiddle;

  /**
   * Holds the view found under the dividerB id.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerC;

  /**
   * Holds the text view found under the textA id.
   */
  @NonNull
  public final MaterialTextView label3;

  @NonNull
  public final MaterialTextView textB;

  @NonNull
  public final View dividerD;

  @NonNull
  public final View dividerE;

  /**
   * Holds the Group found under the groupA id.
   */
  @NonNull
  public final Group group1;

  /**
   * Holds the Group found under the groupB id.
   */
  @NonNull
  public final Group group2;

  /**
   * Holds the Group found under the contentGroup id, the same id that FragmentOnboardingBinding
   * binds to its group3.
   */
  @NonNull
  public final Group group3;

  /**
   * Holds the Space found under the spacerStart id.
   */
  @NonNull
  public final Space spacerA;

  /**
   * Holds the Space found under the spacerEnd id.
   */
  @NonNull
  public final Space spacerB;

  @NonNull
  public final Space spacerC;

  @NonNull
  public final Space spacerD;

  @NonNull
  public final Space spacerE;

  @NonNull
  public final View dividerF;

  @NonNull
  public final MaterialTextView textC;

  @NonNull
  public final MaterialTextView textD;

  @NonNull
  public final View dividerG;

  @NonNull
  public final View dividerH;

  /**
   * The constructor takes twenty-five parameters, the root and then twenty-four children, with
   * many of them sharing a type. A swap between two Views or two Spaces would compile but would
   * bind the wrong views, so the order must match the call in bind.
   */
  public FragmentStep2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView titleText, @NonNull View dividerTop,
      @NonNull MaterialTextView labelA, @NonNull MaterialTextView labelB, @NonNull View dividerA,
      @NonNull View dividerB, @NonNull View dividerC, @NonNull MaterialTextView textA,
      @NonNull MaterialTextView textB, @NonNull View dividerD, @NonNull View dividerE,
      @NonNull Group groupA, @NonNull Group groupB, @NonNull Group groupC, @NonNull Space spacerA,
      @NonNull Space spacerB, @NonNull Space spacerC, @NonNull Space spacerD, @NonNull Space spacerE,
      @NonNull View dividerF, @NonNull MaterialTextView textC, @NonNull MaterialTextView textD,
      @NonNull View dividerG, @NonNull View dividerH) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.dividerTop = dividerTop;
    this.label1 = labelA;
    this.label2 = labelB;
    this.dividerMiddle = dividerA;
    this.dividerBottom = dividerB;
    this.dividerC = dividerC;
    this.label3 = textA;
    this.textB = textB;
    this.dividerD = dividerD;
    this.dividerE = dividerE;
    this.group1 = groupA;
    this.group2 = groupB;
    this.group3 = groupC;
    this.spacerA = spacerA;
    this.spacerB = spacerB;
    this.spacerC = spacerC;
    this.spacerD = spacerD;
    this.spacerE = spacerE;
    this.dividerF = dividerF;
    this.textC = textC;
    this.textD = textD;
    this.dividerG = dividerG;
    this.dividerH = dividerH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses a non-null parent to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_step2, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      // id always holds the id tried last, so a break names the missing child. Example: if groupB
      // and dividerH are both absent, the check on groupB breaks first and only groupB is
      // reported.
      id = R.id.stepTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.labelA;
      MaterialTextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.labelB;
      MaterialTextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.dividerA;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.dividerB;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.dividerC;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      id = R.id.textA;
      MaterialTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.textB;
      MaterialTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.dividerD;
      View dividerD = ViewBindings.findChildViewById(rootView, id);
      if (dividerD == null) {
        break missingId;
      }

      id = R.id.dividerE;
      View dividerE = ViewBindings.findChildViewById(rootView, id);
      if (dividerE == null) {
        break missingId;
      }

      id = R.id.groupA;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.groupB;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      // The local is named groupC, but its view is looked up under the contentGroup id.
      id = R.id.contentGroup;
      Group groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      // spacerA and spacerB come from the spacerStart and spacerEnd ids, while spacerC through
      // spacerE are looked up under ids of their own names.
      id = R.id.spacerStart;
      Space spacerA = ViewBindings.findChildViewById(rootView, id);
      if (spacerA == null) {
        break missingId;
      }

      id = R.id.spacerEnd;
      Space spacerB = ViewBindings.findChildViewById(rootView, id);
      if (spacerB == null) {
        break missingId;
      }

      id = R.id.spacerC;
      Space spacerC = ViewBindings.findChildViewById(rootView, id);
      if (spacerC == null) {
        break missingId;
      }

      id = R.id.spacerD;
      Space spacerD = ViewBindings.findChildViewById(rootView, id);
      if (spacerD == null) {
        break missingId;
      }

      id = R.id.spacerE;
      Space spacerE = ViewBindings.findChildViewById(rootView, id);
      if (spacerE == null) {
        break missingId;
      }

      id = R.id.dividerF;
      View dividerF = ViewBindings.findChildViewById(rootView, id);
      if (dividerF == null) {
        break missingId;
      }

      id = R.id.textC;
      MaterialTextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.textD;
      MaterialTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.dividerG;
      View dividerG = ViewBindings.findChildViewById(rootView, id);
      if (dividerG == null) {
        break missingId;
      }

      id = R.id.dividerH;
      View dividerH = ViewBindings.findChildViewById(rootView, id);
      if (dividerH == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the cast throws a ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentStep2Binding((ConstraintLayout) rootView, titleText, dividerTop, labelA,
          labelB, dividerA, dividerB, dividerC, textA, textB, dividerD, dividerE, groupA, groupB,
          groupC, spacerA, spacerB, spacerC, spacerD, spacerE, dividerF, textC, textD, dividerG,
          dividerH);
    }
    // Builds the message from the resource name of the id where the search stopped; an id these
    // resources do not know throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
