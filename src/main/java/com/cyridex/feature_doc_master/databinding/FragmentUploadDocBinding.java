/*
 * Holds typed references to the eleven views of the upload-document layout and builds them in one
 * of two ways. inflate creates the layout and hands its root to bind; bind can also be called on a
 * view that already exists. bind looks up each child id in a fixed order and builds the object
 * only when every lookup succeeds. If one fails, it throws with that view's resource name instead
 * of returning a partial binding. The fields are final, so a binding never changes after it is
 * built.
 */
package com.cyridex.feature_doc_master.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import f4.BindingRoot;
import f4.ViewFinder;

import k.MaybeNull;

import w5.TalmeNexIds;

public final class FragmentUploadDocBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final MaterialButton btnSend;

    @NonNull
    public final TextView docName;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout layoutNavigation;

    @NonNull
    public final View separator;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ProgressBar uploadDocProgress;

    /**
     * Only stores the references and checks nothing, so bind is where the presence and types of
     * the views are checked.
     */
    public FragmentUploadDocBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnClose,
            @NonNull MaterialButton btnSend,
            @NonNull TextView docName,
            @NonNull ImageView icon,
            @NonNull LinearLayout layoutNavigation,
            @NonNull View separator,
            @NonNull TextInputEditText textInput,
            @NonNull TextInputLayout textInputLayout,
            @NonNull TextView title,
            @NonNull ProgressBar uploadDocProgress
    ) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSend = btnSend;
        this.docName = docName;
        this.icon = icon;
        this.layoutNavigation = layoutNavigation;
        this.separator = separator;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.title = title;
        this.uploadDocProgress = uploadDocProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadDocBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout parameters from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUploadDocBinding inflate(
            @NonNull LayoutInflater inflater,
            @MaybeNull ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates against the parent without attaching, so the parent can still shape the root's
        // layout parameters while attaching stays a separate choice.
        View root = inflater.inflate(TalmeNexIds.LayoutIds.fragmentUploadDoc, parent, false);
        // When attachToParent is true the parent must not be null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUploadDocBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block while id still holds that view's id. A full
        // success returns from inside the block, so the code after it runs only when a view is
        // missing.
        missingId: {
            id = TalmeNexIds.TalmeNexViewIds.btnClose;
            ImageView btnClose = (ImageView) ViewFinder.findChild(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.btnSend;
            MaterialButton btnSend = (MaterialButton) ViewFinder.findChild(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.docName;
            TextView docName = (TextView) ViewFinder.findChild(rootView, id);
            if (docName == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.icon;
            ImageView icon = (ImageView) ViewFinder.findChild(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.layoutNavigation;
            LinearLayout layoutNavigation = (LinearLayout) ViewFinder.findChild(rootView, id);
            if (layoutNavigation == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.separator;
            // The separator is kept as a plain View with no cast, so any view type under that id
            // is accepted.
            View separator = ViewFinder.findChild(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.textInput;
            TextInputEditText textInput = (TextInputEditText) ViewFinder.findChild(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.textInputLayout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChild(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.title;
            TextView title = (TextView) ViewFinder.findChild(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = TalmeNexIds.TalmeNexViewIds.uploadDocProgress;
            ProgressBar uploadDocProgress = (ProgressBar) ViewFinder.findChild(rootView, id);
            if (uploadDocProgress == null) {
                break missingId;
            }

            // The root is cast only here, after every child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new FragmentUploadDocBinding((ConstraintLayout) rootView, btnClose, btnSend,
                    docName, icon, layoutNavigation, separator, textInput, textInputLayout, title,
                    uploadDocProgress);
        }
        // Example: if textInput is absent, id still holds TalmeNexIds.TalmeNexViewIds.textInput,
        // so the message names that entry. The lookups for textInputLayout, title and
        // uploadDocProgress never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
