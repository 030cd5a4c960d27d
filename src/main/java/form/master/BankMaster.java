/*
 * Lists banks by code and name; BankPanel edits the selected bank.
 */
package form.master;

import entity.Bank;

import panel.BankPanel;

/**
 * Bank master.
 */
public class BankMaster extends BaseMaster {

    public BankMaster() {
        super(Bank.class, "bankCode", "bankName", new BankPanel());
    }
}
