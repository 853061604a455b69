/*
 * Binds one list item: a card root holding a title, a subtitle, an image, an animation view and an
 * action button. The inflate overloads build the tree unattached, optionally add it to the parent
 * and pass the root to bind. bind resolves the five children by id in a fixed order and packs them
 * with the root into an immutable binding, or throws a NullPointerException naming the first child
 * it could not find.
 */
package com.cyridex.feature_whats_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.cyridex.chat.R;

public final class ItemWhatsNewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final LottieAnimationView phoneAnimation;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView title;

  /**
   * The constructor stores references without checking them, so a direct caller must honour the
   * non-null contract that bind otherwise verifies.
   */
  public ItemWhatsNewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView subtitle, @NonNull ImageView descriptionImage,
      @NonNull LottieAnimationView phoneAnimation, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.descriptionImage = descriptionImage;
    this.phoneAnimation = phoneAnimation;
    this.actionButton = actionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout and child ids come from the imported com.cyridex.chat resource class, so the layout
    // must declare its children under that class's ids.
    View root = inflater.inflate(R.layout.item_whats_new, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run subtitle, descriptionImage, phoneAnimation, actionButton, title; if both
    // subtitle and title are absent, only subtitle is reported because the block exits at the
    // first failure.
    missingId: {
      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.phoneAnimation;
      LottieAnimationView phoneAnimation = ViewBindings.findChildViewById(rootView, id);
      if (phoneAnimation == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the item's root to be a MaterialCardView.
      return new ItemWhatsNewBinding((MaterialCardView) rootView, subtitle, descriptionImage,
          phoneAnimation, actionButton, title);
    }
    // id still holds the value assigned just before the failing lookup, which is why every step
    // sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
