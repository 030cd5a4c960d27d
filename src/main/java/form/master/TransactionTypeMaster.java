/*
 * Lists transaction types by typeCode and description; TransactiontypePanel shows the selected
 * type for editing.
 */
package form.master;

import entity.Transactiontype;

import panel.TransactiontypePanel;

/**
 * Transaction Type master.
 */
public class TransactionTypeMaster extends BaseMaster {

    public TransactionTypeMaster() {
        super(Transactiontype.class, "typeCode", "description", new TransactiontypePanel());
    }
}
