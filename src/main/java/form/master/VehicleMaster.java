package form.master;

import entity.Vehicle;

import panel.VehiclePanel;

/**
 * Truck master. The panel never makes the vehicle number editable, so it is numbered on save.
 */
public class VehicleMaster extends BaseMaster {

    public VehicleMaster() {
        super(Vehicle.class, "vehicleNo", "description", new VehiclePanel());
        // Only read when a new truck is saved, so it can be set after super.
        setCodeSeries("TR-");
    }
}
