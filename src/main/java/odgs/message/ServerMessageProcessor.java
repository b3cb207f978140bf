/*
 * Dispatches messages arriving at the server to handler classes in odgs.message.server named after
 * the message, passing itself so handlers can reach the server and network managers. Setting the
 * network manager subscribes it to connection events. It listens only on peer connections and
 * ignores server-connection, error and open events.
 */
package odgs.message;

import odgs.Connection;
import odgs.listener.MessageListener;
import odgs.listener.NetworkManagerListener;
import odgs.manager.DataManager;
import odgs.manager.ExecuteManager;
import odgs.manager.NetworkManager;
import odgs.manager.ResourceManager;
import odgs.manager.ServerManager;
import odgs.manager.TransactionManager;
import odgs.message.server.NullMessageHandler;

public class ServerMessageProcessor implements MessageProcessor,
		NetworkManagerListener, MessageListener {
	/**
	 * Must be set before the first message arrives, because getHandler logs through it before
	 * loading the class.
	 */
	private ServerManager serverManager;
	private NetworkManager networkManager;

	public void setNetworkManager(NetworkManager networkManager) {
		this.networkManager = networkManager;
		this.networkManager.addNetworkManagerListener(this);
	}

	public void setServerManager(ServerManager serverManager) {
		this.serverManager = serverManager;
	}

	@Override
	public void connected(Connection con) {
		con.addMessageListener(this);
	}

	@Override
	public void disconnected(Connection con) {
		con.removeMessageListener(this);
	}

	@Override
	public void connectedServer(Connection connection) {
	}

	@Override
	public void disconnectedServer(Connection con) {
	}

	@Override
	public void error(int error) {
	}

	@Override
	public void opened(int port) {
	}

	@Override
	public void received(Connection source, Message msg) {
		MessageHandler handler = getHandler(msg);
		handler.execute(this, msg, source);
	}

	public MessageHandler getHandler(Message msg) {
		// E.g. a JoinRequest message looks for the class odgs.message.server.JoinRequestHandler.
		String path = "odgs.message.server." + msg.getName() + "Handler";
		serverManager.log("System Log : " + path);
		try {
			Class clazz = Class.forName(path);
			return (MessageHandler) clazz.newInstance();
		} catch (Exception e) {
			// Load, cast and instantiation failures are caught here, so an unknown name never
			// throws out of getHandler.
			return new NullMessageHandler(path);
		}
	}

	@Override
	public void sended(Connection source, Message msg) {
	}

	@Override
	public ServerManager getServerManager() {
		return serverManager;
	}

	@Override
	public DataManager getDataManager() {
		// The server holds none of the client-side managers; this and the three getters below
		// return null.
		return null;
	}

	@Override
	public NetworkManager getNetworkManager() {
		return this.networkManager;
	}

	@Override
	public TransactionManager getTransactionManager() {
		return null;
	}

	@Override
	public ResourceManager getResourceManager() {
		return null;
	}

	@Override
	public ExecuteManager getExecuteManager() {
		return null;
	}
}
