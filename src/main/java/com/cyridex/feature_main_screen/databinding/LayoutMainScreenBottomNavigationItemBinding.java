/*
 * Inflates the bottom-navigation tab layout, a merge layout, straight into a caller-supplied
 * parent and exposes its animation and label views. A merge layout has no root of its own, so the
 * parent becomes the binding's root.
 */
package com.cyridex.feature_main_screen.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyridex.feature_main_screen.R;

/** Binding of layout_main_screen_bottom_navigation_item (a merge layout): a tab's animation and label. */
public final class LayoutMainScreenBottomNavigationItemBinding implements ViewBinding {
    @NonNull private final ViewGroup rootView;
    @NonNull public final LottieAnimationView animationView;
    @NonNull public final TextView label;

    private LayoutMainScreenBottomNavigationItemBinding(ViewGroup rootView, LottieAnimationView animationView, TextView label) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.label = label;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainScreenBottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating into parent attaches the merged children to it directly, so they can only be
        // found in the parent afterwards; this call must come before the lookups below.
        inflater.inflate(R.layout.layout_main_screen_bottom_navigation_item, parent);
        return new LayoutMainScreenBottomNavigationItemBinding(parent,
                ViewBindings.findChildViewById(parent, R.id.animationView),
                ViewBindings.findChildViewById(parent, R.id.label));
    }
}
