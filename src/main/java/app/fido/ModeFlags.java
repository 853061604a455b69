/*
 * Three single-bit short masks; FLAG_ONE | FLAG_FOUR gives 0x0005.
 */
package app.fido;

public final class ModeFlags {
    public static final short FLAG_ONE = 0x0001;
    public static final short FLAG_TWO = 0x0002;
    public static final short FLAG_FOUR = 0x0004;
}
