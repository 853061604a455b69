/*
 * Binds the big preview layout to a LinearLayout root, a title TextView and four ImageViews. It
 * reads the same ResourceIds.WidgetIds values as the big widget binding, so both layouts must give
 * their children identical ids, while inflate uses its own layout id. inflate builds the tree
 * unattached, optionally attaches it and calls bind, which builds the binding only when every
 * child is found and otherwise throws a NullPointerException naming the first absent one.
 */
package com.cyridex.feature_widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_widgets.ResourceIds;

/**
 * Instances are created only through the public constructor, reached from bind or by a direct
 * caller.
 */
public final class LayoutWidgetBigPreviewBinding implements ViewBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootView;

    /**
     * Parameter order runs root, title, then the images first to fourth; bind passes them in this
     * order.
     */
    public LayoutWidgetBigPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
    }

    @NonNull
    public static LayoutWidgetBigPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetBigPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here; the tree is attached below, when
        // requested.
        View root = inflater.inflate(ResourceIds.LayoutIds.layoutBigPreviewWidget, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetBigPreviewBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is title, then the first, second, third and fourth images; for example,
        // a layout lacking only the fourth image passes four checks and then exits with id set to
        // imageFourth.
        missingId: {
            id = ResourceIds.WidgetIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageFirst;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageSecond;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageThird;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageFourth;
            ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            // The cast requires the preview layout's root to be a LinearLayout.
            return new LayoutWidgetBigPreviewBinding((LinearLayout) rootView, titleText, imageFirst, imageSecond, imageThird, imageFourth);
        }
        // A stale id in ResourceIds makes getResourceName throw Resources.NotFoundException before
        // the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
