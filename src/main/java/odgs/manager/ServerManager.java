/*
 * Coordinates a grid storage server. It tracks which registered grid nodes are logged in and keeps
 * each node's storage accounting. Through the database manager it also keeps the catalog of
 * contents, directories and stored pieces, and it reports changes to the registered listeners. As
 * the network manager's listener it receives connection events; a disconnect drops the matching
 * logged-in node and broadcasts a fresh grid state. Space for an upload is chosen by the selection
 * strategy, held by reserveStorage, then charged by useStorage or released by freeReservedStorage.
 * The database manager, network manager and strategy must be set before the methods that use them
 * run, and the list of logged-in nodes is guarded by synchronizing on itself.
 */
package odgs.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import odgs.Connection;
import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridNode;
import odgs.GridState;
import odgs.LoginedGridNode;
import odgs.Result;
import odgs.SelectGridNode;
import odgs.SelectionStrategy;
import odgs.TotalGridNode;
import odgs.listener.NetworkManagerListener;
import odgs.listener.ServerManagerListener;
import odgs.message.Message;
import odgs.transaction.ContentsAddTransaction;
import odgs.transaction.ContentsRemoveTransaction;
import odgs.transaction.DirectoryRemoveTransaction;

public class ServerManager implements NetworkManagerListener {
	/**
	 * Set by setNetworkManager; openToServer, disconnected and the broadcast methods use it
	 * without a null check.
	 */
	private NetworkManager networkManager;
	// 노드 DB를 관리하는 데이터베이스 관리자.
	private DBManager dbManager;
	// 올라오는 파일에 따라 노드를 선택하는 전략.
	private SelectionStrategy nodeSelectionStrategy;
	// 리스너 관리 해야함.
	private List<ServerManagerListener> serverListeners = new ArrayList<>();
	// 접속한 노드 관리.
	private List<LoginedGridNode> loginedNodes = new ArrayList<>();
	/**
	 * Nodes currently locked, compared with equals. lockContents adds without checking for an
	 * existing entry, so the same node can be listed twice, and unLockContents removes one entry
	 * per call.
	 */
	private List<ExplorerNode> lockList = new ArrayList<>();
	
	/**
	 * Node held for a later paste; paste moves it once and then clears it.
	 */
	private ExplorerNode cutNode;
	
	public ServerManager() {
	}
	
	/**
	 * 네트워크 매니저에서 수신한 데이터를 처리하기 위해 위임함.
	 * @param networkManager
	 */
	public void setNetworkManager(NetworkManager networkManager) {
		this.networkManager = networkManager;
		// Registering here routes the connected, disconnected, opened and error callbacks to this
		// object.
		this.networkManager.addNetworkManagerListener(this);
	}
	
	public void openToServer(int port, int portPDA) {
		// The opened callback later relays the opened port to the listeners.
		this.networkManager.open(port, portPDA);
		
	}
	/**
	 * Removes only the first entry whose id matches and notifies the listeners; returns
	 * Result.FAIL when no entry matches.
	 */
	public int logout(String id) {
		synchronized (loginedNodes) {
			// Iterating a copy lets the loop remove from loginedNodes without breaking the
			// iteration.
			List<LoginedGridNode> nodes = getSnapLoginNodes();
			for(LoginedGridNode node : nodes){
				if(node.getId().equals(id)){
					loginedNodes.remove(node);
					notifyLogoutNode(id);
					return Result.OK;
				}
			}
			return Result.FAIL;
		} 
	}
	
	public void log(String log){
		// Iterates a copy so the listener list can change during delivery without breaking the
		// loop.
		List<ServerManagerListener> list = this.getSnapshotServerManagerListener();
		for(ServerManagerListener listener : list){
			listener.log(log);
		}
	}
	
	private void notifyLogoutNode(String id) {
		List<ServerManagerListener> list = this.getSnapshotServerManagerListener();
		for(ServerManagerListener listener : list){
			listener.logout(id);
		}
	}
	
