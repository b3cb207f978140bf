/*
 * Table model that reads rows live from a TransactionManager and refreshes itself whenever the
 * manager reports a transaction added, done or failed. Column 0 holds the Transaction itself. The
 * other three columns are text: progress percent, sent over total size, and current speed. Only
 * transactions reporting isFileTrans get text, and the concrete type is chosen by comparing
 * getName against class names before casting. Reading the speed column also resets the
 * transaction's speed counter, so rendering has side effects.
 */
package odgs.app.client;

import javax.swing.table.DefaultTableModel;

import odgs.Transaction;
import odgs.app.Util;
import odgs.listener.TransactionManagerListener;
import odgs.manager.TransactionManager;
import odgs.transaction.ContentsAddTransaction;
import odgs.transaction.ContentsGetTransaction;
import odgs.transaction.FileTransaction;

public class TransactionTableModel extends DefaultTableModel implements TransactionManagerListener {

    /**
     * Row count and every cell are fetched from this manager on each call; the model keeps no rows
     * of its own.
     */
    private TransactionManager manager;

    public TransactionTableModel(TransactionManager manager) {
        this.manager = manager;
        manager.addTransactionManagerListener(this);
        this.fireTableDataChanged();
    }

    public Class<?> getColumnClass(int columnIndex) {
        Class[] clazz = new Class[]{Transaction.class, String.class, String.class, String.class};
        return clazz[columnIndex];
    }

    public int getColumnCount() {
        return 4;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String[] headers = new String[]{"트랜젝션", "전송률", "전송사이즈", "전송속도"};
        return headers[columnIndex];
    }

    public int getRowCount() {
        // The manager is null while the superclass constructor runs, so this returns 0 rows then.
        if (this.manager == null) {
            return 0;
        } else {
            return this.manager.getTransactionListSize();
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return this.manager.getTransaction(rowIndex);
        } else if (columnIndex == 1) {
            Transaction tran = this.manager.getTransaction(rowIndex);
            // A transaction that ended before the repaint is missing.
            if (tran == null) {
                return "";
            }
            if (tran.isFileTrans()) {
                // The name must equal the class's simple name exactly; any other name falls
                // through to an empty cell.
                if (tran.getName().equals("FileTransaction")) {
                    FileTransaction sender = (FileTransaction) tran;
                    // Multiplying by 100 before dividing keeps whole percents, e.g. 512 of 2048
                    // bytes gives 51200 / 2048 = 25%. An empty file shows 0%.
                    return String.valueOf(sender.getTotalSize() == 0 ? 0 : (sender.getSendedSize() * 100) / sender.getTotalSize()) + "%";
                } else if (tran.getName().equals("ContentsAddTransaction")) {
                    ContentsAddTransaction sender = (ContentsAddTransaction) tran;
                    return String.valueOf(sender.getTotalSize() == 0 ? 0 : (sender.getSendedSize() * 100) / sender.getTotalSize()) + "%";
                } else if (tran.getName().equals("ContentsGetTransaction")) {
                    ContentsGetTransaction receiver = (ContentsGetTransaction) tran;
                    // Here the quotient is cast to int before the string is built, e.g. 3 of 4
                    // parts gives 300 / 4 = 75.
                    int percent = receiver.getTotalSize() == 0 ? 0 : (int) ((receiver.getSendedSize() * 100) / receiver.getTotalSize());
                    return String.valueOf(percent) + "%";
                }
            }
            return "";
        } else if (columnIndex == 2) {
            Transaction tran = this.manager.getTransaction(rowIndex);
            if (tran != null && tran.isFileTrans()) {
                if (tran.getName().equals("FileTransaction")) {
                    FileTransaction sender = (FileTransaction) tran;
                    // Both amounts are passed through Util.getSizeFormat and joined with " / ",
                    // sent first and total second.
                    return odgs.app.Util.getSizeFormat(sender.getSendedSize()) + " / " + odgs.app.Util.getSizeFormat(sender.getTotalSize());
                } else if (tran.getName().equals("ContentsAddTransaction")) {
                    ContentsAddTransaction sender = (ContentsAddTransaction) tran;
                    return odgs.app.Util.getSizeFormat(sender.getSendedSize()) + " / " + odgs.app.Util.getSizeFormat(sender.getTotalSize());
                } else if (tran.getName().equals("ContentsGetTransaction")) {
                    ContentsGetTransaction receiver = (ContentsGetTransaction) tran;
                    return odgs.app.Util.getSizeFormat(receiver.getSendedSize()) + " / " + odgs.app.Util.getSizeFormat(receiver.getTotalSize());
                }
            }
            return "";
        } else if (columnIndex == 3) {
            Transaction tran = this.manager.getTransaction(rowIndex);
            if (tran != null && tran.isFileTrans()) {
                if (tran.getName().equals("FileTransaction")) {
                    FileTransaction sender = (FileTransaction) tran;
                    String speed = odgs.app.Util.getSizeFormat(sender.getSpeed());
                    // Every read of this cell calls setZero right after the speed is taken, so how
                    // often the table repaints shapes the values shown.
                    sender.setZero();
                    return speed;
                } else if (tran.getName().equals("ContentsAddTransaction")) {
                    ContentsAddTransaction sender = (ContentsAddTransaction) tran;
                    String speed = odgs.app.Util.getSizeFormat(sender.getSpeed());
                    sender.setZero();
                    return speed;
                } else if (tran.getName().equals("ContentsGetTransaction")) {
                    ContentsGetTransaction receiver = (ContentsGetTransaction) tran;
                    String speed;
                    // While merging, a fixed label is shown instead of a speed, and setZero is not
                    // called.
                    if (!receiver.isMerging()) {
                        speed = odgs.app.Util.getSizeFormat(receiver.getSpeed());
                        receiver.setZero();
                    } else {
                        speed = "합치는 중";
                    }
                    return speed;
                }
            }
            return "";
        }
        return null;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean[] editable = new boolean[]{false, false, false, false};
        // No cell is editable; the array has one entry per column, so columnIndex must be 0 to 3.
        return editable[columnIndex];
    }

    public void added(Transaction tran) {
        // A full data change is fired because a new transaction changes the row count and can
        // shift rows.
        this.fireTableDataChanged();
    }

    public void done(Transaction tran) {
        // Done and error are handled the same way, redrawing every row rather than one.
        this.fireTableDataChanged();
    }

    public void error(int error, Transaction tran) {
        this.fireTableDataChanged();
    }

    public TransactionManager getTransactionManager() {
        return this.manager;
    }
}
