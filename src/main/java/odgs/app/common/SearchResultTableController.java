/*
 * Wires a SearchResultTableUI's table to a SearchResultTableModel and turns double-clicks on rows
 * into navigation or execution. setModel must be called before clicks arrive, since mouseClicked
 * reads model; the one-argument form clears explorer and manager so clicks are ignored.
 */
package odgs.app.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import odgs.Contents;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.manager.ExecuteManager;

public class SearchResultTableController implements MouseListener{

	private SearchResultTableUI ui;
	private SearchResultTableModel model;
	private Explorer explorer;
	private ExecuteManager manager;
	
	public SearchResultTableController(SearchResultTableUI ui) {
		this.ui = ui;
		ui.resultTable.addMouseListener(this);
		AlignedTableCellRenderer render = new AlignedTableCellRenderer();
        ui.resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ui.resultTable.setDefaultRenderer(ui.resultTable.getColumnClass(0), render);
        ui.resultTable.setShowVerticalLines(false);
        ui.resultTable.setRowHeight(25);
	}
	
	public void setModel(SearchResultTableModel model, Explorer explorer, ExecuteManager manager) {
		this.model = model;
		this.explorer = explorer;
		this.manager = manager;
		ui.resultTable.setModel(model);
		// getColumn looks columns up by header identifier, so these strings must match
		// SearchResultTableModel.getColumnName exactly or an IllegalArgumentException is thrown.
		TableColumn column = ui.resultTable.getColumn("파일");
		column.setPreferredWidth(150);
		column = ui.resultTable.getColumn("위치");
		column.setPreferredWidth(250);
		column = ui.resultTable.getColumn("형태");
		column.setPreferredWidth(100);
	}
	
	public void setModel(SearchResultTableModel model) {
		this.model = model;
		this.explorer = null;
		this.manager = null;
		ui.resultTable.setModel(model);
		TableColumn column = ui.resultTable.getColumn("파일");
		column.setPreferredWidth(150);
		column = ui.resultTable.getColumn("위치");
		column.setPreferredWidth(250);
		column = ui.resultTable.getColumn("형태");
		column.setPreferredWidth(100);
	}
	
	public void mouseClicked(MouseEvent e) {
		if(explorer == null || manager == null) return;
		
		if(e.getClickCount() >= 2) {
			// The row comes from the selection, which is -1 when nothing is selected.
			int row = ui.resultTable.getSelectedRow();
			if(row < 0) return;
			ExplorerNode node = model.getSelectNode(row);
			// A directory row moves the explorer inside it, e.g. path "/docs/" and name "a" give
			// "/docs/a/"; any other node is run by the manager.
			if(node.canChildren())
				explorer.setPosition(node.getPath() + node.getName() + "/");
			else
				manager.execute((Contents)node);
		}
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}

}