	/**
	 * Only ids already in the database may log in; unknown ids get Result.ID_IS_NOT.
	 */
	public int login(String id, String ip){
		// 등록된 노드만 접속할 수 있다.
		if(dbManager.getGridNode(id) != null){
			synchronized (loginedNodes) {
				// The check and the add share one lock, so two concurrent logins for the same id
				// cannot both add an entry; the second gets Result.LOGINED_ID.
				if(!isLogin(id)){
					this.loginedNodes.add(new LoginedGridNode(id, ip));
					notifyLoginedNode(id);
					return Result.OK;
				}
				else{
					return Result.LOGINED_ID;
				}
			}
		}
		return Result.ID_IS_NOT;
	}
	
	/**
	 * Registers a new id with its allowed size; an existing id returns Result.ID_IS_EXIST and
	 * nothing changes.
	 */
	public int join(String id, long allowedSize){
		if(this.dbManager.getGridNode(id) == null){
			this.dbManager.addGridNode(id, allowedSize, 0L);
			notifyJoinNode(id);
			return Result.OK;
		}
		return Result.ID_IS_EXIST;
	}
	
	private void notifyJoinNode(String id) {
		for(ServerManagerListener listener : this.serverListeners){
			listener.joinedNode(id);
		}
	}

	private void notifyLoginedNode(String id) {
		for(ServerManagerListener listener : this.serverListeners){
			listener.loginedNode(id);
		}
	}	
	
	public boolean isLogin(String id){
		synchronized (loginedNodes) {
			for(LoginedGridNode loginedNode : loginedNodes){
				if(loginedNode.getId().equals(id)) return true;
			}
			return false;
		}
	}
	
	/**
	 * Callers hold the lock on loginedNodes while taking this copy, then iterate the copy.
	 */
	private List<LoginedGridNode> getSnapLoginNodes() {
		return new ArrayList<>(this.loginedNodes);
	}
	
	/**
	 * Charges the piece length end minus start to the node; start 0 and end 4096 charge 4096.
	 * Records which node holds which part of which contents, and returns the database key of that
	 * piece record.
	 */
	public int useStorage(SelectGridNode node){
		// grid Node 디비에서 사용 중인 용량을 늘린다.
		this.dbManager.useStorage(node.getID(), node.getEnd() - node.getStart());
		// 어떤 conents 조각을 저장하는 지에 대한 정보를 기록한다.
		int pk = this.dbManager.addContentsFile(node.getID(), node.getContentsUID(), node.getStart(), node.getEnd());
		// 조각파일의 정보를 컨텐츠파일 정보 객체에 기록해서 넘긴다.
		ContentsFile file = new ContentsFile(node.getID());
		// Listeners receive only the node id and range, not the contents uid or the key.
		file.setStart(node.getStart());
		file.setEnd(node.getEnd());
		notifyUseStorage(file);
		return pk;
	}
	
	public void freeReservedStorage(SelectGridNode node) {
		// Gives back the same end-minus-start amount that reserveStorage held for this node.
		this.dbManager.freeReservedStorage(node.getID(), node.getEnd() - node.getStart());
	}

	
	public int getLoginedCount() {
		synchronized (loginedNodes) {
			return this.loginedNodes.size();
		}
	}
	
	/**
	 * Mixes database totals with live values: the logged-in count and the free space of logged-in
	 * nodes only.
	 */
	public GridState getGridState(){
		GridState state = new GridState();
		state.setTotalUser(this.dbManager.getGridNodeCount());
		state.setTotalSize(this.dbManager.getTotalAllowedSize());
		state.setUsedSize(this.dbManager.getUsedSize());
		state.setConnectedUser(this.getLoginedCount());
		state.setNowCanUseSize(this.getNowCanUseSize());
		return state;
	}
	
	public long getUsedSize(){
		return this.dbManager.getUsedSize();
	}

