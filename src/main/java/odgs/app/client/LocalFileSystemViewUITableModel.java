/*
 * Table model for one local directory. It caches the directory's entries, folders first, and shows
 * a name, a size and a directory marker for each. When the directory has a parent, an extra ".."
 * row sits on top, and every later row index is shifted by one in both getValueAt and getFile.
 * updatePosition and goParent change the directory, re-read it and notify the table.
 */
package odgs.app.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import odgs.app.Util;

public class LocalFileSystemViewUITableModel extends DefaultTableModel {

    private File fileData;
    private List<File> list;

    public LocalFileSystemViewUITableModel(File file) {
        list = new ArrayList<File>();
        this.fileData = file;
        this.updateList();
    }

    /**
     * Folders are inserted at index 0, so they come first in reverse of listFiles order, followed
     * by files in listFiles order. listFiles returns null when the path is not a readable
     * directory, which leaves the list empty.
     */
    private void updateList() {
        this.list.clear();
        File[] files = this.fileData.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isDirectory()) {
                    if (f.getName().equals("System Volume Information")) {
                    } else if (f.getName().equals("RECYCLER")) {
                    } else {
                        this.list.add(0, f);
                    }
                } else {
                    this.list.add(f);
                }
            }
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        Class[] clazz = new Class[]{String.class, String.class, String.class};
        return clazz[columnIndex];
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String[] headers = new String[]{"이름", "크기", "종류"}; // 이름, 크기, 종류
        return headers[columnIndex];
    }

    @Override
    public int getRowCount() {
        // list and fileData stay null until the constructor body runs, so a call made from the
        // superclass constructor gets 0 rows.
        if (this.list == null) {
            return 0;
        } else if (this.fileData.getAbsoluteFile().getParent() != null) {
            // Example: a folder with a parent, 2 subfolders and 3 files gives 6 rows, with row 0
            // being "..".
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (this.fileData.getAbsoluteFile().getParent() != null) {
            if (rowIndex == 0) {
                if (columnIndex == 0) {
                    return "..";
                }
                return "";
            } else {
                rowIndex = rowIndex - 1;
            }
        }
        return this.getValue(rowIndex, columnIndex);
    }

    private Object getValue(int rowIndex, int columnIndex) {
        // Rows past the list give null for every column.
        if (rowIndex < this.list.size()) {
            if (columnIndex == 0) {
                return list.get(rowIndex).getName();
            } else if (columnIndex == 1) {
                if (!list.get(rowIndex).isDirectory()) {
                    // Folders get no size, since length is only read for plain files.
                    return odgs.app.Util.getSizeFormat(list.get(rowIndex).length());
                }
                return "";
            } else if (columnIndex == 2) {
                if (list.get(rowIndex).isDirectory()) {
                    return "<DIR>";
                }
                return "";
            }
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        boolean[] editable = new boolean[]{false, false};
        if (editable.length < columnIndex) {
            return editable[columnIndex];
        }
        return false;
    }

    public void updatePosition(String position) {
        this.fileData = new File(position);
        this.updateList();
        // Fired after the list is rebuilt so the table re-reads row count and cells in one pass.
        fireTableDataChanged();
    }

    public String getPath() {
        return this.fileData.getAbsolutePath();
    }

    public File getFile(int row) {
        if (this.fileData.getAbsoluteFile().getParent() != null) {
            // Row 0 is the ".." row here and would map to index -1, so callers must handle it
            // before asking for a file.
            return this.list.get(row - 1);
        }
        return this.list.get(row);
    }

    public void goParent() {
        // getParentFile is null at a root, so this is only valid while the ".." row is shown.
        this.fileData = this.fileData.getAbsoluteFile().getParentFile();
        this.updateList();
        this.fireTableDataChanged();
    }
}
