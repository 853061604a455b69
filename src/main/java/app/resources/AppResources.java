/*
 * Holds int id values grouped into nested static classes for layouts, images, icons, integers and
 * strings, read by direct field access with no methods or computation. No two fields in the whole
 * class share a value, and in every group except Images the values ascend in declaration order.
 * Fields are static but not final, so they are not compile-time constants: they cannot serve as
 * switch case labels, and any code may reassign them at runtime, which changes what every later
 * reader sees.
 */
package app.resources;

/*
 * Generated resource ids of the module.
 */
public final class AppResources {

    /**
     * All nine layout ids lie between 2131427386 and 2131427575, and gaps such as layoutF
     * 2131427407 to layoutG 2131427441 mean the ids are not contiguous. No id can be derived from
     * a neighbour by adding one.
     */
    public static final class Layouts {
        public static int layoutA    = 2131427386;
        public static int layoutB   = 2131427396;
        public static int layoutC      = 2131427404;
        public static int layoutD      = 2131427405;
        public static int layoutE      = 2131427406;
        public static int layoutF    = 2131427407;
        public static int layoutG        = 2131427441;
        public static int layoutH      = 2131427571;
        public static int layoutI      = 2131427575;
    }

    /**
     * Images is the one group whose declaration order does not follow value order: the interleaved
     * lower block holds the smallest value, imageLowerA, yet is declared after the upper block.
     */
    public static final class Images {
        /**
         * The twenty-six upper image ids ascend from 2131231078 to 2131231523 with uneven gaps,
         * for example imageUpperC 2131231080 followed by imageUpperD 2131231099.
         */
        public static int imageUpperA    = 2131231078;
        public static int imageUpperB   = 2131231079;
        public static int imageUpperC      = 2131231080;
        public static int imageUpperD      = 2131231099;
        public static int imageUpperE      = 2131231100;
        public static int imageUpperF      = 2131231110;
        public static int imageUpperG      = 2131231111;
        public static int imageUpperH      = 2131231112;
        public static int imageUpperI      = 2131231116;
        public static int imageUpperJ      = 2131231131;
        public static int imageUpperK      = 2131231171;
        public static int imageUpperL      = 2131231182;
        public static int imageUpperM      = 2131231196;
        public static int imageUpperN      = 2131231202;
        public static int imageUpperO      = 2131231318;
        public static int imageUpperP      = 2131231336;
        public static int imageUpperQ      = 2131231389;
        public static int imageUpperR      = 2131231394;
        public static int imageUpperS      = 2131231399;
        public static int imageUpperT      = 2131231407;
        public static int imageUpperU      = 2131231430;
        public static int imageUpperV      = 2131231443;
        public static int imageUpperW      = 2131231497;
        public static int imageUpperX      = 2131231514;
        public static int imageUpperY      = 2131231522;
        public static int imageUpperZ      = 2131231523;