	/**
	 * Only nodes that are logged in count; two online nodes with 100 and 250 free give 350, and
	 * offline nodes add nothing.
	 */
	public long getNowCanUseSize() {
		long canUseSize = 0;
		synchronized (loginedNodes) {
			for(LoginedGridNode node : loginedNodes){
				canUseSize += this.dbManager.getGridNode(node.getId()).getFreeSize();
			}
			return canUseSize;
		}
	}
	
	public int getDirectoryCount(){
		return this.dbManager.getDirectoryCount();
	}
	
	public int getContentsCount() {
		return this.dbManager.getContentsCount();
	}
	
	public long getTotalAllowedSize() {
		synchronized (loginedNodes) {
			return dbManager.getTotalAllowedSize();
		} 
	}

	private void notifyUseStorage(ContentsFile file){
		List<ServerManagerListener> listeners = this.getSnapshotServerManagerListener();
		for(ServerManagerListener l : listeners){
			l.useStorage(file);
		}
	}
	
	private List<ServerManagerListener> getSnapshotServerManagerListener(){
		return new ArrayList<>(this.serverListeners);
	}
	
	@Override
	public void connected(Connection con) {
	}
	/**
	 * Matches the node by IP, not by id, and removes only the first match. The grid state is
	 * broadcast after the lock is released, and also when no node matched.
	 */
	@Override
	public void disconnected(Connection con) {
		synchronized (loginedNodes) {
			List<LoginedGridNode> list = this.getSnapshotNodeList();
			for(LoginedGridNode node : list){
				if(node.getIp().equals(con.getIP())){
					loginedNodes.remove(node);
					notifyDisconnectedNodeEvent(node);
					break;
				}
			}
		}
		GridState state = this.getGridState();
		Message msg = new Message("UpdateGridState");
		msg.put("state", state);
		this.networkManager.broadcastMessage(msg);
	}
	
	private List<LoginedGridNode> getSnapshotNodeList() {
		return new ArrayList<>(this.loginedNodes);
	}
	@Override
	public void connectedServer(Connection con) {
	}
	@Override
	public void disconnectedServer(Connection con) {
	}
	@Override
	public void opened(int port) {
		List<ServerManagerListener> ls = this.getSnapshotServerManagerListener();
		for(ServerManagerListener l : ls){
			l.serverOpened(port);
		}
	}
	@Override
	public void error(int error) {
		List<ServerManagerListener> ls = this.getSnapshotServerManagerListener();
		for(ServerManagerListener l : ls){
			l.error(error);
		}
	}
	
	/**
	 * 접속 해제된 노드 정보를 전달한다.
	 * @param node
	 */
	private void notifyDisconnectedNodeEvent(LoginedGridNode node) {
		for(ServerManagerListener l : this.serverListeners){
			l.logout(node.getId());
		}
	}
	
	/**
	 * 노드의 사용 용량을 해제하고 조각 파일 정보를 삭제한다.
	 * 
	 * @param file
	 */
	public void freeStorage(ContentsFile file) {
		// Lowers the node's used amount by the piece length, deletes the piece record by its uid,
		// then notifies the listeners.
		this.dbManager.freeStorage(file.getNodeId(), file.getEnd() - file.getStart());
		dbManager.removeContentsFile(file.getUid());
		notifyFreeStorage(file);
	}
	
	private void notifyFreeStorage(ContentsFile file) {
		List<ServerManagerListener> listeners = this.getSnapshotServerManagerListener();
		for(ServerManagerListener l : listeners){
			l.freeStorage(file);
		}
	}

	public void setDBManager(DBManager manager) {
		this.dbManager = manager;
	}

	public void reserveStorage(SelectGridNode node) {
		// Holds end minus start on the node before the piece is stored.
		this.dbManager.reserveStorage(node.getID(), node.getEnd() - node.getStart());
	}
	
