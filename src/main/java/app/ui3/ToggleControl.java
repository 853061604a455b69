/*
 * Sets a control's visible, enabled, selected and editable states and reads its text.
 */
package app.ui3;

public interface ToggleControl {

    void setVisible(boolean value);

    void setEnabled(boolean value);

    void setSelected(boolean checked);

    void setEditable(boolean value);

    String getText();

}
