/*
 * Two public boolean flags, both false until set, with plain accessors. Callers can also write the
 * fields directly.
 */
package app.ui2;

@StateHolder
public final class ToggleFlags {

  public boolean active;

  public boolean selected;

  public final boolean getActive() {
    return active;
  }

  public final boolean getSelected() {
    return selected;
  }

  public final void setActive(boolean active) {
    this.active = active;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }
}
