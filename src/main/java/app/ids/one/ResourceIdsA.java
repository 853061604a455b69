/*
 * Holds integer resource identifiers in three nested holder classes, whose static fields other
 * code reads directly by name.
 */
package app.ids.one;

/* Generated resource identifiers. */
public final class ResourceIdsA {

    public static final class ResourceIdGroupA {
        public static int resIdFirst = 2131165606;
    }

    /**
     * Six identifiers; the fields are static but not final, so each read returns whatever value is
     * currently assigned.
     */
    public static final class ResourceIdGroupB {
        public static int resIdB1 = 2131230827;
        public static int resIdB2 = 2131230841;
        public static int resIdB3 = 2131230844;
        public static int resIdB4 = 2131230845;
        public static int resIdB5 = 2131230919;
        public static int resIdB6 = 2131231140;
    }

    public static final class ResourceIdGroupC {
        public static int resIdC1 = 2131427576;
    }
}
