/*
 * Looks up the recognition screen's views once, in the private constructor, and exposes them as
 * final fields. bind is the only way to build one and it does no inflating, so the caller passes a
 * root already inflated from the matching layout.
 */
package com.cyridex.feature_text_recognition.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.cyridex.feature_text_recognition.presentation.view.RecognitionImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import textrecognition.R;

/** Views of fragment_recognition (the image's id "image" is appcompat's). */
public final class FragmentRecognitionBinding implements ViewBinding {
  private final View rootView;
  public final Toolbar toolbar;
  public final Button actionButton;
  /**
   * A custom view type: if the layout's element under this id is not a RecognitionImageView, the
   * assignment fails with a ClassCastException.
   */
  public final RecognitionImageView image;
  public final View overlayGroup;
  public final ImageView alertIcon;
  public final CircularProgressIndicator progressIndicator;
  public final TextView textView;

  /**
   * Each requireViewById throws IllegalArgumentException when its id is absent, so a layout
   * missing any of these seven views fails here and never leaves a null field.
   */
  private FragmentRecognitionBinding(View rootView) {
    this.rootView = rootView;
    toolbar = rootView.requireViewById(R.id.toolbar);
    actionButton = rootView.requireViewById(R.id.actionButton);
    image = rootView.requireViewById(androidx.appcompat.R.id.image);
    overlayGroup = rootView.requireViewById(R.id.overlayGroup);
    alertIcon = rootView.requireViewById(R.id.alertIcon);
    progressIndicator = rootView.requireViewById(R.id.progressIndicator);
    textView = rootView.requireViewById(R.id.textView);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecognitionBinding bind(@NonNull View view) {
    return new FragmentRecognitionBinding(view);
  }
}
