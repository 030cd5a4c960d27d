/*
 * Builds a pick-list of employees whose status is not 'S', showing code, first name and last name,
 * optionally limited to one position code.
 */
package lookup;

import entity.Employee;

import form.BaseForm;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {

    public EmployeeDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee List");
        query.append("SELECT employee.EmployeeCode 'Code' ");
        query.append(",FirstName 'Employee Name' ");
        query.append(",LastName 'Employee Name' ");
        query.append("FROM employee ");
        query.append("WHERE employee.EmployeeStatus <> 'S' ");

        if (filter != null) {
            // The code is escaped and inlined as a quoted literal; an empty string still adds the
            // condition and matches only PositionCode = ''.
            query.append(" AND PositionCode = '").append(escape(filter)).append("' ");
        }
        this.entityClass = Employee.class;
    }
}
