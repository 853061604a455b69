/*
 * Adapts TabLayout's three-method selection listener to optional lambdas, each defaulting to a
 * no-op, and advances a ViewPager2 by one page.
 */
package app.ui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

fun TabLayout.setTabSelectionListeners(
    onTabReselected: (tab: TabLayout.Tab?) -> Unit = {},
    onTabSelected: (tab: TabLayout.Tab?) -> Unit = {},
    onTabUnselected: (tab: TabLayout.Tab?) -> Unit = {},
) {
    // This adds a listener rather than replacing one, so each call registers another listener
    // alongside any existing ones.
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(p0: TabLayout.Tab?) {
            onTabReselected.invoke(p0)
        }

        override fun onTabSelected(p0: TabLayout.Tab?) {
            onTabSelected.invoke(p0)
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {
            onTabUnselected.invoke(p0)
        }
    })
}

fun ViewPager2.goToNextPage(smoothScroll: Boolean = false) {
    // There is no bounds check here. On the last page, ViewPager2 clamps the index to the final
    // item.
    setCurrentItem(currentItem + 1, smoothScroll)
}
