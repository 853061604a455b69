/*
 * Holds typed references to the views of the layout named by layoutDebugView, so callers avoid
 * repeated lookups. Callers either inflate the layout through one of the inflate overloads, both
 * of which end in bind, or call bind on a view that is already inflated. bind looks up each
 * required child by ID in a fixed order and throws on the first one that is absent, naming it.
 * Once built, the binding's fields point at views inside the inflated hierarchy, and getRoot
 * returns the top LinearLayout so it can be attached to a screen.
 */
package com.cyridex.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nullness.Nullable;

/**
 * Each field is set once in the constructor and never reassigned; when the binding is built
 * through bind, rootLayout and rootLayoutAlias refer to the same root view.
 */
public final class LayoutDebugViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final RadioGroup radioGroupOne;

  @NonNull
  public final RadioButton radioButtonOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final RadioButton radioButtonTwo;

  @NonNull
  public final RadioButton radioButtonThree;

  /**
   * When created by bind this is the same object as rootLayout, because bind passes the cast root
   * view in both positions.
   */
  @NonNull
  public final LinearLayout rootLayoutAlias;

  @NonNull
  public final RadioButton radioButtonFour;

  @NonNull
  public final SwitchCompat switchThree;

  @NonNull
  public final RadioButton radioButtonFive;

  @NonNull
  public final RadioButton radioButtonSix;

  @NonNull
  public final RadioButton radioButtonSeven;

  @NonNull
  public final RadioButton radioButtonEight;

  @NonNull
  public final RadioGroup radioGroupTwo;

  @NonNull
  public final RadioButton radioButtonNine;

  @NonNull
  public final RadioButton radioButtonTen;

  @NonNull
  public final RadioGroup radioGroupThree;

  @NonNull
  public final RadioButton radioButtonEleven;

  @NonNull
  public final RadioButton radioButtonTwelve;

  @NonNull
  public final RadioButton radioButtonThirteen;

  @NonNull
  public final RadioGroup radioGroupFour;

  @NonNull
  public final RadioButton radioButtonFourteen;

  /**
   * Stores the given views without checking them; bind is the path that guarantees each one was
   * found, so direct callers must supply non-null views themselves.
   */
  public LayoutDebugViewBinding(@NonNull LinearLayout rootLayout, @NonNull SwitchCompat switchOne,
      @NonNull RadioGroup radioGroupOne, @NonNull RadioButton radioButtonOne,
      @NonNull SwitchCompat switchTwo, @NonNull RadioButton radioButtonTwo,
      @NonNull RadioButton radioButtonThree, @NonNull LinearLayout rootLayoutAlias,
      @NonNull RadioButton radioButtonFour, @NonNull SwitchCompat switchThree,
      @NonNull RadioButton radioButtonFive, @NonNull RadioButton radioButtonSix,
      @NonNull RadioButton radioButtonSeven, @NonNull RadioButton radioButtonEight,
      @NonNull RadioGroup radioGroupTwo, @NonNull RadioButton radioButtonNine,
      @NonNull RadioButton radioButtonTen, @NonNull RadioGroup radioGroupThree,
      @NonNull RadioButton radioButtonEleven, @NonNull RadioButton radioButtonTwelve,
      @NonNull RadioButton radioButtonThirteen, @NonNull RadioGroup radioGroupFour,
      @NonNull RadioButton radioButtonFourteen) {
    this.rootLayout = rootLayout;
    this.switchOne = switchOne;
    this.radioGroupOne = radioGroupOne;
    this.radioButtonOne = radioButtonOne;
    this.switchTwo = switchTwo;
    this.radioButtonTwo = radioButtonTwo;
    this.radioButtonThree = radioButtonThree;
    this.rootLayoutAlias = rootLayoutAlias;
    this.radioButtonFour = radioButtonFour;
    this.switchThree = switchThree;
    this.radioButtonFive = radioButtonFive;
    this.radioButtonSix = radioButtonSix;
    this.radioButtonSeven = radioButtonSeven;
    this.radioButtonEight = radioButtonEight;
    this.radioGroupTwo = radioGroupTwo;
    this.radioButtonNine = radioButtonNine;
    this.radioButtonTen = radioButtonTen;
    this.radioGroupThree = radioGroupThree;
    this.radioButtonEleven = radioButtonEleven;
    this.radioButtonTwelve = radioButtonTwelve;
    this.radioButtonThirteen = radioButtonThirteen;
    this.radioGroupFour = radioGroupFour;
    this.radioButtonFourteen = radioButtonFourteen;
  }

  /**
   * Returns the view stored as rootLayout, the top of the inflated hierarchy, which a fragment or
   * activity displays.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested, so the returned
    // View is the layout's own root rather than the parent; parent is still passed so the inflater
    // can build layout params for the root from it.
    View root = inflater.inflate(settingsresources.SettingsFeatureIds.LayoutIds.layoutDebugView, parent, false);
    // Attachment is done by hand after inflation; a true flag with a null parent fails here with a
    // NullPointerException, so callers asking for attachment must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required child ID is missing, the exception is
    // thrown after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDebugViewBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, which is the value the error path after the block
    // reports.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the throw below; the
    // block returns only when all required views are found. For example, if switchTwo is absent,
    // the first three lookups succeed, id is left at switchTwo's ID, and the exception names that
    // ID.
    missingId: {
      id = settingsresources.SettingsFeatureIds.SettingsActionIds.switchOne;
      // Each cast assumes the view with that ID has the declared type; a view of another type
      // raises ClassCastException instead of the missing-view error.
      SwitchCompat switchOne = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioGroupOne;
      RadioGroup radioGroupOne = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOne == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonOne;
      RadioButton radioButtonOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOne == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.switchTwo;
      SwitchCompat switchTwo = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonTwo;
      RadioButton radioButtonTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTwo == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonThree;
      RadioButton radioButtonThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonThree == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step never breaks to the error path. It
      // runs midway through the lookups, and if rootView is not a LinearLayout it throws only
      // after the first six lookups have succeeded. The same reference is later passed as the
      // alias field.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonFour;
      RadioButton radioButtonFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFour == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.switchThree;
      SwitchCompat switchThree = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonFive;
      RadioButton radioButtonFive = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFive == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonSix;
      RadioButton radioButtonSix = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSix == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonSeven;
      RadioButton radioButtonSeven = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSeven == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonEight;
      RadioButton radioButtonEight = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEight == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioGroupTwo;
      RadioGroup radioGroupTwo = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTwo == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonNine;
      RadioButton radioButtonNine = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNine == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonTen;
      RadioButton radioButtonTen = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTen == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioGroupThree;
      RadioGroup radioGroupThree = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupThree == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonEleven;
      RadioButton radioButtonEleven = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEleven == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonTwelve;
      RadioButton radioButtonTwelve = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTwelve == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonThirteen;
      RadioButton radioButtonThirteen = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonThirteen == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioGroupFour;
      RadioGroup radioGroupFour = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFour == null) {
        break missingId;
      }

      id = settingsresources.SettingsFeatureIds.SettingsActionIds.radioButtonFourteen;
      RadioButton radioButtonFourteen = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFourteen == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so both root fields receive one object.
      return new LayoutDebugViewBinding((LinearLayout) rootView, switchOne, radioGroupOne,
          radioButtonOne, switchTwo, radioButtonTwo, radioButtonThree, rootLayout,
          radioButtonFour, switchThree, radioButtonFive, radioButtonSix, radioButtonSeven,
          radioButtonEight, radioGroupTwo, radioButtonNine, radioButtonTen, radioGroupThree,
          radioButtonEleven, radioButtonTwelve, radioButtonThirteen, radioGroupFour,
          radioButtonFourteen);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
