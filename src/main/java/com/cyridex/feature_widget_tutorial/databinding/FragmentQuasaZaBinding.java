/*
 * Binds the layout named fragment_widget_tutorial: a CoordinatorLayout root with a toolbar, a
 * title, a scroll view and three cards. inflate builds the tree without attaching it, optionally
 * adds it to the parent, and passes the root to bind. bind resolves six children in a fixed order
 * and throws a NullPointerException naming the first one absent. Most ids come from the imported
 * quasaza.R, but the scroll view's id is read from com.cyridex.chat.R, so a change to either class
 * affects this binding.
 */
package com.cyridex.feature_widget_tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import quasaza.R;

/**
 * Every field is assigned once, in the constructor, and holds a child found by bind or passed by a
 * direct caller.
 */
public final class FragmentQuasaZaBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentQuasaZaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
      @NonNull MaterialCardView thirdCard, @NonNull ScrollView scrollView,
      @NonNull MaterialTextView titleText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuasaZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuasaZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets matching layout params; attaching
    // happens separately below so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.fragment_widget_tutorial, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuasaZaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run firstCard, secondCard, thirdCard, scrollView, titleText, toolbar; when several
    // are missing, the message names only the earliest in this order.
    missingId: {
      id = R.id.firstCard;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.secondCard;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      // Only this lookup uses com.cyridex.chat.R, so the scroll view in the layout must carry the
      // id defined in that class, not one from quasaza.R.
      id = com.cyridex.chat.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new FragmentQuasaZaBinding((CoordinatorLayout) rootView, firstCard, secondCard,
          thirdCard, scrollView, titleText, toolbar);
    }
    // getResourceName turns the failing id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
