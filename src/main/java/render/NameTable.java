/*
 * Declares two-way lookup between short ids and their string names.
 */
package render;

public interface NameTable {
    String nameOf(short id);

    short idOf(String name);
}