        /**
         * Plain and alternate lower ids are declared in interleaved pairs, but their values form
         * two separate ascending runs. The plain run goes from 2131230826 to 2131231077, all below
         * imageUpperA, and the alternate run goes from 2131231524 to 2131231697, all above
         * imageUpperZ.
         */
        public static int imageLowerA        = 2131230826;
        public static int imageAltLowerA     = 2131231524;
        public static int imageLowerB      = 2131230839;
        public static int imageAltLowerB   = 2131231525;
        public static int imageLowerC      = 2131230840;
        public static int imageAltLowerC   = 2131231526;
        public static int imageLowerD      = 2131230852;
        public static int imageAltLowerD   = 2131231527;
        public static int imageLowerE      = 2131230875;
        public static int imageAltLowerE   = 2131231546;
        public static int imageLowerF      = 2131230907;
        public static int imageAltLowerF   = 2131231547;
        public static int imageLowerG      = 2131230920;
        public static int imageAltLowerG   = 2131231548;
        public static int imageLowerH      = 2131230925;
        public static int imageAltLowerH   = 2131231549;
        public static int imageLowerI      = 2131230954;
        public static int imageAltLowerI   = 2131231550;
        public static int imageLowerJ      = 2131230976;
        public static int imageAltLowerJ   = 2131231551;
        public static int imageLowerK      = 2131230993;
        public static int imageAltLowerK   = 2131231560;
        public static int imageLowerL      = 2131230994;
        public static int imageAltLowerL   = 2131231570;
        public static int imageLowerM      = 2131230995;
        public static int imageAltLowerM   = 2131231571;
        public static int imageLowerN      = 2131230996;
        public static int imageAltLowerN   = 2131231572;
        public static int imageLowerO      = 2131230997;
        public static int imageAltLowerO   = 2131231594;
        public static int imageLowerP      = 2131231016;
        public static int imageAltLowerP   = 2131231595;
        public static int imageLowerQ      = 2131231017;
        public static int imageAltLowerQ   = 2131231618;
        public static int imageLowerR      = 2131231018;
        public static int imageAltLowerR   = 2131231621;
        public static int imageLowerS      = 2131231020;
        public static int imageAltLowerS   = 2131231644;
        public static int imageLowerT      = 2131231035;
        public static int imageAltLowerT   = 2131231645;
        public static int imageLowerU      = 2131231036;
        public static int imageAltLowerU   = 2131231658;
        public static int imageLowerV      = 2131231042;
        public static int imageAltLowerV   = 2131231670;
        public static int imageLowerW      = 2131231052;
        public static int imageAltLowerW   = 2131231687;
        public static int imageLowerX      = 2131231053;
        public static int imageAltLowerX   = 2131231695;
        public static int imageLowerY      = 2131231076;
        public static int imageAltLowerY   = 2131231696;
        public static int imageLowerZ      = 2131231077;
        public static int imageAltLowerZ   = 2131231697;
        /**
         * These three continue the alternate run after imageAltLowerZ at 2131231697, ending at
         * 2131231710.
         */
        public static int imageAltA = 2131231698;
        public static int imageAltB = 2131231699;
        public static int imageAltC = 2131231710;
    }

    public static final class Icons {
        /**
         * The twenty-six lower icon ids ascend from 2131165330 to 2131165695. Some neighbours are
         * consecutive, like iconLowerA to iconLowerC, and others are far apart.
         */
        public static int iconLowerA        = 2131165330;
        public static int iconLowerB      = 2131165331;
        public static int iconLowerC      = 2131165332;
        public static int iconLowerD      = 2131165367;
        public static int iconLowerE      = 2131165376;
        public static int iconLowerF      = 2131165397;
        public static int iconLowerG      = 2131165398;
        public static int iconLowerH      = 2131165399;
        public static int iconLowerI      = 2131165405;
        public static int iconLowerJ      = 2131165406;
        public static int iconLowerK      = 2131165407;
        public static int iconLowerL      = 2131165408;
        public static int iconLowerM      = 2131165411;
        public static int iconLowerN      = 2131165468;
        public static int iconLowerO      = 2131165472;
        public static int iconLowerP      = 2131165526;
        public static int iconLowerQ      = 2131165545;
        public static int iconLowerR      = 2131165559;
        public static int iconLowerS      = 2131165574;
        public static int iconLowerT      = 2131165581;
        public static int iconLowerU      = 2131165582;
        public static int iconLowerV      = 2131165615;
        public static int iconLowerW      = 2131165689;
        public static int iconLowerX      = 2131165690;
        public static int iconLowerY      = 2131165691;
        public static int iconLowerZ      = 2131165695;

        /**
         * The extra icon ids continue directly after iconLowerZ, starting one higher at 2131165696
         * and ascending to 2131165762.
         */
        public static int iconExtraA     = 2131165696;
        public static int iconExtraB     = 2131165697;
        public static int iconExtraC     = 2131165698;
        public static int iconExtraD     = 2131165699;
        public static int iconExtraE     = 2131165729;
        public static int iconExtraF     = 2131165762;
    }

    public static final class Integers {
        /**
         * Like every field here, this is an id and not a retry limit: read directly as a count,
         * 2131034953 would be over two billion.
         */
        public static int maxRetries = 2131034953;

        /**
         * The same rule applies here: 2131034954 is an id one above maxRetries, not a number of
         * seconds.
         */
        public static int timeoutSeconds = 2131034954;
    }

    public static final class Strings {
        /**
         * This is the only entry in Strings, and its value 2131689485 lies outside the range of
         * every other group, so it cannot collide with them.
         */
        public static int stringA = 2131689485;
    }

}
