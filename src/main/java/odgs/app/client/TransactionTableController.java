/*
 * Sets up the transfer table's columns, rendering and a right-click menu. The menu's Cancel item
 * cancels every selected transaction through the model's TransactionManager. setModel must be
 * called before mouse events arrive, because it creates the popup menu that maybeShowPopup shows.
 * update refreshes the table from the model while keeping the user's selection.
 */
package odgs.app.client;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

import odgs.Transaction;
import odgs.app.common.AlignedTableCellRenderer;

public class TransactionTableController extends MouseAdapter {

    private TransactionTableUI ui;
    private TransactionTableModel model;
    private JPopupMenu menu;

    public TransactionTableController(TransactionTableUI ui) {
        this.ui = ui;
    }

    public void setModel(final TransactionTableModel model) {
        this.model = model;
        this.menu = new JPopupMenu();

        this.ui.transactionTable.setModel(model);
        // Columns are found by header value, so these strings must match
        // TransactionTableModel.getColumnName exactly.
        TableColumn column = this.ui.transactionTable.getColumn("트랜젝션");
        column.setPreferredWidth(400);
        column = this.ui.transactionTable.getColumn("전송률");
        column.setPreferredWidth(100);
        column = this.ui.transactionTable.getColumn("전송사이즈");
        column.setPreferredWidth(150);
        column = this.ui.transactionTable.getColumn("전송속도");
        column.setPreferredWidth(150);

        AlignedTableCellRenderer render = new AlignedTableCellRenderer();
        this.ui.transactionTable.setDefaultRenderer(this.ui.transactionTable.getColumnClass(0), render);
        this.ui.transactionTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.ui.transactionTable.addMouseListener(this);
        this.ui.transactionTable.setShowVerticalLines(false);
        this.ui.transactionTable.setRowHeight(20);

        // "C" serves as the mnemonic and, together with Ctrl, as the accelerator of the Cancel
        // item.
        JMenuItem menuItem = new JMenuItem("Cancel", KeyEvent.VK_C);
        // The file name is resolved against the working directory, so the icon appears only when
        // the program runs from a folder holding images/cancel.png.
        Icon icon = new ImageIcon("images/cancel.png");
        menuItem.setFont(new Font("굴림", Font.PLAIN, 11));
        menuItem.setIcon(icon);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                int[] selects = ui.transactionTable.getSelectedRows();
                // Taken first, as a cancel drops rows from the list.
                List<Transaction> trans = new ArrayList<Transaction>();
                for (int i = 0; i < selects.length; i++) {
                    // Table rows map one to one to the manager's list positions, so the row index
                    // is passed straight to getTransaction.
                    trans.add(model.getTransactionManager().getTransaction(selects[i]));
                }
                for (Transaction tran : trans) {
                    model.getTransactionManager().cancel(tran);
                }

            }
        });
        this.menu.add(menuItem);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Both press and release are checked because platforms differ on which of them is the
        // popup trigger.
        maybeShowPopup(e);

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);

    }

    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public void update() {
        // fireTableDataChanged clears the JTable selection, so the rows are saved first and selected
        // again afterwards.
        int[] rows = this.ui.transactionTable.getSelectedRows();
        this.model.fireTableDataChanged();
        for (int row : rows) {
            // Rows are restored by index, so if transactions were added or removed meanwhile, the
            // selection lands on whatever now sits at those positions.
            this.ui.transactionTable.getSelectionModel().addSelectionInterval(row, row);
        }
    }
}
