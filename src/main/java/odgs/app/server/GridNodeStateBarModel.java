/*
 * Keeps a status label showing how many grid nodes have joined and how many are logged in, reading
 * both counts from the server manager. The text is written once in the constructor and rewritten
 * on every join, login or logout event, while all other manager events are ignored.
 */
package odgs.app.server;

import javax.swing.JLabel;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

public class GridNodeStateBarModel implements ServerManagerListener{
	private JLabel stateBar;
	private ServerManager manager;
	
	/**
	 * The label is filled before the listener is registered, so it shows the current counts even
	 * if no event ever arrives.
	 */
	public GridNodeStateBarModel(ServerManager manager,JLabel stateBar) {
		this.manager = manager;
		this.stateBar = stateBar;
		updateData();
		manager.addServerManagerListener(this);
	}
	

	@Override
	public void joinedNode(String id) {
		updateData();		
	}

	private void updateData() {
		
		stateBar.setText("Joined Node : "+manager.getGridNodeCount() +"     "
				+ "Logined Node : " + manager.getLoginedCount()+" ");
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

		
	}

	@Override
	public void useStorage(ContentsFile file) {

		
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
	public void logout(String id) {
		updateData();		
	}


	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node, String name) {
		
	}

}
