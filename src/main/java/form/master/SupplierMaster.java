package form.master;

import entity.Supplier;

import panel.SupplierPanel;

/**
 * Supplier master. The panel never makes the code editable, so it is numbered on save.
 */
public class SupplierMaster extends BaseMaster {

    public SupplierMaster() {
        super(Supplier.class, "supplierCode", "supplierName", new SupplierPanel());
        // Only read when a new supplier is saved, so it can be set after super.
        setCodeSeries("SP-");
    }
}
