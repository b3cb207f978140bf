/*
 * NetworkManager implements this to stop tracking a connection once it disconnects.
 */
package odgs.listener;

import odgs.Connection;

public interface ConnectionListener {
	void disconnected(Connection con);
}
