/*
 * Adds a second tab of racks to the shared master screen. SitePanel and a rack tab share one
 * JTabbedPane, which the base layout shows on the right. When a site is selected its racks are
 * copied into rackList, which feeds rackTable. Selecting a rack shows it in SiteRackPanel, whose
 * state comes from the form state and from whether the rack has an ID. canSave checks the listed
 * racks against the site's rules.
 */
package form.master;

import entity.Rack;
import entity.Site;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import panel.SitePanel;
import panel.SiteRackPanel;

/**
 * Site master: the site header in one tab and its racks in another. Racks are kept in the site's
 * rack list, so they are stored with the site when it is saved.
 */
public class SiteMaster extends BaseMaster {

    private JButton addRackButton;
    private JPanel rackTab;
    /**
     * Copy of the selected site's racks shown in rackTable; a rack added here must also go into
     * the site's own list.
     */
    private List<Rack> rackList;
    private SiteRackPanel rackPanel;
    private JScrollPane rackScrollPane;
    private JTable rackTable;
    private JTabbedPane tabbedPane;
    /**
     * Group for the rack table only; BaseMaster keeps its own group private.
     */
    private BindingGroup bindingGroup;

    public SiteMaster() {
        this(new SitePanel(), new JTabbedPane());
    }

    /**
     * The public constructor creates the tabbed pane so that one instance reaches super as the
     * right-hand view and is also kept in this field, which cannot be set before super runs.
     */
    private SiteMaster(SitePanel sitePanel, JTabbedPane tabbedPane) {
        super(Site.class, "siteCode", "siteName", sitePanel, tabbedPane);
        this.tabbedPane = tabbedPane;
        // Builds the rack tab and fills the tabbed pane that super has already laid out.
        initComponents();

        addBaseEditableAlways(addRackButton);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Observable, so adds and clears on the list reach rackTable through the binding.
        rackList = org.jdesktop.observablecollections.ObservableCollections.observableList(new java.util.ArrayList<Rack>());
        rackTab = new JPanel();
        rackScrollPane = new JScrollPane();
        rackTable = new JTable();
        addRackButton = new JButton();
        rackPanel = new SiteRackPanel();

        rackTable.setName("rackTable"); // NOI18N

        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, rackList, rackTable, "rackTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${rackNo}"));
        columnBinding.setColumnName("Rack No");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${rackDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        rackScrollPane.setViewportView(rackTable);

        // Every selection change in rackTable refreshes the rack panel.
        rackTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                rackSelectionChanged();
            }
        });

        addRackButton.setText("New Rack");
        addRackButton.setEnabled(false);
        addRackButton.setName("addRackButton"); // NOI18N
        addRackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRackButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(rackTab);
        rackTab.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(addRackButton)
                    .addComponent(rackScrollPane, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addRackButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rackScrollPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
            .addComponent(rackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // panel is the SitePanel handed to super, placed in the first tab because the base layout
        // holds the tabbed pane in its place.
        tabbedPane.addTab("Site", panel);
        tabbedPane.addTab("Racks", rackTab);

        bindingGroup.bind();

        pack();
    }

    /** A new rack belongs to the selected site and is saved with it. */
    private void addRackButtonActionPerformed(ActionEvent evt) {
        Site site = (Site) fetchEntityFromList();
        Rack rack = new Rack();
        rack.setSiteCode(site);
        // The rack goes into the site's own list as well as into rackList, which is only the
        // displayed copy.
        site.getRackList().add(rack);
        rackList.add(rack);
        // The new rack is last in rackList, so its model index (2 when there are three racks) is
        // converted to a view index before it is selected.
        selectRow(rackTable, rackTable.convertRowIndexToView(rackList.size() - 1));
    }

    /** The rack panel shows the selected rack; its number can be typed only while it is new. */
    private void rackSelectionChanged() {
        // Row -1 means nothing is selected and gives a null rack; otherwise the view row is mapped
        // to its model index before rackList is read.
        Rack rack = rackTable.getSelectedRow() == -1 ? null : rackList.get(rackTable.convertRowIndexToModel(rackTable.getSelectedRow()));
        show(rackPanel, rack);
        // A NORMAL form or no rack gives NORMAL. Otherwise a rack with a null rackID gives ADD and
        // a stored rack gives EDIT. For example, a form in EDIT with a just-added rack gives ADD.
        rackPanel.setFormState(formState == FormState.NORMAL || rack == null ? FormState.NORMAL : rack.getRackID() == null ? FormState.ADD : FormState.EDIT);
    }

    /** The racks follow the site's rules for details, though a site may have none. */
    @Override
    protected boolean canSave() {
        Site site = (Site) fetchEntityFromList();
        // With no racks, the site check is skipped by taking msgNoError directly, so a site with
        // no racks passes. Otherwise getSaveError checks every listed rack.
        String error = rackList.isEmpty() ? site.msgNoError() : site.getSaveError(rackList);
        if (!error.equals(site.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return false;
        }
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        Site site = (Site) fetchEntityFromList();
        // The rack copy is rebuilt before super shows the site. A null site, with nothing
        // selected, leaves the rack table empty.
        rackList.clear();
        if (site != null) {
            rackList.addAll(site.getRackList());
        }
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // Runs after super.setFormState so the rack panel follows the new state; leaving EDIT for
        // NORMAL puts it back in NORMAL.
        rackSelectionChanged();
    }
}
