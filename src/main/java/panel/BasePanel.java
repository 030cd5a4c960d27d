package panel;

import converter.MasterStatusConverter;

import form.BaseForm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Entry panel of one master entity. The master form shows the selected entity with setEntity and
 * passes its state on with setFormState, which enables the registered fields.
 */
public abstract class BasePanel extends JPanel {

    protected MasterStatusConverter statusConverter = new MasterStatusConverter();
    protected String dateFormat = "MM/dd/yyyy";
    private List<JComponent> editableAlways = new ArrayList<JComponent>();
    private List<JComponent> editableOnAdd = new ArrayList<JComponent>();

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);

    /** Enabled while adding and editing. */
    protected void addBaseEditableAlways(JComponent component) {
        editableAlways.add(component);
    }

    /** Enabled only while adding. */
    protected void addBaseEditableOnAdd(JComponent component) {
        editableOnAdd.add(component);
    }

    public void setFormState(BaseForm.FormState formState) {
        for (JComponent component : editableAlways) {
            component.setEnabled(formState != BaseForm.FormState.NORMAL);
        }
        for (JComponent component : editableOnAdd) {
            component.setEnabled(formState == BaseForm.FormState.ADD);
        }
    }
}
