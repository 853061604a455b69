/*
 * Binds a bottom-sheet layout that has two Lottie animation views, two Material buttons and two
 * Material text views. The views are reached through final fields. The inflate overloads create
 * the layout from R.layout and pass its root to bind. bind finds each child with
 * ViewBindings.findChildViewById and returns a binding only when all six are present. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package com.cyridex.feature_free_messages.databinding;

import com.cyridex.chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class BottomSheetFragmentBradeNexTutorialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView ivStart;

    @NonNull
    public final MaterialTextView infoMain;

    @NonNull
    public final MaterialButton mbMain;

    @NonNull
    public final LottieAnimationView ivEnd;

    @NonNull
    public final MaterialButton mbSecondary;

    @NonNull
    public final MaterialTextView tvNextMessagesCount;

    public BottomSheetFragmentBradeNexTutorialBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView ivStart,
            @NonNull MaterialTextView infoMain,
            @NonNull MaterialButton mbMain,
            @NonNull LottieAnimationView ivEnd,
            @NonNull MaterialButton mbSecondary,
            @NonNull MaterialTextView tvNextMessagesCount
    ) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.infoMain = infoMain;
        this.mbMain = mbMain;
        this.ivEnd = ivEnd;
        this.mbSecondary = mbSecondary;
        this.tvNextMessagesCount = tvNextMessagesCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetFragmentBradeNexTutorialBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetFragmentBradeNexTutorialBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false lets the parent supply layout parameters while the
        // caller decides whether to attach.
        View root = inflater.inflate(
                R.layout.bottom_sheet_fragment_brade_nex_tutorial, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetFragmentBradeNexTutorialBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // The lookups run in the order ivStart, infoMain, mbMain, ivEnd, mbSecondary,
        // tvNextMessagesCount. The first one that returns null stops the search, and id keeps that
        // view's id for the error below.
        missingId: {
            id = R.id.ivStart;
            LottieAnimationView ivStart = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            id = R.id.infoMain;
            MaterialTextView infoMain = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (infoMain == null) {
                break missingId;
            }

            id = R.id.mbMain;
            MaterialButton mbMain = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (mbMain == null) {
                break missingId;
            }

            id = R.id.ivEnd;
            LottieAnimationView ivEnd = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (ivEnd == null) {
                break missingId;
            }

            id = R.id.mbSecondary;
            MaterialButton mbSecondary = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (mbSecondary == null) {
                break missingId;
            }

            id = R.id.tvNextMessagesCount;
            MaterialTextView tvNextMessagesCount = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNextMessagesCount == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException once all six children are found.
            return new BottomSheetFragmentBradeNexTutorialBinding((ConstraintLayout) rootView,
                    ivStart, infoMain, mbMain, ivEnd, mbSecondary, tvNextMessagesCount);
        }
        // getResourceName turns the numeric id into its full resource name, so the
        // NullPointerException message names the missing view, for example R.id.mbSecondary.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
