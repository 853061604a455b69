/*
 * Holds the main screen's toolbar, nested fragment container and bottom navigation, looked up once
 * under a given root by the static bind method. The private constructor makes bind the only way to
 * build one, and every field is fixed after that.
 */
package com.cyridex.feature_main_screen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_main_screen.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of fragment_main_screen: toolbar, nested tab host and bottom navigation. */
public final class FragmentMainScreenBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final FragmentContainerView dashboardFragmentContainer;
    @NonNull public final BottomNavigationView bottomNavigation;

    private FragmentMainScreenBinding(View rootView, MaterialToolbar toolbar,
            FragmentContainerView dashboardFragmentContainer, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.dashboardFragmentContainer = dashboardFragmentContainer;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks each child up by id beneath rootView with ViewBindings.findChildViewById and passes
     * the results straight to the constructor. The root is kept as given and returned by getRoot.
     */
    @NonNull
    public static FragmentMainScreenBinding bind(@NonNull View rootView) {
        return new FragmentMainScreenBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.dashboardFragmentContainer),
                ViewBindings.findChildViewById(rootView, R.id.bottomNavigation));
    }
}
