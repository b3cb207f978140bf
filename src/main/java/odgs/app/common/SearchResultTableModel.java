/*
 * Table model that lists ExplorerNode search hits in three read-only String columns: display name,
 * path and a kind label. Rows live in an internal list that only grows through addNode, and each
 * addition fires a full data-changed event.
 */
package odgs.app.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import odgs.ExplorerNode;

public class SearchResultTableModel extends DefaultTableModel {

	private List<ExplorerNode> nodes = new ArrayList<ExplorerNode>();
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class[] clazz = {String.class, String.class, String.class};
		return clazz[columnIndex];
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public String getColumnName(int columnIndex) {
		String[] headers = {"파일", "위치", "형태"};
		return headers[columnIndex];
	}

	@Override
	public int getRowCount() {
		if(nodes == null) return 0;
		else return nodes.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Column 0 shows directories by bare name and other nodes as name plus "." plus type, e.g.
		// name "report" and type "txt" give "report.txt".
		if(columnIndex == 0) 
			return ((nodes.get(rowIndex).canChildren()) ? nodes.get(rowIndex).getName() : nodes.get(rowIndex).getName() + "." + nodes.get(rowIndex).getType());
		else if (columnIndex == 1) 
			return nodes.get(rowIndex).getPath();
		else if (columnIndex == 2)
			return (nodes.get(rowIndex).canChildren() ? "디렉토리" : "파일");
		return null;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A fresh boolean array defaults to false, so no column is editable.
		boolean[] editable = new boolean[2];
		if(columnIndex < editable.length)
			return editable[columnIndex];
		else return false;
	}

	public void addNode(ExplorerNode node) {
		nodes.add(node);
		fireTableDataChanged();
	}
	
	public ExplorerNode getSelectNode(int index) {
		return nodes.get(index);
	}
	
}
