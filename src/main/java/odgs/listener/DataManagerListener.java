/*
 * Receives DataManager's events: join and login results, replaced state or tree, error codes, the
 * server connection and log lines.
 */
package odgs.listener;

import odgs.Connection;
import odgs.Explorer;
import odgs.GridState;

public interface DataManagerListener {
	void joined(GridState state, Explorer explorer, String id);
	void logined(GridState state,Explorer explorer);
	void stateChanged(GridState state);
	void explorerChanged(Explorer explorer);
	void error(int error);
	void serverConnected(Connection con);
	void log (String log);
}
