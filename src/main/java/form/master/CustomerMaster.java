package form.master;

import entity.Customer;

import panel.CustomerPanel;

/**
 * Customer master. The code is typed when the customer is added.
 */
public class CustomerMaster extends BaseMaster {

    public CustomerMaster() {
        // No code series, so the code typed by the user is stored.
        super(Customer.class, "customerCode", "customerName", new CustomerPanel());
    }
}
