/*
 * Sits between a NetworkManager and client-side listeners. It registers itself for network events
 * and turns server connects, disconnects and network errors into DataManagerListener callbacks. It
 * sends JoinRequest and LoginRequest messages over the server connection. When joined or logined
 * receives an Explorer and GridState, it stores both, opens ports 7000 and 7001 and announces the
 * result. Tree edits, searches and position queries go straight to the stored Explorer, so
 * setNetworkManager must run before any network call, and joined, logined or setExplorer must run
 * before any tree call.
 */
package odgs.manager;

import java.util.ArrayList;
import java.util.List;

import odgs.Connection;
import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.Result;
import odgs.listener.DataManagerListener;
import odgs.listener.NetworkManagerListener;
import odgs.message.Message;

public class DataManager implements NetworkManagerListener {
	/**
	 * Listeners are notified in the order they were added. Duplicates are kept, so a listener
	 * added twice gets each event twice.
	 */
	private List<DataManagerListener> dataManagerListeners = new ArrayList<DataManagerListener>();
	private NetworkManager networkManager;
	private Explorer explorer;
	private GridState state;

	// 데이터 관리자.
	public DataManager() {

	}

	public void addDataManagerListener(DataManagerListener listener) {
		this.dataManagerListeners.add(listener);
	}

	public void addDirectory(Directory dir) {
		explorer.add(dir);

	}

	/**
	 * Only connections whose type is SERVER become serverConnected events; connections of any
	 * other type are ignored.
	 */
	@Override
	public void connected(Connection con) {
		// 타입 1 은 서버 연결
		if (con.getType() == Connection.SERVER) {
			this.notifyServerConnected(con);
		}
	}

	/**
	 * NetworkManager.connectToServer reaches listeners through this callback, which passes the
	 * connection on without checking its type.
	 */
	@Override
	public void connectedServer(Connection connection) {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.serverConnected(connection);
		}
	}

	public void connectServer(String ip, int port) {
		this.networkManager.connectToServer(ip, port);
	}

	@Override
	public void disconnected(Connection con) {

	}

	/**
	 * Loss of the server link reaches listeners as the error code Result.SERVER_DISCONNECTED, not
	 * as a separate event.
	 */
	@Override
	public void disconnectedServer(Connection con) {
		this.notifyErrorEvent(Result.SERVER_DISCONNECTED);
	}

	@Override
	public void error(int error) {
		this.notifyErrorEvent(error);
	}

	public Explorer getExplorer() {
		return this.explorer;
	}

	public GridState getGridState() {
		return this.state;
	}

	/**
	 * Each dispatch loop walks this copy, so a listener may add or remove listeners while being
	 * notified without a ConcurrentModificationException.
	 */
	private List<DataManagerListener> getSnapshotDataManagerListeners() {
		return new ArrayList<DataManagerListener>(this.dataManagerListeners);
	}

	/**
	 * Without a server connection it sends nothing and reports nothing. The size goes out as its
	 * decimal string, so 1048576 becomes "1048576".
	 */
	public void join(String id, long size) {
		Connection con = this.networkManager.getServerConnection();
		if (con != null) {
			Message msg = new Message("JoinRequest");
			msg.put("id", id);
			msg.put("allowedSize", String.valueOf(size));
			con.sendMessage(msg);			
		}

	}

	/**
	 * Stores the tree and state before opening ports, so listeners notified afterwards can read
	 * them through getExplorer and getGridState. The boolean from open is not checked; if open
	 * fails, that arrives separately through error.
	 */
	public void joined(Explorer explorer, GridState state, String id) {
		this.explorer = explorer;
		this.state = state;

		this.networkManager.open(7000, 7001);
		// The listener callback takes its arguments in a different order: state, then explorer,
		// then id.
		this.notifyJoinedEvent(explorer, state, id);
	}

	/**
	 * Like join, it does nothing when no server connection exists.
	 */
	public void login(String id) {
		Connection con = this.networkManager.getServerConnection();
		if (con != null) {
			Message msg = new Message("LoginRequest");
			msg.put("id", id);
			con.sendMessage(msg);			
		}

	}

	public void logined(Explorer explorer,
			GridState state) {
		this.explorer = explorer;
		this.state = state;
		this.networkManager.open(7000, 7001);

		this.notifyLoginedEvent(explorer, state);

	}

	@Override
	public void opened(int port) {

	}

	public void notifyErrorEvent(int error) {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.error(error);
		}
	}

	private void notifyExplorerChanged() {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.explorerChanged(this.explorer);
		}
	}

	private void notifyGridStateChanged() {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.stateChanged(this.state);
		}
	}

	protected void notifyJoinedEvent(Explorer explorer,
			GridState state, String id) {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.joined(state, explorer, id);
		}
	}

	protected void notifyLoginedEvent(Explorer explorer,
			GridState state) {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.logined(state, explorer);
		}
	}

	private void notifyServerConnected(Connection con) {
		List<DataManagerListener> ls = this.getSnapshotDataManagerListeners();
		for (DataManagerListener l : ls) {
			l.serverConnected(con);
		}
	}

	public void removeDataManagerListener(DataManagerListener listener) {
		this.dataManagerListeners.remove(listener);
	}

	public void removeDirectory(Directory dir) {
		this.explorer.remove(dir);
	}

	public void setExplorer(Explorer explorer) {
		this.explorer = explorer;
		this.notifyExplorerChanged();
	}

	public void setGridState(GridState state) {
		this.state = state;
		this.notifyGridStateChanged();

	}

	/**
	 * Registers this object for network events. Calling it twice with the same manager registers
	 * it twice and doubles every network callback.
	 */
	public void setNetworkManager(NetworkManager manager) {
		this.networkManager = manager;
		this.networkManager.addNetworkManagerListener(this);
	}

	public void addContents(Contents source) {
		this.explorer.add(source);
	}

	public void removeContents(Contents dest) {
		this.explorer.remove(dest);
	}

	public void rename(ExplorerNode node, String dest) {
		this.explorer.rename(node, dest);
	}

	// 복사
	public void copy(ExplorerNode source, String destPath) {
		this.explorer.copy(source, destPath);
	}

	// 옮기기
	public void move(ExplorerNode source, String destPath) {
		this.explorer.move(source, destPath);
	}

	/**
	 * Option "-n" searches by name and "-t" by type. Any other option returns null rather than an
	 * empty list, and a null option throws NullPointerException.
	 */
	public List<ExplorerNode> find(String option, String target) {
		if (option.equals("-n")) {
			return this.explorer.findByName(target);
		} else if (option.equals("-t")) {
			return this.explorer.findByType(target);
		}
		return null;
	}

	public String getPosition() {
		return this.explorer.getPosition();
	}
	
	public void log(String log){
		List<DataManagerListener> list = getSnapshotDataManagerListeners();
		for (DataManagerListener listener : list) {
			listener.log(log);
		}
	}
}
