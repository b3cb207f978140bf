/*
 * Table model listing every grid node known to the server manager, one row per node. It keeps its
 * own list, refilled from getFullTotalGridNode at construction and on each join, login, logout and
 * storage use or release. Each refill is followed by fireTableDataChanged so the JTable repaints.
 * Cells are formatted on demand in getValueAt, and other events are ignored.
 */
package odgs.app.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.TotalGridNode;
import odgs.app.Util;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

public class GridNodeStateTableModel extends DefaultTableModel implements ServerManagerListener {
	private ServerManager manager;
	private List<TotalGridNode> data = new ArrayList<>();
	
	public GridNodeStateTableModel(ServerManager manager) {
		this.manager = manager;
		manager.addServerManagerListener(this);
		updateData();
	}
	
	/**
	 * The same list object is cleared and refilled rather than replaced. Listeners learn of the
	 * change only through the fireTableDataChanged call that each handler makes afterwards.
	 */
	private void updateData() {
		data.clear();
		data.addAll(manager.getFullTotalGridNode());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		
		Class[] clazz = {String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class};
		return clazz[columnIndex];
	}

	@Override
	public int getColumnCount() {
		// Six columns are exposed, so only the first six entries of the header and class arrays
		// are ever reached, matching indexes 0 to 5 in getValueAt.
		return 6;
	}

	@Override
	public String getColumnName(int columnIndex) {
		String[] headers = {"ID","접속","사용용량","허용용량","접속시간","IP","신뢰도","회선상태"};
		return headers[columnIndex];
	}

	@Override
	public int getRowCount() {
		// data is still null while the DefaultTableModel superclass constructor runs, because this
		// class's field initialiser has not executed yet.
		if(data == null){
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		TotalGridNode node = data.get(rowIndex);
				if(columnIndex ==0){
					return node.getId();
				}else if(columnIndex == 1){
					// The login column shows a filled circle for a logged-in node and an empty
					// cell otherwise.
					if(node.isLogin()){
						return "●";
					}else{
						return "";
					}
				}else if(columnIndex == 2){
					return Util.getSizeFormat(node.getUsedSize());
				}else if(columnIndex == 3){
					return Util.getSizeFormat(node.getAllowedSize());
				}else if(columnIndex == 4){
					Date date = node.getLoginTime();
					// A node with no login time gets an empty cell; otherwise the time is printed
					// as day-month-year hours:minutes:seconds, using a new formatter on each call.
					if(date==null) return "";
					SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					return format.format(date);
				}else if(columnIndex == 5){
					return node.getIP();
				}
				
				return null;
				
		
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean[] editable = {false,false,false,false,false,false,false,false};
		return editable[columnIndex];
	}

	@Override
	public void freeStorage(ContentsFile file) {
		updateData();
		fireTableDataChanged();
		
	}

	@Override
	public void joinedNode(String id) {
		updateData();
		fireTableDataChanged();
		
	}

	@Override
	public void loginedNode(String id) {
		updateData();
		fireTableDataChanged();
		
	}


	@Override
	public void logout(String id) {
		updateData();
		fireTableDataChanged();
		
	}

	@Override
	public void useStorage(ContentsFile file) {
		updateData();
		fireTableDataChanged();
		
	}

	@Override
	public void log(String log) {
	}

	@Override
	public void addedContents(Contents contents) {
	}

	@Override
	public void addedDirectory(Directory directory) {
	}

	@Override
	public void error(int error) {
	}

	@Override
	public void removeContents(Contents contents) {
	}

	@Override
	public void removeDirectory(Directory directory) {	
	}

	@Override
	public void serverOpened(int port) {		
	}

	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node, String name) {
		
	}
}
