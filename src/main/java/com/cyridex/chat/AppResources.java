/*
 * Groups int resource ids into nested classes by kind, so binding code can refer to them by name;
 * ActivityMainBinding reads Layouts.activityMain to inflate its layout and Ids.fragmentContainer
 * to look up its child view.
 */
package com.cyridex.chat;

/**
 * References to package resources
 */
public final class AppResources {

    /**
     * The fields are static but not final, so each read sees the value currently assigned rather
     * than a compile-time constant.
     */
    public static final class Dimens {
        public static int pageMargin = 2131165525;
    }

    public static final class Ids {
        public static int iconClose = 2131230821;
        public static int iconBack = 2131231042;
        public static int fragmentContainer = 2131231282;
    }

    public static final class Layouts {
        public static int activityMain = 2131427356;
    }

    public static final class Colors {
        public static int colorPrimary = 2131623936;
        public static int colorAccent = 2131623937;
    }

    public static final class Menus {
        public static int menuMain = 2131689501;
    }

    public static final class Strings {
        public static int hintCode = 2131886267;

        public static int buttonRetry = 2131886312;
        public static int buttonContinue = 2131886393;

        public static int messageResend = 2131886398;

        public static int labelEmail = 2131886399;
        public static int labelPassword = 2131886400;
        public static int labelPhone = 2131886401;

        public static int errorGeneric = 2131886608;
    }

    public static final class Styles {
        public static int styleAppTheme = 2132082695;
    }
}
