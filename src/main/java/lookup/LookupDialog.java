/*
 * Modal pick-list shared by the lookup subclasses. A subclass fills query, parameters and
 * entityClass in its constructor. The caller then calls loadData. It runs the SQL on the JDBC
 * connection behind the EntityManager, or reuses a result set cached on the parent form. It fills
 * the ResultSetTable, lets the subclass format columns and applies the text filter. Typing narrows
 * rows. Enter or a double click records the chosen keys and hides the dialog; Escape clears them.
 * Callers read the key getters afterwards.
 */
package lookup;

import control.ResultSetTable;

import form.BaseForm;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog {

    /**
     * Created on the first filter call, bound to the table model present then.
     */
    private TableRowSorter sorter;
    /**
     * Cell in column primaryKeyIndex of the lead selected row at the last Enter or double click;
     * null after Escape.
     */
    private Object primaryKey;
    private Object value;
    /**
     * Replaced by a new list on each return or Escape, so a list a caller already holds is left
     * unchanged.
     */
    private List<Object> primaryKeyList = new ArrayList<>();
    /**
     * Filled only when secondaryKeyIndex is above 0, so index 0 means no secondary key.
     */
    private List<Object> secondaryKeyList = new ArrayList<>();
    private List<Object> valueList = new ArrayList<>();
    private BaseForm baseForm;
    /**
     * When true and a parent form exists, the result set is stored on that form and reused by
     * later loads.
     */
    protected boolean bCache = false;
    /**
     * When true, each row's last column is read as a check box and every checked row is returned.
     */
    protected boolean bMultiselect = false;
    private int primaryKeyIndex = 0;
    private int secondaryKeyIndex = 0;
    private EntityManager entityManager;

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public List<Object> getPrimaryKeyList() {
        return this.primaryKeyList;
    }

    public Object getValue() {
        return value;
    }

    public List<Object> getValueList() {
        return this.valueList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    public void setSecondaryKeyIndex(int secondaryKeyIndex) {
        this.secondaryKeyIndex = secondaryKeyIndex;
    }
    protected StringBuilder query = new StringBuilder();
    // The values of the query's ? placeholders, in order
    protected List<Object> parameters = new ArrayList<>();
    protected Class entityClass;

    public Class getEntityClass() {
        return entityClass;
    }

    // Escapes a value for use inside a quoted SQL string literal
    protected static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes so the inserted characters are not processed
        // again; e.g. it's becomes it''s.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public LookupDialog(BaseForm parent, EntityManager entityManager) {
        super(null, true);
        // parent is already typed BaseForm, so this only rejects null; a null parent leaves
        // baseForm null and disables caching.
        if (parent instanceof BaseForm) {
            baseForm = parent;
        }
        initComponents();
        this.entityManager = entityManager;
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
    }
    KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent evt) {
            // Enter needs a selected row. Escape clears the key and list so the caller sees no
            // choice, then hides the dialog.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) {
                returnValue();
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                primaryKey = null;
                primaryKeyList = new ArrayList<>();
                setVisible(false);
            }
        }

        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() instanceof JTextField) {
                // Other keys refilter on every release. Arrow and paging keys move focus to the
                // table, and Robot replays the key there so the same press moves the selection.
                // Robot failures are ignored.
                if (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN) {
                    filter();
                } else {
                    try {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    } catch (Exception ex) {
                    }
                }
            } else if (evt.getSource() instanceof JTable) {
                // Typing while the table has focus sends focus back to the text field; that
                // keystroke is not forwarded.
                if (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN) {
                    textField.requestFocus();
                }
            }
        }
    };
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            if (evt.getClickCount() == 2 && table.getSelectedRow() != -1) {
                returnValue();
            }
        }
    };

    private void filter() {
        if (sorter == null) {
            sorter = new TableRowSorter<>(table.getModel());
        }
        // The typed text is matched as plain text; in Date columns a '/' matches any separator
        String[] text = textField.getText().split("&");
        List<RowFilter<Object, Object>> andFilters = new ArrayList<>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<>();
        for (int i = 0; i < text.length; i++) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("Date")) {
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(text[i]), j));
                } else {
                    // Each '/' closes the quoted literal, inserts the wildcard '.', and reopens
                    // it, so "01/02" also matches "01-02".
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(text[i]).replace("/", "\\E.\\Q"), j));
                }
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);
        // Selecting the first visible row lets Enter work right after typing.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }

    }

    public void loadData() {
        // first() then previous() puts the cursor before row one so loading starts at the top;
        // this needs a scrollable result set. SQL errors here are ignored.
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            try {
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false, bMultiselect);
            } catch (SQLException ex) {
            }
        } else {
            boolean closeConnection = false;
            // Opens a transaction only if none is active and rolls back only that one, leaving a
            // caller's transaction untouched; the lookup only reads.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            Connection conn = entityManager.unwrap(Connection.class);
            try {
                PreparedStatement stmt = conn.prepareStatement(query.toString());
                // JDBC indexes are 1-based, so parameters.get(0) binds the first ?.
                for (int i = 0; i < parameters.size(); i++) {
                    stmt.setObject(i + 1, parameters.get(i));
                }
                if (bCache && baseForm != null) {
                    // The result set stays open on the form for later cached loads.
                    baseForm.setResultSet(stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet(), false, bMultiselect);
                } else {
                    table.loadResultSet(stmt.executeQuery(), false, bMultiselect);
                }
            } catch (Exception ex) {
                // Any failure is shown to the user, and the table keeps what it held.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            if (closeConnection) {
                entityManager.getTransaction().rollback();
            }
        }
        // format must follow loading because subclasses index columns that exist only after the
        // result set defines them; filter then reapplies typed text and selects row 0.
        format();
        filter();
    }

    protected void format() {
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(800, 401));

        textField.setName("textField");

        jScrollPane1.setName("jScrollPane1");

        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        table.setName("table");
        jScrollPane1.setViewportView(table);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addComponent(textField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    public void returnValue() {

        // getSelectedRow and getValueAt work in view indexes, so the key comes from the row the
        // user sees highlighted.
        primaryKey = table.getValueAt(table.getSelectedRow(), this.primaryKeyIndex);

        primaryKeyList = new ArrayList<>();
        for (int i = 0; i < table.getSelectedRows().length; i++) {
            primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], this.primaryKeyIndex));
            if (secondaryKeyIndex > 0) {
                secondaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], this.secondaryKeyIndex));
            }
        }

        // The filter is cleared first so checked rows it hid are scanned too. Duplicate keys are
        // skipped, and the lead row's key is added if missing. E.g. A highlighted with B and C
        // checked gives [A, B, C].
        if (bMultiselect) {
            textField.setText("");
            filter();
            int col = table.getColumnCount();
            for (int i = 0; i < table.getRowCount(); i++) {
                if ((Boolean) table.getValueAt(i, col - 1)) {
                    if (!primaryKeyList.contains(table.getValueAt(i, this.primaryKeyIndex))) {
                        primaryKeyList.add(table.getValueAt(i, this.primaryKeyIndex));
                    }
                    if (secondaryKeyIndex > 0) {
                        secondaryKeyList.add(table.getValueAt(i, this.secondaryKeyIndex));
                    }
                }
            }
            if (!primaryKeyList.contains(primaryKey)) {
                primaryKeyList.add(primaryKey);
            }
        }

        // Hiding rather than disposing keeps the collected keys readable through the getters.
        setVisible(false);
    }
    // Variables declaration - do not modify
    private JScrollPane jScrollPane1;
    protected ResultSetTable table;
    private JTextField textField;
    // End of variables declaration
}
