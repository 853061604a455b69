package com.cyridex.feature_prompts_selection.databinding;

import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import views.ViewBindings;

/**
 * Holds the "for you" bottom sheet views. The root is cast to ConstraintLayout in bind.
 */
public final class BottomSheetFragmentForYouBinding implements ViewBinding {

    public final MaterialButton forYouButtonFirst;

    public final MaterialButton forYouButtonSecond;

    public final RecyclerView forYouRecyclerView;

    public final ConstraintLayout rootView;

    public BottomSheetFragmentForYouBinding(final ConstraintLayout rootView, final MaterialButton forYouButtonFirst, final MaterialButton forYouButtonSecond, final RecyclerView forYouRecyclerView) {
        this.rootView = rootView;
        this.forYouButtonFirst = forYouButtonFirst;
        this.forYouButtonSecond = forYouButtonSecond;
        this.forYouRecyclerView = forYouRecyclerView;
    }

    /**
     * Two buttons, the list and a text view must all be present. The text view is checked but not
     * stored.
     */
    @NonNull
    public static BottomSheetFragmentForYouBinding bind(@NonNull final View view) {
        // id of the child view being looked up; named in the error when it is missing
        int id = 2131230895;
        final MaterialButton forYouButtonFirst = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (forYouButtonFirst != null) {
            id = 2131230911;
            final MaterialButton forYouButtonSecond = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (forYouButtonSecond != null) {
                id = 2131231391;
                final RecyclerView forYouRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (forYouRecyclerView != null) {
                    id = 2131231574;
                    // This lookup only checks that the view is present. The layout must still
                    // contain it, or bind throws.
                    if ((MaterialTextView) ViewBindings.findChildViewById(view, id) != null) {
                        return new BottomSheetFragmentForYouBinding((ConstraintLayout) view, forYouButtonFirst, forYouButtonSecond, forYouRecyclerView);
                    }
                }
            }
        }
        // id names the first child that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BottomSheetFragmentForYouBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params unless z is true. z true requires a non-null parent.
     */
    @NonNull
    public static BottomSheetFragmentForYouBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean z) {
        final View inflate = layoutInflater.inflate(2131427359, viewGroup, false);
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