	public List<SelectGridNode> selectSaveNode(ContentsAddTransaction tran) {
		// Throws NullPointerException if no strategy has been set.
		return this.nodeSelectionStrategy.selectNode(tran);
	}

	/**
	 * 선택 전략을 변경하여 노드 선별을 다르게 할 수 있습니다.
	 * @param nodeSelectionStrategy
	 */
	public void setNodeSelectionStrategy(SelectionStrategy nodeSelectionStrategy) {
		this.nodeSelectionStrategy = nodeSelectionStrategy;
		// The strategy is given this manager on each replacement.
		this.nodeSelectionStrategy.setup(this);
	}
	/**
	 * Resolves each logged-in id to its database record, in login order.
	 */
	public List<GridNode> getLoginedNodes() {
		List<GridNode> nodes = new ArrayList<>();
		synchronized (loginedNodes) {
			for(LoginedGridNode node : loginedNodes){
				nodes.add(this.dbManager.getGridNode(node.getId()));
			}
			return nodes;
		}
	}
	
	public boolean isConnected(String id) {
		return getLoginedGridNode(id) != null;
	}
	
	/**
	 * Returns null when the id is not logged in; getIP and isConnected build on this.
	 */
	public LoginedGridNode getLoginedGridNode(String id) {
		synchronized (loginedNodes) {
			for(LoginedGridNode node : loginedNodes){
				if(node.getId().equals(id))	return node;
			}
		}
		return null;
	}
	
	public String getIP(String id) {
		LoginedGridNode node = getLoginedGridNode(id);
		if(node != null)
			return node.getIp();
		return null;
	}
	/**
	 * failure : contPath same , same name.
	 * 
	 * @param con
	 * @return
	 */
	public int addContents(Contents con) {
		// 컨텐츠가 이름과 위치가 같은 동일한 파일이 있는지를 확인해 본다.
		if(this.dbManager.getContents(con.getName(), con.getType(), con.getPath()) == null){
			// 같은게 없다면 추가한다.
			int pk = this.dbManager.addContents(con.getName(), con.getType(), con.getPath(), con.getOwner(), con.getSize(), con.getPermission());
			// 기본키를 콘텐츠에 새팅한다.
			con.setUid(pk);
			// Listeners see the contents with its newly assigned uid. Callers tell success from
			// failure by value: the key, or Result.CONTENTS_EXIST when the same name, type and
			// path already exist.
			this.notifyAddedContentsEvent(con);
			return pk;
		}
		else
		//이미 있는 파일이라면 리턴한다.
		return Result.CONTENTS_EXIST;
	}
	
	private void notifyAddedContentsEvent(Contents contents) {
		for(ServerManagerListener listener : this.serverListeners){
			listener.addedContents(contents);
		}
	}
	

	public int removeContents(int pk) {
		// Read before deleting, because after removal the record could no longer be fetched for
		// the listener notification.
		Contents con = dbManager.getContents(pk);
		
		int result = dbManager.removeContents(pk);
		notifyRemoveContents(con);
		return result;
	}

	private void notifyRemoveContents(Contents con) {
		List<ServerManagerListener> list = this.getSnapshotServerManagerListener();
		for(ServerManagerListener serverManagerListener : list){
			serverManagerListener.removeContents(con);
		}
	}

	/**
	 * Checks membership by equals against a copy of the lock list.
	 */
	public boolean isLockContents(ExplorerNode node){
		List<ExplorerNode> nodes = this.getSnapshotLockList();
		for(ExplorerNode n : nodes){
			if(n.equals(node)) return true;
		}
		return false;
	}
	
	private List<ExplorerNode> getSnapshotLockList() {
		return new ArrayList<>(lockList);
	}

	public List<ContentsFile> getContentsFile(Contents con) {
		return this.dbManager.getContentsFile(con.getUid());
	}

	public Contents getContents(int contentsUID) {
		return this.dbManager.getContents(contentsUID);
	}

