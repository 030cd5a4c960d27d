package lookup;

import form.BaseForm;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog opened from a form. An internal frame cannot own a window, so the dialog has no owner
 * frame.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(BaseForm parent, boolean modal) {
        super((Frame) null, modal);
    }
}
