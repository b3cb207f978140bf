/*
 * Each getServerConnection call returns a new DummyServerConnection built on an unconnected
 * Socket, all sharing the single TransactionManager given to the constructor.
 */
package odgs.app;

import java.net.Socket;

import odgs.Connection;
import odgs.manager.NetworkManager;
import odgs.manager.TransactionManager;

class DummyNetworkManager extends NetworkManager {
    private TransactionManager manager;
    
    public DummyNetworkManager(TransactionManager manager) {
        this.manager = manager;
    }
    
    public Connection getServerConnection() {
        return new DummyServerConnection(new Socket(), manager);
    }
    

}
