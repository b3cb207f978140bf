/*
 * Gives handlers the managers of the side that received a message; each processor returns null for
 * managers it does not hold.
 */
package odgs.message;

import odgs.manager.DataManager;
import odgs.manager.ExecuteManager;
import odgs.manager.NetworkManager;
import odgs.manager.ResourceManager;
import odgs.manager.ServerManager;
import odgs.manager.TransactionManager;

public interface MessageProcessor {
	public ServerManager getServerManager();
	public DataManager getDataManager();
	public NetworkManager getNetworkManager();
	public TransactionManager getTransactionManager();
	public ResourceManager getResourceManager();
	public ExecuteManager getExecuteManager();
}