	public List<ExplorerNode> getExplorerData() {
		List<ExplorerNode> nodes = new ArrayList<>();
		nodes.addAll(dbManager.getTotalDirectory());
		// parents first: a folder's path is shorter than the paths of the folders inside it
		nodes.sort(Comparator.comparingInt(node -> node.getPath().length()));
		// Contents are appended after the sort, so every directory comes before any contents.
		nodes.addAll(dbManager.getTotalContents());
		return nodes;
	}

	/**
	 * A directory with the same name under the same path gives Result.DIRECTORY_EXIST. Otherwise
	 * the new key is stored on the directory before the listeners are notified.
	 */
	public int addDirectory(Directory directory) {
		String name = directory.getName();
		String path = directory.getPath();
		if(dbManager.getDirectory(name, path) == null){
			int pk = dbManager.addDirectory(name, path, directory.getOwner(), directory.getPermission());
			directory.setUid(pk);
			notifyAddedDirectory(directory);
			return pk;
		}
		return Result.DIRECTORY_EXIST;
	}
	
	private void notifyAddedDirectory(Directory directory) {
		for(ServerManagerListener l : serverListeners){
			l.addedDirectory(directory);
		}
	}

	public void removeDirectory(int pk) {
		// Fetched before deletion so the listeners still receive the removed directory.
		Directory dir = dbManager.getDirectory(pk);
		dbManager.removeDirectory(pk);
		notifyRemoveDirectory(dir);
	}

	private void notifyRemoveDirectory(Directory dir) {
		List<ServerManagerListener> list = this.getSnapshotServerManagerListener();
		for(ServerManagerListener serverManagerListener : list){
			serverManagerListener.removeDirectory(dir);
		}
	}

	public void lockContents(ExplorerNode source) {
		lockList.add(source);
	}

	public void unLockContents(ExplorerNode node) {
		List<ExplorerNode> nodes = this.getSnapshotLockList();
		for(ExplorerNode n : nodes){
			if(n.equals(node)){
				lockList.remove(n);
				break;
			}
		}
	}

	/**
	 * Directories are checked for a same-named sibling directory, and contents for same name, type
	 * and path. On success descendants get their path prefix rewritten, and the method returns
	 * Result.RENAME_OK.
	 */
	public int rename(ExplorerNode node, String destName) {
		if(node.canChildren()){
			if(dbManager.getDirectory(destName, node.getPath()) == null){
				dbManager.renameDirectory(node.getUid(), destName);
				// For a directory named old at path /docs/, renaming to new rewrites every
				// descendant path that starts with /docs/old/ to start with /docs/new/.
				dbManager.updateChildNodePath(node.getPath()+node.getName()+"/", node.getPath()+destName+"/");
				notifyUpdatedExplorerNode("rename", node, destName);
				return Result.RENAME_OK;
			}
			else return Result.DIRECTORY_EXIST;
		}
		else{
			if(dbManager.getContents(destName, node.getType(), node.getPath()) == null){
				dbManager.renameContents(node.getUid(), destName);
				notifyUpdatedExplorerNode("rename", node, destName);
				return Result.RENAME_OK;
			}
			return Result.CONTENTS_EXIST;
		}
	}

	private void notifyUpdatedExplorerNode(String mode, ExplorerNode node, String dest) {
		for(ServerManagerListener listener : this.serverListeners){
			listener.updatedExplorerNode(mode, node, dest);
		}
	}

	/**
	 * The destination is concatenated directly with the name, so destPath needs a trailing slash.
	 * Moving directory pics from /a/ to /b/ rewrites the child prefix /a/pics/ to /b/pics/.
	 */
	public int move(ExplorerNode source, String destPath) {
		
		if(source.canChildren()){

			if(dbManager.getDirectory(source.getName(), destPath) == null){
				dbManager.moveDirectory(source.getUid(), destPath);
				dbManager.updateChildNodePath(source.getPath()+source.getName()+"/", destPath+source.getName()+"/");
				notifyUpdatedExplorerNode("move", source, destPath);
				return Result.MOVE_OK;
			}
			else return Result.DIRECTORY_EXIST;
		}
		else{
			System.out.println();
			// A move is refused when the destination already holds contents with the same name and
			// type.
			if(dbManager.getContents(source.getName(), source.getType(), destPath) == null){
				dbManager.moveContents(source.getUid(), destPath);
				notifyUpdatedExplorerNode("move", source, destPath);
				return Result.MOVE_OK;
			}
			else return Result.CONTENTS_EXIST;
		}
	}

