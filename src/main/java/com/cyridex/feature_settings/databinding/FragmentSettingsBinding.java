/*
 * Binds fragment_settings, a CoordinatorLayout screen with a toolbar, a scroll view, switches,
 * buttons, dividers, two lists and two included blocks. bind looks up all nineteen children by id
 * in a fixed order. The debug_view and profile_block views are wrapped in their own nested
 * bindings as soon as they are found, so those fields expose bindings rather than raw views. The
 * first id not found ends the lookups and is reported in a NullPointerException; otherwise every
 * field is set once. Layout and view ids come from SettingsLayouts and SettingsActionIds, not from
 * a module R class.
 */
package com.cyridex.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_auth.databinding.ProfileBlockBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import settings.SettingsFeatureIds.SettingsActionIds;
import settings.SettingsFeatureIds.SettingsLayouts;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the nested ProfileBlockBinding built over the child with id profile_block, not that
   * child view itself.
   */
  @NonNull
  public final ProfileBlockBinding profileBlock;

  /**
   * Holds the nested binding that LayoutDebugViewBinding.bind built over the debug_view child.
   */
  @NonNull
  public final LayoutDebugViewBinding debugView;

  @NonNull
  public final MaterialDivider secondDivider;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final MaterialDivider thirdDivider;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialTextView sectionTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Parameters follow the lookup order in bind, not the field order below, so arguments are
   * matched only by position. Swapping two views of the same type, such as the three SwitchCompat
   * or three MaterialDivider parameters, would still compile but bind the wrong views.
   */
  public FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutDebugViewBinding debugView, @NonNull TextView titleText,
      @NonNull MaterialDivider divider, @NonNull MaterialDivider secondDivider,
      @NonNull SwitchCompat firstSwitch, @NonNull SwitchCompat secondSwitch,
      @NonNull MaterialButton firstButton, @NonNull FrameLayout frameLayout,
      @NonNull MaterialDivider thirdDivider, @NonNull SwitchCompat thirdSwitch,
      @NonNull NestedScrollView scrollView, @NonNull ProfileBlockBinding profileBlock,
      @NonNull MaterialTextView sectionTitle, @NonNull MaterialButton secondButton,
      @NonNull RecyclerView secondList, @NonNull RecyclerView firstList,
      @NonNull MaterialToolbar toolbar, @NonNull TextView footerText,
      @NonNull MaterialButton thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstSwitch = firstSwitch;
    this.divider = divider;
    this.firstList = firstList;
    this.frameLayout = frameLayout;
    this.profileBlock = profileBlock;
    this.debugView = debugView;
    this.secondDivider = secondDivider;
    this.secondButton = secondButton;
    this.secondList = secondList;
    this.secondSwitch = secondSwitch;
    this.thirdDivider = thirdDivider;
    this.thirdSwitch = thirdSwitch;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.footerText = footerText;
    this.sectionTitle = sectionTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because an attaching inflate returns the parent, not the
    // CoordinatorLayout that bind casts. The parent is still passed so the inflater can build the
    // root's layout params.
    View root = inflater.inflate(SettingsLayouts.fragment_settings, parent, false);
    // A true flag needs a non-null parent, to which the root is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every lookup below either succeeds or breaks here to the throw, carrying its id. Reordering
    // the steps changes which id is reported when more than one view is missing.
    missingId: {
      id = SettingsActionIds.debug_view;
      // Found as a plain View because only the nested binding made from it is stored.
      View debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }
      // The nested binding is created right after its lookup, so anything
      // LayoutDebugViewBinding.bind throws propagates before the remaining ids are checked.
      LayoutDebugViewBinding binding_debugView = LayoutDebugViewBinding.bind(debugView);

      id = SettingsActionIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = SettingsActionIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = SettingsActionIds.second_divider;
      MaterialDivider secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = SettingsActionIds.first_switch;
      SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = SettingsActionIds.second_switch;
      SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = SettingsActionIds.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = SettingsActionIds.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = SettingsActionIds.third_divider;
      MaterialDivider thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = SettingsActionIds.third_switch;
      SwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = SettingsActionIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = SettingsActionIds.profile_block;
      // Like debug_view, this child is kept only through its nested binding.
      View profileBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileBlock == null) {
        break missingId;
      }
      // Built immediately, so anything ProfileBlockBinding.bind throws ends bind before
      // section_title and the later ids are looked up.
      ProfileBlockBinding binding_profileBlock = ProfileBlockBinding.bind(profileBlock);

      id = SettingsActionIds.section_title;
      MaterialTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = SettingsActionIds.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = SettingsActionIds.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = SettingsActionIds.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = SettingsActionIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = SettingsActionIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = SettingsActionIds.third_button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast. The argument order mirrors the
      // constructor's parameter list exactly.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, binding_debugView,
          titleText, divider, secondDivider, firstSwitch, secondSwitch, firstButton, frameLayout,
          thirdDivider, thirdSwitch, scrollView, binding_profileBlock, sectionTitle, secondButton,
          secondList, firstList, toolbar, footerText, thirdButton);
    }
    // Reports whichever of the nineteen ids was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
