package com.cyridex.feature_free_messages.databinding;

import E5.BradeNexIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import f4.BindingRoot;
import f4.ViewFinder;

import k.MaybeNull;

/**
 * Typed handles to the free-messages tutorial bottom sheet. All six children are required, and
 * bind() fails if any one is absent.
 */
public final class BottomSheetFragmentBradeNexTutorialBinding implements BindingRoot {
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
        // Neither parents nor attaches the inflated root, which is left for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetFragmentBradeNexTutorialBinding inflate(
            @NonNull LayoutInflater inflater,
            @MaybeNull ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here. Attaching is done separately below, so the
        // view is added at most once.
        View root = inflater.inflate(
                BradeNexIds.BradeNexLayoutIds.bottomSheetFragmentBradeNexTutorial, parent, false);
        // A true flag with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetFragmentBradeNexTutorialBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out with id set to the view that was not found. Lookups run in
        // field order, so only the first missing one is reported.
        missingId: {
            id = BradeNexIds.BradeNexViewIds.ivStart;
            LottieAnimationView ivStart = (LottieAnimationView) ViewFinder.findChild(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            id = BradeNexIds.BradeNexViewIds.infoMain;
            MaterialTextView infoMain = (MaterialTextView) ViewFinder.findChild(rootView, id);
            if (infoMain == null) {
                break missingId;
            }

            id = BradeNexIds.BradeNexViewIds.mbMain;
            MaterialButton mbMain = (MaterialButton) ViewFinder.findChild(rootView, id);
            if (mbMain == null) {
                break missingId;
            }

            id = BradeNexIds.BradeNexViewIds.ivEnd;
            LottieAnimationView ivEnd = (LottieAnimationView) ViewFinder.findChild(rootView, id);
            if (ivEnd == null) {
                break missingId;
            }

            id = BradeNexIds.BradeNexViewIds.mbSecondary;
            MaterialButton mbSecondary = (MaterialButton) ViewFinder.findChild(rootView, id);
            if (mbSecondary == null) {
                break missingId;
            }

            id = BradeNexIds.BradeNexViewIds.tvNextMessagesCount;
            MaterialTextView tvNextMessagesCount = (MaterialTextView) ViewFinder.findChild(rootView, id);
            if (tvNextMessagesCount == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new BottomSheetFragmentBradeNexTutorialBinding((ConstraintLayout) rootView,
                    ivStart, infoMain, mbMain, ivEnd, mbSecondary, tvNextMessagesCount);
        }
        // Reached only through a break, so id is the id of a required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
