/*
 * Drives the local file browser inside the exchange view. The drive combo box, double clicks on
 * the table and finished transactions all move or refresh the LocalFileSystemViewUITableModel, and
 * every move rewrites the path field. setTableModel must be called before any user input, because
 * every handler uses the model it stores. Double-clicking a plain file hands it to the
 * ExecuteManager instead of navigating.
 */
package odgs.app.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import odgs.Transaction;
import odgs.app.common.AlignedTableCellRenderer;
import odgs.listener.TransactionManagerListener;
import odgs.manager.ExecuteManager;

public class LocalFileSystemViewController implements ActionListener, MouseListener, TransactionManagerListener {

    private ExchangeViewUI ui;
    private ExecuteManager manager;
    private LocalFileSystemViewUITableModel tableModel;
    private JTable table;

    public LocalFileSystemViewController(ExchangeViewUI ui, ExecuteManager manager) {
        this.manager = manager;
        this.ui = ui;
        this.table = ui.localTable;

        AlignedTableCellRenderer render = new AlignedTableCellRenderer();
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Registers the renderer for whatever class column 0 reports on the table's current model,
        // before setTableModel replaces that model.
        this.table.setDefaultRenderer(this.table.getColumnClass(0), render);
        this.table.addMouseListener(this);
        this.table.setShowVerticalLines(false);
        this.table.setRowHeight(25);
    }

    public void setTableModel(LocalFileSystemViewUITableModel model) {
        this.tableModel = model;
        this.table.setModel(model);
        this.ui.localDriver.addActionListener(this);

        // getColumn finds columns by header value, so these strings must match the model's
        // getColumnName exactly, or JTable throws IllegalArgumentException.
        TableColumn column = this.table.getColumn("이름");
        column.setPreferredWidth(400);
        column = this.table.getColumn("크기");
        column.setPreferredWidth(150);
        column = this.table.getColumn("종류");
        column.setPreferredWidth(100);

        this.updatePath();
    }

    public void actionPerformed(ActionEvent e) {
        String driver = (String) this.ui.localDriver.getSelectedItem();
        this.tableModel.updatePosition(driver);
        this.updatePath();
    }

    private void updatePath() {
        this.ui.localPath.setText(this.tableModel.getPath());
        // Moving the caret to the end keeps the deepest part of a long path visible in the narrow
        // field.
        this.ui.localPath.setCaretPosition(this.ui.localPath.getDocument().getLength());
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            int row = this.table.getSelectedRow();
            // The ".." row exists only when the current folder has a parent, so goParent is never
            // reached at a root.
            if (this.tableModel.getValueAt(row, 0).equals("..")) {
                this.tableModel.goParent();
                this.updatePath();
            } else {
                File file = this.tableModel.getFile(row);
                if (file.isDirectory()) {
                    // Entering a folder re-lists the model at its absolute path, and the path
                    // field then follows.
                    this.tableModel.updatePosition(file.getAbsolutePath());
                    this.updatePath();
                } else {

                    manager.execute(file);
                }

            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void update() {
        // Re-reading the same path rebuilds the listing, so files written by a finished
        // transaction show up.
        this.tableModel.updatePosition(this.tableModel.getPath());
    }

    public void added(Transaction tran) {
    }

    public void done(Transaction tran) {
        // Called when any transaction finishes, whether or not it touched the shown folder.
        this.update();
    }

    public void error(int error, Transaction tran) {
    }
}
