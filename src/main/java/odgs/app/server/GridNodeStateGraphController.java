/*
 * Feeds a pie dataset owned by a StateGraphUI with two slices: grid nodes not logged in and nodes
 * logged in. The dataset is taken from the UI at construction, but nothing is read until
 * setServerManager supplies the manager, registers this listener and fills the slices. After that,
 * joins, logins, logouts and storage use or release recompute both values.
 */
package odgs.app.server;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

import org.jfree.data.general.DefaultPieDataset;

public class GridNodeStateGraphController implements ServerManagerListener{
	private StateGraphUI ui;
	private ServerManager manager;
	private DefaultPieDataset data;
	
	public GridNodeStateGraphController(StateGraphUI ui) {
		this.ui = ui;
		data = ui.getData();
	}
	
	public void setServerManager(ServerManager manager) {
		this.manager = manager;
		this.manager.addServerManagerListener(this);
		updateData();
	}
	
	/**
	 * The not-logged-in slice is the joined count minus the logged-in count; for example, 7 joined
	 * and 3 logged in gives slices of 4 and 3.
	 */
	private void updateData() {
		int loginedCount = manager.getLoginedCount();
		int grids = manager.getGridNodeCount()-loginedCount;
		data.setValue("No Login Node", grids);
		data.setValue("Logined Node", loginedCount);
	}

	@Override
	public void loginedNode(String id) {
		updateData();
	}

	@Override
	public void serverOpened(int port) {
	}

	@Override
	public void freeStorage(ContentsFile file) {
		updateData();
	}

	@Override
	public void useStorage(ContentsFile file) {
		updateData();
	}

	@Override
	public void error(int error) {		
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
	public void removeContents(Contents contents) {

	}

	@Override
	public void removeDirectory(Directory directory) {

	}

	@Override
	public void joinedNode(String id) {
		updateData();
	}

	@Override
	public void logout(String id) {
		updateData();
	}

	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node,
			String name) {
	}

}
