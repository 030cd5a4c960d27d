package form.master;

import entity.Employee;

import panel.EmployeePanel;

/**
 * Employee master. The panel never makes the code editable, so it is numbered on save.
 */
public class EmployeeMaster extends BaseMaster {

    public EmployeeMaster() {
        super(Employee.class, "employeeCode", "employeeName", new EmployeePanel());
        // Only read when a new employee is saved, so it can be set after super.
        setCodeSeries("EM-");
    }
}
