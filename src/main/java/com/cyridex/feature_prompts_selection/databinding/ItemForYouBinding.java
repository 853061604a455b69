package com.cyridex.feature_prompts_selection.databinding;

import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

/**
 * The layout is a single MaterialTextView. primaryText and secondaryText are both set to that same
 * view.
 */
public final class ItemForYouBinding implements ViewBinding {

    public final MaterialTextView primaryText;

    public final MaterialTextView secondaryText;

    public ItemForYouBinding(final MaterialTextView materialTextView, final MaterialTextView materialTextView2) {
        this.primaryText = materialTextView;
        this.secondaryText = materialTextView2;
    }

    /**
     * The same view is passed twice, so writing to either field changes one shared text view.
     */
    @NonNull
    public static ItemForYouBinding bind(@NonNull final View view) {
        if (view != null) {
            final MaterialTextView materialTextView = (MaterialTextView) view;
            // Both fields refer to the one root view.
            return new ItemForYouBinding(materialTextView, materialTextView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ItemForYouBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemForYouBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean z) {
        final View inflate = layoutInflater.inflate(2131427436, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is primaryText, which is also secondaryText.
     */
    @Override
    public final View getRoot() {
        return this.primaryText;
    }
}
