/*
 * Binds the splash layout's root ConstraintLayout and its two required ImageViews into final
 * fields, either by inflating the layout or by taking a view that is already inflated. Both
 * inflate overloads end in bind, which looks up each image by ID and throws an exception naming
 * the first one not found.
 */
package com.cyridex.feature_splash_screen.databinding;

import com.cyridex.feature_splash_screen.SplashFeatureIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ImageView imageViewTwo;

  public FragmentSplashBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageViewOne,
      @NonNull ImageView imageViewTwo) {
    this.rootLayout = rootLayout;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so bind receives the root view
    // rather than parent; asking to attach with a null parent throws.
    View root = inflater.inflate(SplashFeatureIds.Layout.fragmentSplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw with id still holding the ID that failed; for example,
    // if imageViewTwo is missing, imageViewOne is found first and id is left at imageViewTwo's ID.
    missingId: {
      id = SplashFeatureIds.SplashActionIds.imageViewOne;
      ImageView imageViewOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      id = SplashFeatureIds.SplashActionIds.imageViewTwo;
      ImageView imageViewTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      // Casting the root succeeds only when the layout's top view is a ConstraintLayout.
      return new FragmentSplashBinding((ConstraintLayout) rootView, imageViewOne, imageViewTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
