/*
 * Starts a client by creating one NetworkManager, ResourceManager, DataManager, ExecuteManager and
 * TransactionManager and handing each the others it needs. All five go to a
 * ClientMessageProcessor, and the main frame controller gets the data, transaction and execute
 * managers plus the local data file path. The server address comes from the field defaults, the
 * constructor arguments or client.properties. Connecting the DataManager to that address is the
 * final step.
 */
package odgs.app;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFrame;

import odgs.app.client.ClientMainFrameController;
import odgs.app.client.ClientMainFrameUI;
import odgs.manager.DataManager;
import odgs.manager.ExecuteManager;
import odgs.manager.NetworkManager;
import odgs.manager.ResourceManager;
import odgs.manager.TransactionManager;
import odgs.message.ClientMessageProcessor;

public class GridClient {
    
    private DataManager dataManager;
    private ExecuteManager executeManager;
    private NetworkManager networkManager;
    private ClientMessageProcessor processor;
    private ResourceManager resourceManager;
    private TransactionManager transactionManager;
    /**
     * This local data file is passed to the main frame controller; GridClient2 uses data/node2.dat
     * instead.
     */
    private String fileName = "data/node.dat";
    private int  port = 7777;
    private String ip = "127.0.0.1";
    
    
    
    public GridClient() {
        init();
    }
    
    public GridClient(String ip, String port) {
        this.ip = ip;
        // A non-numeric port throws NumberFormatException here, before init runs.
        this.port = Integer.parseInt(port);
        init();
    }

    private void init() {
        networkManager = new NetworkManager();
        resourceManager = new ResourceManager();
        dataManager = new DataManager();
        executeManager = new ExecuteManager();
        transactionManager = new TransactionManager();
        // loadProperties runs after the constructor has set ip and port, so a readable
        // client.properties with both keys supplies the address used by connectServer at the end
        // of init.
        loadProperties();
        
        networkManager.setResourceManager(resourceManager);
        
        executeManager.setTransactionManager(transactionManager);
        
        dataManager.setNetworkManager(networkManager);
        
        transactionManager.setNetworkManager(networkManager);
        transactionManager.setResourceManager(resourceManager);
        
        processor = new ClientMessageProcessor();
        processor.setNetworkManager(networkManager);
        processor.setDataManager(dataManager);
        processor.setTransactionManager(transactionManager);
        processor.setExecuteManager(executeManager);
        processor.setResourceManager(resourceManager);
        
        ClientMainFrameUI ui = new ClientMainFrameUI();
        ClientMainFrameController controller = new ClientMainFrameController(ui);
        controller.setFileName(fileName);
        controller.setDataManager(dataManager);
        controller.setTransactionManager(transactionManager);
        controller.setExecuteManager(executeManager);
        
        // Connecting comes last, after the processor and the UI controller already hold their
        // managers.
        dataManager.connectServer(ip, port);
    }
    
    private void loadProperties() {
        try (FileInputStream in = new FileInputStream("client.properties")) {
            Properties env = new Properties();
            env.load(in);
            // A missing SERVER_IP key yields null here, and a missing or non-numeric SERVER_PORT
            // makes parseInt throw after ip has already been replaced. Any exception, including a
            // missing file, is printed and shown in a critical error dialog, and init then carries
            // on.
            ip = (String) env.get("SERVER_IP");
            port = Integer.parseInt((String) env.get("SERVER_PORT"));
        } catch (Exception e) {
            e.printStackTrace();
            SwingUtil.showCriticalErrorDialog(new JFrame(), "invalid setting value \"client.properties\"");
        }
    }
}
