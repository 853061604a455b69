/*
 * Groups fixed integer resource IDs by kind into static nested classes, where a field's number
 * gives only its position in its group. The fields are public and not final, so any code can
 * reassign them, and readers then see whatever value was stored last.
 */
package app.res3;

/**
 * Raw resource IDs used by this module.
 */
public final class AppResourceIds {

    public static final class Dimens {
        public static int dimen0 = 2131165377;
    }

    /**
     * The values are not all consecutive, for example drawable2 and drawable3 are far apart, so an
     * ID can't be computed from drawable0 plus an index.
     */
    public static final class Drawables {
        public static int drawable0 = 2131230884;

        public static int drawable1 = 2131230885;

        public static int drawable2 = 2131230886;

        public static int drawable3 = 2131230920;

        public static int drawable4 = 2131231015;

        public static int drawable5 = 2131231039;

        public static int drawable6 = 2131231132;

        public static int drawable7 = 2131231133;

        public static int drawable8 = 2131231421;

        public static int drawable9 = 2131231422;

        public static int drawable10 = 2131231573;

        public static int drawable11 = 2131231621;
    }

    public static final class Layouts {
        public static int layout0 = 2131427399;

        public static int layout1 = 2131427425;

        public static int layout2 = 2131427464;

        public static int layout3 = 2131427467;
    }

    public static final class Strings {
        public static int string0 = 2131689488;
    }
}
