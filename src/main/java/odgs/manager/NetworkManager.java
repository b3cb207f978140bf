/*
 * Handles the socket side: listening acceptors for PC and PDA clients, a list of peer connections
 * and a separate link to a server. Accepted sockets become Connection or PdaConnection objects
 * that get the shared ResourceManager, register for disconnect callbacks, join a synchronized list
 * and are announced to NetworkManagerListeners. The server link lives only in serverConnection, so
 * broadcastMessage and getConnection never touch it. Every listener and connection loop walks a
 * fresh copy of its list, so callbacks can change the lists while a loop runs.
 */
package odgs.manager;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import odgs.Acceptor;
import odgs.Connection;
import odgs.Result;
import odgs.listener.AcceptorListener;
import odgs.listener.ConnectionListener;
import odgs.listener.NetworkManagerListener;
import odgs.message.Message;
import odgs.pda.PdaConnection;

public class NetworkManager implements AcceptorListener,ConnectionListener{
	private List<NetworkManagerListener> networkListeners;
	/**
	 * Holds only the PC acceptor's thread; the PDA thread is started and not kept.
	 */
	private Thread acceptor;
	private List<Connection> connections;
	private Connection serverConnection;
	
	/**
	 * Becomes true after both acceptors start, and no method here sets it back to false.
	 */
	private boolean isOpen;
	private ResourceManager resourceManager; 
	
	public NetworkManager(){
		this.networkListeners = new ArrayList<NetworkManagerListener>();
		// Synchronized so that additions from accept callbacks and removals on disconnect, which
		// may run on different threads, do not corrupt the list.
		this.connections = Collections.synchronizedList(new ArrayList<Connection>());
		this.isOpen = false;
	}
	
	/**
	 * Starts the PC acceptor on port and the PDA acceptor on portPDA, each on its own thread, then
	 * reports only port through opened. An IOException in the try block is reported as
	 * Result.SERVER_CAN_NOT_OPEN, and false is returned.
	 */
	public boolean open(int port, int portPDA){
		try {
			// 타입 0 은 일반 연결, 1 은 PDA 연결
			Acceptor pcAcceptor = new Acceptor(port,Acceptor.PC);
			pcAcceptor.addAcceptorListener(this);
			acceptor = new Thread(pcAcceptor);
			acceptor.start();
			
			Acceptor pdaAcceptor = new Acceptor(portPDA,Acceptor.PDA);
			pdaAcceptor.addAcceptorListener(this);
			new Thread(pdaAcceptor).start();
			
			this.isOpen = true;
			this.notifyServerOpened(port);
			return this.isOpen;
		} catch (IOException e) {
			// 예외처리 해줌.
			this.notifyError(Result.SERVER_CAN_NOT_OPEN);
		}	
		return false;
	}
	
	private void notifyServerOpened(int port){
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		for(NetworkManagerListener l : ls){
			l.opened(port);
		}
	}
	
	private List<NetworkManagerListener> getSnapshotNetworkManagerListeners() {
		return new ArrayList<NetworkManagerListener>(this.networkListeners);
	}

	private void notifyError(int error){
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		for(NetworkManagerListener l : ls){
			l.error(error);
		}
	}

	
	public int getConnectionSize(){
		return this.connections.size();
	}
	
	private void notifyConnectedEvent(Connection con){
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		for(NetworkManagerListener l : ls){
			l.connected(con);
		}
	}
	
	public void addNetworkManagerListener(NetworkManagerListener listener){
		this.networkListeners.add(listener);
	}
	