	public void addServerManagerListener(ServerManagerListener listener) {
		this.serverListeners.add(listener);
	}

	public int getGridNodeCount() {
		return this.dbManager.getGridNodeCount();
	}

	public List<GridNode> getTotalGridNodes() {
		return dbManager.getTotalGridNodes();
	}

	/**
	 * Covers every registered node; IP and login time stay null for nodes that are not logged in.
	 */
	public Collection<TotalGridNode> getFullTotalGridNode() {
		List<TotalGridNode> totalNodes = new ArrayList<>();
		List<GridNode> list = this.dbManager.getTotalGridNodes();
		for(GridNode node : list){
			TotalGridNode n = new TotalGridNode(node);
			n.setIP(this.getIP(node.getId()));
			n.setLoginTime(this.getLoginTime(node.getId()));
			totalNodes.add(n);
		}		
		return totalNodes;
	}

	private Date getLoginTime(String id) {
		// Returns null when the id is not logged in.
		if(this.isLogin(id)){
			return this.getLoginedGridNode(id).getLoginTime();
		}
		return null;
	}

	public void setCutNode(ExplorerNode node) {
		this.cutNode = node;
	}

	/**
	 * Clears the cut node whatever move returns, so a second paste without a new cut does nothing.
	 */
	public void paste(String position) {
		if(cutNode != null){
			move(cutNode, position);
			cutNode = null;
		}
	}

	/**
	 * The node must be a Contents or the cast throws ClassCastException. The message carries the
	 * transaction, the current grid state and Result.CONTENTS_REMOVED_OK.
	 */
	public void broadcastRemoveContents(ExplorerNode node) {
		ContentsRemoveTransaction tran = new ContentsRemoveTransaction(0L);
		tran.setDest((Contents) node);
		Message msg = new Message("ContentsRemoveTransactionResponse");
		msg.put("transaction", tran);
		msg.put("state", this.getGridState());
		msg.setResult(Result.CONTENTS_REMOVED_OK);
		this.networkManager.broadcastMessage(msg);	
	}

	/**
	 * Contents matches come first in the result, then directory matches.
	 */
	public List<ExplorerNode> findByName(String keyword) {
		List<ExplorerNode> result = new ArrayList<ExplorerNode>();
		result.addAll(dbManager.findContentsByName(keyword));
		result.addAll(dbManager.findDirectoryByName(keyword));
		return result;
	}

	/**
	 * The node must be a Directory; unlike the contents broadcast, no grid state is attached.
	 */
	public void broadcastRemoveDirectory(ExplorerNode node) {
		DirectoryRemoveTransaction tran = new DirectoryRemoveTransaction(0L);
		tran.setDest((Directory)node);
		Message msg = new Message("DirectoryRemoveTransactionResponse");
		msg.put("transaction", tran);
		msg.setResult(Result.DIRECTORY_REMOVE_OK);
		this.networkManager.broadcastMessage(msg);	
	}

	public int getContentsPK(Contents source) {
		// Looks the contents up by name, type and path; a missing match throws
		// NullPointerException.
		return dbManager.getContents(source.getName(), source.getType(), source.getPath()).getUid();
	}

	public ExplorerNode getExplorerNode(Contents con) {
		// Returns the stored record found by name, type and path, not the argument itself.
		return dbManager.getContents(con.getName(), con.getType(), con.getPath());
	}
}
