/*
 * Declares a named tree node with parent, anchor, validity, focus, bounds and position.
 */
package render;

public interface TreeNode {
    void setFocused(boolean focused);

    boolean isValid();

    Anchor getAnchor();

    TreeNode getParent();

    String getName();

    void setBounds(int x, int y, int w);

    void moveTo(int x, int y, int z);
}
