/*
 * Mutable holder of four int edge values with plain getters and setters, marked StateHolder. Each
 * field allows both anim and animator resource annotations. Each edge starts at -1 instead of
 * Java's default 0.
 */
package app.ui2;

import annotation.AnimResId;
import annotation.AnimatorResId;

@StateHolder
public final class MarginValues {

  /**
   * The fields are public, so code can bypass the accessors and write them directly.
   */
  @AnimResId
  @AnimatorResId
  public int left = -1;

  @AnimResId
  @AnimatorResId
  public int top = -1;

  @AnimResId
  @AnimatorResId
  public int right = -1;

  @AnimResId
  @AnimatorResId
  public int bottom = -1;

  public final int getLeft() {
    return left;
  }

  public final int getTop() {
    return top;
  }

  public final int getRight() {
    return right;
  }

  public final int getBottom() {
    return bottom;
  }

  public final void setLeft(int left) {
    this.left = left;
  }

  public final void setTop(int top) {
    this.top = top;
  }

  public final void setRight(int right) {
    this.right = right;
  }

  public final void setBottom(int bottom) {
    this.bottom = bottom;
  }
}
