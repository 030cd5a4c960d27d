package form.transaction;

import form.BaseForm;

/**
 * Base of the transaction screens, which MainMDI opens maximized.
 */
public abstract class BaseTransaction extends BaseForm {
}
