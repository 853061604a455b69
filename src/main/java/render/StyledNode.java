/*
 * Declares a node's display state: visibility, enabled flag, color, index, depth, border and
 * background, with only getters for width, height, dirty and locked.
 */
package render;

public interface StyledNode {
    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    boolean isDirty();

    int getWidth();

    void setColor(Color2 color);

    void setIndex(int index);

    Color2 getColor();

    int getHeight();

    boolean isLocked();

    Border getBorder();

    void setDepth(int depth);

    Border getBackground();
}
