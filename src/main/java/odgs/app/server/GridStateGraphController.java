/*
 * Feeds a StateGraphUI pie dataset with the grid's storage, split into used, free and unusable
 * space read from the manager's GridState. setServerManager must come before any update, since it
 * stores the manager, registers this listener and fills the data. Afterwards, node joins, logins
 * and logouts, storage use or release, and content or directory additions and removals all
 * recompute the three slices.
 */
package odgs.app.server;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

import org.jfree.data.general.DefaultPieDataset;

public class GridStateGraphController implements ServerManagerListener {
	private StateGraphUI ui;
	private ServerManager manager;
	private DefaultPieDataset data;

	public GridStateGraphController(StateGraphUI ui) {
		this.ui = ui;
		data = ui.getData();
	}
	
	public void setServerManager(ServerManager manager) {
		this.manager = manager;
		this.manager.addServerManagerListener(this);
		updateData();
	}
	
	private void updateData() {
		GridState state = manager.getGridState();
		data.setValue("Used", state.getUsedSize());
		data.setValue("Free", state.getNowCanUseSize());
		// The third slice is whatever remains of the total after used and free space; for example,
		// a total of 100 with 30 used and 50 free gives 20.
		data.setValue("Can't use", state.getTotalSize() -
				state.getUsedSize() - state.getNowCanUseSize());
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
		updateData();
	}

	@Override
	public void addedDirectory(Directory directory) {
		updateData();
	}

	@Override
	public void removeContents(Contents contents) {
		updateData();
	}

	@Override
	public void removeDirectory(Directory directory) {
		updateData();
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
