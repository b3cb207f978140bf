/*
 * Routes each message received on a client's connections to a handler class in odgs.message.client
 * chosen by the message name, and passes itself to that handler as the MessageProcessor so the
 * handler can reach the data, transaction, resource, execute and network managers. Setting the
 * network manager subscribes this object to connection events. Each connect or disconnect, to a
 * peer or to the server, then adds or removes it as a message listener on that connection. The
 * managers are injected through setters and held here, not created.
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

public class ClientMessageProcessor implements MessageProcessor,
		NetworkManagerListener, MessageListener {
	private NetworkManager networkManager;
	private DataManager dataManager;
	private TransactionManager transactionManager;
	private ExecuteManager executeManager;
	private ResourceManager resourceManager;

	/**
	 * Registration happens here, so messages can arrive as soon as this returns; the data manager
	 * should already be set, because getHandler logs through it before anything else.
	 */
	public void setNetworkManager(NetworkManager networkManager) {
		this.networkManager = networkManager;
		networkManager.addNetworkManagerListener(this);
	}

	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public void setExecuteManager(ExecuteManager executeManager) {
		this.executeManager = executeManager;
	}

	public void setResourceManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	@Override
	public ServerManager getServerManager() {
		// The client side holds no server manager, so handlers reached through this processor get
		// null here.
		return null;
	}

	@Override
	public void connected(Connection con) {
		con.addMessageListener(this);
	}

	@Override
	public void connectedServer(Connection connection) {
		connection.addMessageListener(this);
	}

	@Override
	public void disconnected(Connection con) {
		con.removeMessageListener(this);
	}

	@Override
	public void disconnectedServer(Connection con) {
		con.removeMessageListener(this);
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
		// For example, a message named LoginResponse maps to
		// odgs.message.client.LoginResponseHandler, so a handler class must be named exactly after
		// the message name plus "Handler".
		String path = "odgs.message.client." + msg.getName() + "Handler";

		dataManager.log("System Log : " + path);

		try {
			Class clazz = Class.forName(path);
			// A fresh handler instance is made for every message, which needs a public no-argument
			// constructor.
			return (MessageHandler) clazz.newInstance();

		} catch (Exception e) {
			// Any failure, such as class not found, no usable constructor, or a class that is not
			// a MessageHandler, yields a fallback handler carrying the path instead of an
			// exception out of received.
			return new NullMessageHandler(path);
		}
	}

	@Override
	public void sended(Connection source, Message msg) {
	}

	@Override
	public DataManager getDataManager() {
		return dataManager;
	}

	@Override
	public NetworkManager getNetworkManager() {
		return networkManager;
	}

	@Override
	public TransactionManager getTransactionManager() {
		return this.transactionManager;
	}

	@Override
	public ResourceManager getResourceManager() {
		return this.resourceManager;
	}

	@Override
	public ExecuteManager getExecuteManager() {
		return this.executeManager;
	}
}
