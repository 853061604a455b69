/*
 * Groups integer ids into nested holder classes so several binding classes can share one set of
 * values. The widget bindings pass LayoutIds values to LayoutInflater.inflate and WidgetIds values
 * to child lookups, so each number must match the app's resource table.
 */
package com.cyridex.feature_widgets;

public final class ResourceIds {
    /**
     * The fields are static but not final, so an assignment anywhere changes what every later
     * inflate reads.
     */
    public static final class LayoutIds {
        public static int layoutBigPreviewWidget = 2131427486;
        public static int layoutBigWidget = 2131427485;
        public static int layoutInitialWidget = 2131427487;
        public static int layoutSmallPreviewWidget = 2131427489;
        public static int layoutSmallWidget = 2131427488;
    }

    /**
     * The big bindings read all four image ids; the small bindings read only imageSecond and
     * imageThird, and all bindings read titleText.
     */
    public static final class WidgetIds {
        public static int imageFirst = 2131231337;
        public static int imageFourth = 2131231678;
        public static int imageSecond = 2131231408;
        public static int imageThird = 2131231457;
        public static int titleText = 2131230829;
    }

    public static final class ColorIds {
        public static int colorFive = 2131099876;
        public static int colorFour = 2131099875;
        public static int colorOne = 2131099872;
        public static int colorThree = 2131099874;
        public static int colorTwo = 2131099873;
    }

    public static final class DrawableIds {
        public static int drawableFive = 2131165726;
        public static int drawableFour = 2131165722;
        public static int drawableOne = 2131165693;
        public static int drawableThree = 2131165721;
        public static int drawableTwo = 2131165694;
    }

    public static final class StyleIds {
        public static int styleOne = 2132082689;
        public static int styleTwo = 2132082690;
    }

    public static final class MiscIds {
        public static int miscValue = 2131034196;
    }
}
