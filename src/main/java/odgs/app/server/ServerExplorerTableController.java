/*
 * Connects the server explorer table to the server manager. The constructor builds an Explorer
 * rooted at "/", wraps it in a ServerExplorerTableModel tied to the path field, installs that
 * model on the table and sets column widths. setServerManager then loads the manager's existing
 * nodes, fills the storage label and registers as a listener. After that, content and directory
 * events update the explorer, while node and storage events only refresh the label.
 */
package odgs.app.server;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.app.Util;
import odgs.app.common.AlignedTableCellRenderer;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

public class ServerExplorerTableController implements ServerManagerListener {

	private ServerExplorerTableUI ui;
	private ServerManager manager;
	/**
	 * The table model is built on this same explorer instance, so every add, remove, rename and
	 * move here acts on the data the model was given.
	 */
	private Explorer explorer = new Explorer(new Directory("/"));
	private ServerExplorerTableModel data;
	
	public ServerExplorerTableController(ServerExplorerTableUI ui) {
		this.ui = ui;
		data = new ServerExplorerTableModel(explorer);
		data.setPathField(ui.explorer.pathField);
		ui.explorer.explorerTable.setModel(data);
		AlignedTableCellRenderer render = new AlignedTableCellRenderer();
		ui.explorer.explorerTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		ui.explorer.explorerTable.setDefaultRenderer(ui.explorer.explorerTable.getColumnClass(0),render);
		ui.explorer.explorerTable.setIntercellSpacing(new Dimension(10,10));
		ui.explorer.explorerTable.setRowHeight(30);
		
		TableColumn column = ui.explorer.explorerTable.getColumn("이름");
		column.setPreferredWidth(400);
		column = ui.explorer.explorerTable.getColumn("종류");
		column.setPreferredWidth(100);
		column = ui.explorer.explorerTable.getColumn("크기");
		column.setPreferredWidth(150);
		

		
		
	}

	public void setServerManager(ServerManager manager) {
		this.manager = manager;
		// Stored nodes are loaded before the listener is registered, so later add and remove
		// events apply on top of this initial set.
		List<ExplorerNode> list = manager.getExplorerData();
		for(ExplorerNode node : list){
			explorer.add(node);
		}
		updateBar();
		manager.addServerManagerListener(this);
	}

	@Override
	public void addedContents(Contents contents) {
		explorer.add(contents);
		updateBar();	
	}

	@Override
	public void addedDirectory(Directory directory) {
		explorer.add(directory);
		updateBar();
	}


	@Override
	public void removeContents(Contents contents) {
		explorer.remove(contents);
		updateBar();
	}

	@Override
	public void removeDirectory(Directory directory) {
		explorer.remove(directory);
		updateBar();
	}

	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node,
			String dest) {
		// The mode string selects the action: "rename" renames the node to dest, "move" moves it
		// to dest, and any other mode is ignored.
		if(mode.equals("rename")){
			explorer.rename(node, dest);
		}else if(mode.equals("move")){
			explorer.move(node, dest);
		}		
	}


	@Override
	public void freeStorage(ContentsFile file) {
		updateBar();
	}
	
	/**
	 * Reads the allowed, usable and used sizes from the manager and formats each with
	 * Util.getSizeFormat into one line. It needs the manager, so it is first called from
	 * setServerManager.
	 */
	private void updateBar() {
		String allowed = Util.getSizeFormat(manager.getTotalAllowedSize());
		String canUse = Util.getSizeFormat(manager.getNowCanUseSize());
		String used = Util.getSizeFormat(manager.getUsedSize());
		
		ui.stateBar.setText("확보 : "+ allowed + "   " 
				+ "사용가능 : "+canUse + "   " + "사용중 : " + used);
	}


	@Override
	public void useStorage(ContentsFile file) {
		updateBar();
	}

	@Override
	public void joinedNode(String id) {
		updateBar();
	}

	@Override
	public void loginedNode(String id) {
		updateBar();
	}
	@Override
	public void logout(String id) {
		updateBar();
	}
	
	@Override
	public void error(int error) {

		
	}

	@Override
	public void log(String log) {

		
	}

	@Override
	public void serverOpened(int port) {
		
	}

	
}
