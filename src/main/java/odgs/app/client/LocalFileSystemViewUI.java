/*
 * Builds a titled panel for browsing local drives. A combo box of the filesystem roots sits at the
 * top, a read-only path field at the bottom and a table in a scroll pane in the middle. The public
 * fields let a controller attach listeners and models. The table starts with four rows of empty
 * cells under generic headers.
 */
package odgs.app.client;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class LocalFileSystemViewUI extends JPanel {

    public JComboBox driverBox;
    public JScrollPane jScrollPane1;
    public JTable explorerTable;
    public JTextField path;

    public LocalFileSystemViewUI() {
        initComponents();
    }

    private void initComponents() {
        this.driverBox = new JComboBox();
        this.jScrollPane1 = new JScrollPane();
        this.explorerTable = new JTable();
        this.path = new JTextField();

        // Read-only because the path is meant to change only through navigation.
        this.path.setEditable(false);
        this.path.setFont(new Font("굴림", Font.PLAIN, 11));

        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder(null, "Local System Explorer", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11)));

        File f = new File(".");
        // Each root's toString becomes an entry, e.g. "C:\" on Windows or "/" on Unix-like
        // systems.
        File[] rootFiles = File.listRoots();
        String[] roots = new String[rootFiles.length];
        for (int i = 0; i < rootFiles.length; i++) {
            roots[i] = rootFiles[i].toString();
        }

        driverBox.setModel(new DefaultComboBoxModel(roots));
        // A non-editable JComboBox selects an item only if the model holds it, so where no "C:\"
        // root exists the first root stays selected.
        this.driverBox.setSelectedItem("C:\\");
        this.add(this.driverBox, BorderLayout.NORTH);
        this.add(this.path, BorderLayout.SOUTH);

        this.explorerTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"
                }));
        this.jScrollPane1.setViewportView(this.explorerTable);
        this.add(this.jScrollPane1, BorderLayout.CENTER);

    }
}
