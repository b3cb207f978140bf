/*
 * Wires a GridNodeStateTableUI to a server manager. setServerManager installs a
 * GridNodeStateTableModel on the table, styles it and sizes its columns, then creates a
 * GridNodeStateBarModel for the label. Both models register themselves as manager listeners, so
 * this controller only sets them up.
 */
package odgs.app.server;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import odgs.app.common.AlignedTableCellRenderer;
import odgs.manager.ServerManager;

public class GridNodeStateTableUIController extends MouseAdapter{
	private GridNodeStateTableUI ui;
	private ServerManager manager;
	private GridNodeStateBarModel barModel;
	
	public GridNodeStateTableUIController(GridNodeStateTableUI ui) {
		this.ui = ui;		
	}

	public void setServerManager(ServerManager manager) {
		this.manager = manager;
		
		setupTable(ui.stateTable);
		
		barModel = new GridNodeStateBarModel(manager,ui.stateBar);
	}

	private void setupTable(JTable stateTable) {
		stateTable.setModel(new GridNodeStateTableModel(manager));
		
		AlignedTableCellRenderer render = new AlignedTableCellRenderer();
		
		stateTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// The renderer is registered for the class of column 0, which the model reports as String
		// for every column.
		stateTable.setDefaultRenderer(stateTable.getColumnClass(0),render);
		stateTable.addMouseListener(this);
		stateTable.setIntercellSpacing(new Dimension(5,5));
		stateTable.setShowVerticalLines(true);
		stateTable.setRowHeight(20);		
		
		// Columns are found by header name, so this runs after the new model is set; getColumn
		// throws if a name is absent.
		TableColumn column = ui.stateTable.getColumn("ID");
		column.setPreferredWidth(100);
		column = ui.stateTable.getColumn("접속");
		column.setPreferredWidth(50);
		column = ui.stateTable.getColumn("사용용량");
		column.setPreferredWidth(150);
		column = ui.stateTable.getColumn("허용용량");
		column.setPreferredWidth(150);
		column = ui.stateTable.getColumn("접속시간");
		column.setPreferredWidth(150);
		column = ui.stateTable.getColumn("IP");
		column.setPreferredWidth(150);
	}
	
}
