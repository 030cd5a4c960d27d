/*
 * Lists units of measure by code and description; no code series is set, so codes are not numbered
 * on save.
 */
package form.master;

import entity.Unitofmeasure;

import panel.UnitofmeasurePanel;

/**
 * Unit of Measure master.
 */
public class UnitofmeasureMaster extends BaseMaster {

    public UnitofmeasureMaster() {
        super(Unitofmeasure.class, "unitOfMeasureCode", "unitOfMeasureDesc", new UnitofmeasurePanel());
    }
}
