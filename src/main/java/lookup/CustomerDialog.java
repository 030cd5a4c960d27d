/*
 * Builds a pick-list of active customers (code, name, internal code) sorted by name. The SQL is
 * gathered in the inherited query buffer. The optional area filter goes into parameters as a bound
 * value, and LookupDialog.loadData binds it when it runs the statement.
 */
package lookup;

import entity.Customer;

import form.BaseForm;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

    public CustomerDialog(BaseForm parent, String filter, EntityManager entityManager) {
        // Delegates with hasTransaction set to false.
        this(parent, filter, false, entityManager);
    }

    public CustomerDialog(BaseForm parent, String filter, boolean hasTransaction, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Customer List");

        query.append("SELECT DISTINCT customer.CustomerCode 'Code' ");
        query.append(",CustomerName 'Name' ");
        query.append(",InternalCode 'Internal Code' ");
        query.append("FROM customer ");
        query.append("WHERE customer.Status = 'A' ");
        // The filter is an area code, as the callers pass it; "" leaves the list open
        if (filter != null && !filter.isEmpty()) {
            // Customers with no area code appear for every area; e.g. filter "N1" lists N1
            // customers plus those whose AreaCode is NULL.
            query.append("AND (AreaCode = ? OR AreaCode IS NULL) ");
            parameters.add(filter);
        }
        query.append("ORDER BY CustomerName ");

        this.entityClass = Customer.class;
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT order: 0 Code, 1 Name, 2 Internal Code.
        table.getColumnModel().getColumn(0).setPreferredWidth(80);
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        table.getColumnModel().getColumn(2).setPreferredWidth(80);
    }
}
