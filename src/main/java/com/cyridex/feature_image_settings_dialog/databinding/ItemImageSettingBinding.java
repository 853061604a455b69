package com.cyridex.feature_image_settings_dialog.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

/**
 * The layout consists of a single MaterialButton, so the root is the whole binding.
 */
public final class ItemImageSettingBinding implements ViewBinding {

    public final MaterialButton rootView;

    public ItemImageSettingBinding(final MaterialButton materialButton) {
        this.rootView = materialButton;
    }

    /**
     * There are no child lookups. The view itself is cast to MaterialButton, and null is rejected
     * with "rootView".
     */
    @NonNull
    public static ItemImageSettingBinding bind(@NonNull final View view) {
        if (view != null) {
            return new ItemImageSettingBinding((MaterialButton) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ItemImageSettingBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used for layout params only, and the view is attached only when z is true. z
     * true with a null parent fails at addView.
     */
    @NonNull
    public static ItemImageSettingBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean z) {
        final View inflate = layoutInflater.inflate(2131427440, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