	//서버에 접속하기 위한 메소드
	public void connectToServer(String ip, int port){
		// Any failure, including an unknown host or a refused connection, is printed and reported
		// as Result.SERVER_IS_NOT_OPEN.
		try {
			Socket socket = new Socket(ip,port);
			// 수신 스레드는 연결 설정이 끝날 때까지 기다린다. (accepted 참고)
			synchronized (Connection.class) {
				this.serverConnection = new Connection(socket);
				this.serverConnection.setType(Connection.SERVER);
				this.serverConnection.addConnectionListener(this);
				this.notifyServerConnectedEvent(this.serverConnection);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.error(Result.SERVER_IS_NOT_OPEN);
		}
	}
	
	/**
	 * Dispatches the same way as notifyError; connectToServer uses it.
	 */
	private void error(int error) {
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		for(NetworkManagerListener l : ls){
			l.error(error);
		}
	}

	private void notifyServerConnectedEvent(Connection connection){
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		for(NetworkManagerListener l : ls){
			l.connectedServer(connection);
		}
	}
	
	public Connection getServerConnection(){
		return this.serverConnection;
	}
	
	/**
	 * Opens an outgoing peer connection in FILE_NOT_MESSAGE_RECEIVE mode and tracks it like an
	 * accepted one. If any setup step throws, it notifies Result.SERVER_IS_NOT_OPEN and returns
	 * null.
	 */
	public Connection connect(String ip,int port){
		try {
			Socket socket = new Socket(ip,port);
			Connection con = new Connection(socket,Connection.FILE_NOT_MESSAGE_RECEIVE);
			con.addConnectionListener(this);
			con.setResourceManager(this.resourceManager);
			this.connections.add(con);
			this.notifyConnectedEvent(con);
			return con;
		} catch (Exception e) {
			this.notifyError(Result.SERVER_IS_NOT_OPEN);	
		}
		return null;
	}
	
	@Override
	public void disconnected(Connection con) {
		System.out.println("NetworkManager.disconnected()");
		// The listener copy is taken before tracking changes. A SERVER connection clears
		// serverConnection and triggers disconnectedServer; any other is removed from the list and
		// triggers disconnected.
		List<NetworkManagerListener> ls = getSnapshotNetworkManagerListeners();
		if(con.getType() == Connection.SERVER){
			this.serverConnection = null;
		}else{
			this.connections.remove(con);
		}
		for(NetworkManagerListener l : ls){
			if(con.getType() == Connection.SERVER){
				l.disconnectedServer(con);
			}else{
				l.disconnected(con);
			}
		}
	}
	
	/**
	 * Returns the first tracked peer whose IP string equals ip, or null. The server link is never
	 * matched.
	 */
	public Connection getConnection(String ip){
		for (Connection con : getSnapshotConnections()) {
			if(con.getIP().equals(ip)){
				return con;
			}
		}
		return null;
	}
	
	public boolean isOpenServer() {
		return this.isOpen;
	}


	/**
	 * Sends the same Message object to each peer in the copy; the server connection is not
	 * included.
	 */
	public void broadcastMessage(Message reMsg) {
		List<Connection> cons = this.getSnapshotConnections();
		for (Connection con : cons) {
			con.sendMessage(reMsg);
		}
	}
	
	private List<Connection> getSnapshotConnections(){
		return new ArrayList<Connection>(this.connections);
	}

	/**
	 * Must be set before connections arrive, because each connection takes the value held when it
	 * is created.
	 */
	public void setResourceManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	@Override
	public void accepted(Socket socket) {
		// 생성자가 수신 스레드를 시작하므로, 수신 스레드는 설정이 끝날 때까지 이 잠금에서 기다린다.
		synchronized (Connection.class) {
			Connection con = new Connection(socket);
			con.setResourceManager(this.resourceManager);
			con.addConnectionListener(this);
			this.connections.add(con);
			this.notifyConnectedEvent(con);
		}
	}

	/**
	 * Differs from accepted only in creating a PdaConnection.
	 */
	@Override
	public void pdaAccepted(Socket socket) {
		synchronized (Connection.class) {
			Connection con = new PdaConnection(socket);
			con.setResourceManager(this.resourceManager);
			con.addConnectionListener(this);
			this.connections.add(con);
			this.notifyConnectedEvent(con);
		}
	}

	/**
	 * Always returns null.
	 */
	public String getLocalIP() {
		return null;
	}
}
