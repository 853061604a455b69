/*
 * Holds fixed integer style and dimension IDs in static nested classes. The fields are public and
 * not final, so readers see the value stored last. Names such as dimen0 also appear in other ID
 * holders with different values, so always qualify them by their nested class.
 */
package app.theme;

/**
 * Raw resource IDs used by this module.
 */
public final class ThemeResourceIds {

    /**
     * style0, style1 and style2 are spaced apart while style2 through style7 run consecutively, so
     * a style ID can't be derived from an index.
     */
    public static final class ThemeStyles {
        public static int style0 = 2131820544;

        public static int style1 = 2131820547;

        public static int style2 = 2131820550;

        public static int style3 = 2131820551;

        public static int style4 = 2131820552;

        public static int style5 = 2131820553;

        public static int style6 = 2131820554;

        public static int style7 = 2131820555;
    }

    /**
     * dimen0 through dimen14 are consecutive, then the values jump before dimen15, and another gap
     * separates dimen17 from dimen18. Look each ID up by name rather than by offset.
     */
    public static final class ThemeDimens {
        public static int dimen0 = 2131165442;

        public static int dimen1 = 2131165443;

        public static int dimen2 = 2131165444;

        public static int dimen3 = 2131165445;

        public static int dimen4 = 2131165446;

        public static int dimen5 = 2131165447;

        public static int dimen6 = 2131165448;

        public static int dimen7 = 2131165449;

        public static int dimen8 = 2131165450;

        public static int dimen9 = 2131165451;

        public static int dimen10 = 2131165452;

        public static int dimen11 = 2131165453;

        public static int dimen12 = 2131165454;

        public static int dimen13 = 2131165455;

        public static int dimen14 = 2131165456;

        public static int dimen15 = 2131165603;

        public static int dimen16 = 2131165604;

        public static int dimen17 = 2131165605;

        public static int dimen18 = 2131165608;

        public static int dimen19 = 2131165609;

        public static int dimen20 = 2131165610;
    }
}
