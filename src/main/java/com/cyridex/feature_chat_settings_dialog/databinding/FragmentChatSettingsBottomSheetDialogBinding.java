package com.cyridex.feature_chat_settings_dialog.databinding;

import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import views.ViewBindings;

/**
 * Holds the views of the chat settings bottom sheet. The root must be a NestedScrollView, because
 * bind casts the bound view to that type.
 */
public final class FragmentChatSettingsBottomSheetDialogBinding implements ViewBinding {

    public final MaterialButton presets;

    public final RecyclerView presetsRecyclerView;

    public final RecyclerView promptsRecyclerView;

    public final NestedScrollView rootView;

    /**
     * The parameter order is root, presets list, presets button, prompts list. This does not match
     * the field declaration order.
     */
    public FragmentChatSettingsBottomSheetDialogBinding(final NestedScrollView nestedScrollView, final RecyclerView recyclerView, final MaterialButton materialButton, final RecyclerView recyclerView2) {
        this.rootView = nestedScrollView;
        this.presetsRecyclerView = recyclerView;
        this.presets = materialButton;
        this.promptsRecyclerView = recyclerView2;
    }

    /**
     * The three children are checked in order. A missing one throws with the resource name of the
     * first absent id.
     */
    @NonNull
    public static FragmentChatSettingsBottomSheetDialogBinding bind(@NonNull final View view) {
        // id of the child view being looked up; named in the error when it is missing
        int id = 2131231156;
        final RecyclerView presetsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (presetsRecyclerView != null) {
            id = 2131231413;
            final MaterialButton presets = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (presets != null) {
                id = 2131231579;
                final RecyclerView promptsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (promptsRecyclerView != null) {
                    return new FragmentChatSettingsBottomSheetDialogBinding((NestedScrollView) view, presetsRecyclerView, presets, promptsRecyclerView);
                }
            }
        }
        // id holds whichever lookup failed last, so the message points to the right view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentChatSettingsBottomSheetDialogBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout params.
     * It is added by hand when z is true. With a null parent and z true, addView would throw.
     */
    @NonNull
    public static FragmentChatSettingsBottomSheetDialogBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean z) {
        final View inflate = layoutInflater.inflate(2131427386, viewGroup, false);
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
