/*
 * Lists the active items of inventory groups with each item's available quantity at the chosen
 * site. performFilter loads code, description, group and a zero balance column. format then
 * replaces each row's balance with common.Inventory.getAvailableQuantity for that item and site. A
 * double-click on a row opens InventoryDialog for the item, and the Stock Card button opens
 * StockCardDialog for the item at the selected site, both through showDialog.
 */
package form.report;

import entity.Site;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import lookup.InventoryDialog;
import lookup.LookupDialog;
import lookup.StockCardDialog;

/**
 * Inventory Balance: the balance of every stocked item at a site. A double-click shows the item's
 * balance at each site, and Stock Card shows the movements of the item at the site.
 */
public class Inventory extends BaseReport {

    public Inventory() {
        initComponents();
        setFilterFields("Site", siteCodeFilter, null, stockCardButton);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        stockCardButton = new JButton();

        stockCardButton.setText("Stock Card");
        stockCardButton.setName("stockCardButton"); // NOI18N
        stockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stockCardButtonActionPerformed(evt);
            }
        });

        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // format casts the filter's entity to Site, so no query runs until a site is chosen.
        if (siteCodeFilter.getEntity() == null) {
            JOptionPane.showMessageDialog(this, "Please select site.");
            return;
        }
        StringBuilder query = new StringBuilder();
        // Only items of groups flagged Inventory have a balance; it is filled in by format.
        query.append("  SELECT ItemCode 'Code' ");
        query.append("        ,ItemDesc 'Description' ");
        query.append("        ,item.ItemGroupCode 'Group' ");
        query.append("        ,0.0 'Balance' ");
        query.append("    FROM item ");
        query.append("    JOIN itemgroup ");
        query.append("      ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("     AND Inventory = 1 ");
        query.append("   WHERE item.Status = 'A' ");
        query.append("ORDER BY item.ItemGroupCode, ItemDesc ");
        loadResultSet(query.toString());
    }

    @Override
    protected void format() {
        String siteCode = ((Site) siteCodeFilter.getEntity()).getSiteCode();
        // The loop walks model rows, not view rows, so sorting has no effect on it. It makes one
        // availability lookup per item row.
        for (int row = 0; row < resultTable.getModel().getRowCount(); row++) {
            // Column 0 holds the item code, and column 3 holds the placeholder balance that is
            // overwritten here.
            resultTable.getModel().setValueAt(common.Inventory.getAvailableQuantity((String) resultTable.getModel().getValueAt(row, 0), siteCode, entityManager), row, 3);
        }
        resultTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
    }

    private void resultTableMouseClicked(MouseEvent evt) {
        // getSelectedRow returns -1 when no row is selected, so a double-click with nothing
        // selected does nothing.
        if (evt.getClickCount() == 2 && resultTable.getSelectedRow() != -1) {
            showDialog(new InventoryDialog(this, selectedValue(0), selectedValue(1), entityManager));
        }
    }

    private void stockCardButtonActionPerformed(ActionEvent evt) {
        // The card needs both a selected row and a site, since it shows one item at one site.
        if (resultTable.getSelectedRow() != -1 && siteCodeFilter.getEntity() != null) {
            showDialog(new StockCardDialog(this, selectedValue(0), ((Site) siteCodeFilter.getEntity()).getSiteCode(), entityManager));
        }
    }

    private String selectedValue(int column) {
        // The selected view row is converted to a model index, because the view order can differ
        // from the model's when a sorter is set.
        return (String) resultTable.getModel().getValueAt(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()), column);
    }

    private void showDialog(LookupDialog dialog) {
        dialog.setLocationRelativeTo(this);
        // Data is loaded before the dialog is shown, so the dialog opens already filled.
        dialog.loadData();
        dialog.setVisible(true);
    }

    // Variables declaration - do not modify
    private JButton stockCardButton;
    // End of variables declaration
}
