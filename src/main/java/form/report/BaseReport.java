package form.report;

import com.toedter.calendar.JDateChooser;

import control.ResultSetTable;

import entity.BaseEntity;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;

/**
 * Report screen: filter fields above a Load button, and the rows of one SQL query in a table. The
 * screens lay out their filters (the date range and site filters are here) with setFilterFields and run
 * their query in performFilter.
 */
public abstract class BaseReport extends BaseForm {

    public BaseReport() {
        initComponents();
        // The base form takes the manager, and Load as its filter button, which runs
        // performFilter.
        setBaseEntityManager(entityManager);
        setBaseFilterButton(loadButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // At design time there is no persistence unit, so no manager is made.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        filterPanel = new JPanel();
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        siteCodeFilter = new BaseLookup();
        loadButton = new JButton();
        jScrollPane1 = new JScrollPane();
        resultTable = new ResultSetTable();

        filterPanel.setName("filterPanel"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        loadButton.setMnemonic('L');
        loadButton.setText("Load");
        loadButton.setName("loadButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Lays out the filters as label and field pairs, one pair a row, with the Load button and any
     * further buttons in the last row. A pair with a null label is a button.
     */
    protected void setFilterFields(Object... labelsAndFields) {
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        GroupLayout.ParallelGroup labels = filterPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup fields = filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = filterPanelLayout.createSequentialGroup();
        // Load is added to both the horizontal button sequence and the vertical baseline row.
        // GroupLayout needs every component placed in both dimensions.
        GroupLayout.SequentialGroup buttons = filterPanelLayout.createSequentialGroup().addComponent(loadButton);
        GroupLayout.ParallelGroup buttonRow = filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(loadButton);
        // Arguments come as label, field pairs. An odd count throws at i + 1. For example ("From",
        // fromDateFilter, "To", toDateFilter, null, printButton) gives two rows, then Load and
        // printButton side by side.
        for (int i = 0; i < labelsAndFields.length; i += 2) {
            JComponent field = (JComponent) labelsAndFields[i + 1];
            if (labelsAndFields[i] == null) {
                buttons.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(field);
                buttonRow.addComponent(field);
            } else {
                // A label "From" is shown as "From:".
                JLabel label = new JLabel(labelsAndFields[i] + ":");
                labels.addComponent(label);
                // Fields get a preferred width of 200, and do not grow.
                fields.addComponent(field, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE);
                rows.addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(label)
                    .addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
            }
        }
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createSequentialGroup()
            .addGroup(labels)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(fields.addGroup(buttons))
        );
        // The button row comes after every label and field row.
        filterPanelLayout.setVerticalGroup(rows.addGroup(buttonRow));
        pack();
    }

    /**
     * Shows the rows of the query in the table. The parameters are bound in order: an entity by
     * its key and a date as a day. The connection is only lent inside a transaction.
     */
    protected void loadResultSet(String query, Object... parameters) {
        // Only a transaction begun here is ended here. One already open is left to its owner.
        boolean closeConnection = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeConnection = true;
        }
        Connection conn = entityManager.unwrap(Connection.class);
        try {
            PreparedStatement stmt = conn.prepareStatement(query);
            for (int i = 0; i < parameters.length; i++) {
                Object parameter = parameters[i];
                if (parameter instanceof BaseEntity) {
                    // An entity is bound by its primary key, matching a key column in the query.
                    parameter = ((BaseEntity) parameter).getPrimarykey();
                } else if (parameter instanceof Date) {
                    // Bound as an SQL DATE, so the day is compared and not the time of day.
                    parameter = new java.sql.Date(((Date) parameter).getTime());
                }
                // JDBC parameters count from 1.
                stmt.setObject(i + 1, parameter);
            }
            resultTable.loadResultSet(stmt.executeQuery());
            // format runs before the rollback below, while the connection is still lent.
            format();
        } catch (SQLException ex) {
            // The error is shown, and the rollback below still runs.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        if (closeConnection) {
            // The query only reads, so nothing is committed. Rolling back ends the transaction
            // that lent the connection.
            entityManager.getTransaction().rollback();
        }
    }

    /** The condition of the date range filters on a date column; an empty date matches any day. */
    protected static String dateRange(String column) {
        // Adds two placeholders, from-date then to-date, which must come in that order among the
        // parameters. A null date compares the column with itself, so every day with a date
        // passes.
        return " AND DATE(" + column + ") >= IFNULL(?, DATE(" + column + ")) AND DATE(" + column + ") <= IFNULL(?, DATE(" + column + ")) ";
    }

    /** Sets the renderers of the loaded columns; runs while the connection is still lent. */
    protected void format() {
    }

    @Override
    protected abstract void performFilter(ActionEvent evt);

    // Variables declaration - do not modify
    protected EntityManager entityManager;
    private JPanel filterPanel;
    protected JDateChooser fromDateFilter;
    private JScrollPane jScrollPane1;
    protected JButton loadButton;
    protected ResultSetTable resultTable;
    protected BaseLookup siteCodeFilter;
    protected JDateChooser toDateFilter;
    // End of variables declaration
}
