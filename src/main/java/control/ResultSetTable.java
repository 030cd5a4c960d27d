/*
 * Fills a read-only Swing table from a JDBC result set. Column labels and value classes come from
 * the result set's metadata, and every row is copied into a new DefaultTableModel that replaces
 * the table's model. A second loader can add an editable Boolean column named Include at the end.
 * getFilteredModel copies the rows visible through the row sorter into a separate model.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ResultSetTable extends JTable {

	/**
	 * Set again by every load; getFilteredModel reads its column count and names, so a load must
	 * come first.
	 */
	private DefaultTableModel dataModel;

	public void loadResultSet(ResultSet rs) {
		loadResultSet(rs, true);
	}

	public void loadResultSet(ResultSet rs, boolean bClose) {

		try {

			ResultSetMetaData mdata = rs.getMetaData();

			int colCount = mdata.getColumnCount();
			String[] colNames = new String[colCount];
			final String[] classNames = new String[colCount];

			for (int i = 1; i <= colCount; i++) {
				colNames[i - 1] = mdata.getColumnLabel(i);
				classNames[i - 1] = mdata.getColumnClassName(i);
			}

			dataModel = new DefaultTableModel() {

				@Override
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}

				@Override
				public Class getColumnClass(int column) {
					String val = classNames[column];
					try {
						return Class.forName(val);
					} catch (ClassNotFoundException ex) {
					}
					return String.class;
				}
			};

			// The model starts with no columns, so setting the identifiers afterwards fires the
			// structure change that builds the table columns.
			setModel(dataModel);
			dataModel.setColumnIdentifiers(colNames);

			while (rs.next()) {
				Object[] rowData = new Object[colCount];
				for (int i = 1; i <= colCount; i++) {
					rowData[i - 1] = rs.getObject(i);
				}
				dataModel.addRow(rowData);
			}

			// When bClose is false, the caller keeps ownership of rs. On an SQLException the set
			// is not closed, the message is shown in a dialog, and rows already added stay in the
			// model.
			if (bClose == true) {
				rs.close();
			}

		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}

	}

	public void loadResultSet(ResultSet rs, boolean bClose, boolean multiSelect) {

		try {

			ResultSetMetaData mdata = rs.getMetaData();

			int colCount = mdata.getColumnCount();
			// With multiSelect, one slot is added past the metadata, so 3 query columns give 4 and
			// only index 4 takes the Include values.
			if (multiSelect) {
				colCount += 1;
			}
			String[] colNames = new String[colCount];
			final String[] classNames = new String[colCount];

			for (int i = 1; i <= colCount; i++) {
				if (i >= colCount && multiSelect == true) {
					colNames[i - 1] = "Include";
					classNames[i - 1] = "java.lang.Boolean";
				} else {
					colNames[i - 1] = mdata.getColumnLabel(i);
					classNames[i - 1] = mdata.getColumnClassName(i);
				}
			}

			dataModel = new DefaultTableModel() {

				@Override
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					// Only the "Include" checkbox, the last column with multiSelect, can be edited.
					return multiSelect && mColIndex == dataModel.getColumnCount() - 1;
				}

				@Override
				public Class getColumnClass(int column) {
					String val = classNames[column];
					try {
						return Class.forName(val);
					} catch (ClassNotFoundException ex) {
					}
					return String.class;
				}
			};

			setModel(dataModel);
			dataModel.setColumnIdentifiers(colNames);

			while (rs.next()) {
				Object[] rowData = new Object[colCount];
				for (int i = 1; i <= colCount; i++) {
					if (i >= colCount && multiSelect == true) {
						// Include cells start unticked and are never read from rs.
						rowData[i - 1] = false;
					} else {
						rowData[i - 1] = rs.getObject(i);
					}

				}
				dataModel.addRow(rowData);
			}

			if (bClose == true) {
				rs.close();
			}

		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}

	}
	
	public TableModel getFilteredModel(){
		// Needs a row sorter. The copy gets one row per visible row (3 of 10 after a filter) and
		// no columns yet.
		DefaultTableModel model = new DefaultTableModel(getRowSorter().getViewRowCount(), 0);
		for(int column = 0; column < dataModel.getColumnCount(); column++){
			model.addColumn(dataModel.getColumnName(column));
			for(int row = 0; row < getRowSorter().getViewRowCount(); row++){
				// JTable.getValueAt takes view indexes, so values come in sorted and filtered
				// order.
				model.setValueAt(this.getValueAt(row, column), row, column);
			}
		}
		return model;
	}

}
