/*
 * Receives NetworkManager events, and DataManager implements it. Server and peer connects and
 * disconnects arrive through separate methods.
 */
package odgs.listener;

import odgs.Connection;

public interface NetworkManagerListener {
	void disconnected(Connection con);
	void disconnectedServer(Connection con);
	void connected(Connection con);
	void connectedServer(Connection connection);
	void opened(int port);
	void error(int error);
}
