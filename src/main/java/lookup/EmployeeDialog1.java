/*
 * Builds an employee pick-list of code, name and address, optionally limited to one Type value.
 */
package lookup;

import entity.Employee;

import form.BaseForm;

import javax.persistence.EntityManager;

public class EmployeeDialog1 extends LookupDialog {

    public EmployeeDialog1(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Employee List");
        query.append("SELECT employee.EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Employee Name' ");
        query.append(",Address 'Address' ");
        query.append("FROM employee ");
        // "WHERE 1 = 1" lets the optional condition below always start with AND, whether or not it
        // is added.
        query.append("WHERE 1 = 1 ");

        if (filter != null) {
            query.append(" AND Type = '").append(escape(filter)).append("' ");
        }
        this.entityClass = Employee.class;
    }
}
