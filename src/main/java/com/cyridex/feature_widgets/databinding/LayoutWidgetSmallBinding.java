/*
 * Binds the small widget layout: a LinearLayout root with a title TextView and two ImageViews.
 * inflate builds the tree from ResourceIds.LayoutIds.layoutSmallWidget without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind looks up three children by
 * ResourceIds.WidgetIds and throws a NullPointerException naming the first one missing.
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

public final class LayoutWidgetSmallBinding implements ViewBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootView;

    /**
     * The constructor does not check its arguments; only bind verifies that each child exists.
     */
    public LayoutWidgetSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @NonNull
    public static LayoutWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root is returned unattached so bind can cast it; attaching is done below.
        View root = inflater.inflate(ResourceIds.LayoutIds.layoutSmallWidget, parent, false);
        // attachToParent true with a null parent fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetSmallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.WidgetIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The view with id imageSecond is stored in the field imageFirst, so the layout's
            // first image must carry that id.
            id = ResourceIds.WidgetIds.imageSecond;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            // Likewise, id imageThird fills the field imageSecond; a layout missing it fails with
            // a message naming imageThird, not imageSecond.
            id = ResourceIds.WidgetIds.imageThird;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new LayoutWidgetSmallBinding((LinearLayout) rootView, titleText, imageFirst, imageSecond);
        }
        // id holds the last id tried, which is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
