/*
 * Declares an iterable over TreeNode subtypes, adding no methods itself.
 */
package render;

public interface NodeList<T extends TreeNode> extends Iterable<T> {

}
