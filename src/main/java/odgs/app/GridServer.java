/*
 * Builds the whole server in the constructor, driven by server.properties. It picks a
 * FileDBManager or MySqlDBManager and a node selection strategy from the loaded settings, then
 * wires them with a NetworkManager into a ServerManager. A ServerMessageProcessor and the main
 * frame controller are connected to those managers. Finally, openToServer is called with the main
 * and PDA ports, so creating a GridServer is what starts it.
 */
package odgs.app;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFrame;

import odgs.MoreSizeDistributedSelection;
import odgs.MoreSizeSelection;
import odgs.SelectionStrategy;
import odgs.app.server.ServerMainFrameController;
import odgs.app.server.ServerMainFrameUI;
import odgs.manager.DBManager;
import odgs.manager.MySqlDBManager;
import odgs.manager.NetworkManager;
import odgs.manager.ServerManager;
import odgs.manager.filedb.FileDBManager;
import odgs.message.ServerMessageProcessor;

/**
 * 그리드 서버를 시작한다. server.properties 파일을 설정에 따라서 포트번호, DB 타입, 파일 DB 위치, 
 * Distributed 정책등을 설정한다.
 *
 */
public class GridServer {
    private NetworkManager networkManager;
    private ServerManager serverManager;
    private DBManager dbManager;
    private ServerMessageProcessor serverProcessor;
    private int port = 7777;
    /**
     * portPDA keeps 7778 unless PDA_SUPPORT is exactly "OK" and PORT_PDA parses.
     */
    public int portPDA = 7778;
    /**
     * This default of 500000000 is used only when the MoreSizeDistributedSelection policy is
     * chosen.
     */
    private long distributedLimitSize = 500000000;
    private String distributedPolicy = "NoDistribute"; 
    private String dbType = "FileDB";
    private String fileDbPath = "./file_db";
    private String dbURL, dbUser, dbPasswd, dbDriver;
    
    public GridServer() {
        networkManager = new NetworkManager();
        serverManager = new ServerManager();
        System.out.println("GridServer.GridServer()");
        // Properties must load first, because the DB and strategy choices below depend on dbType
        // and distributedPolicy.
        loadProperties();
        if (dbType.equals("FileDB")) {
            dbManager = new FileDBManager(fileDbPath, true, true);
        } else if (dbType.equals("MySQL")) {
            dbManager = new MySqlDBManager(dbDriver, dbURL, dbUser, dbPasswd);
        } else {
            // Any DB_TYPE other than FileDB or MySQL falls back to a FileDBManager at fileDbPath.
            dbManager = new FileDBManager(fileDbPath, true, true);
        }
        serverManager.setDBManager(dbManager);
        serverManager.setNetworkManager(networkManager);
    
        SelectionStrategy strategy = null;
        // NoDistribute selects MoreSizeSelection, and MoreSizeDistributedSelection is built with
        // the loaded limit. Any other policy string leaves strategy null when it is passed to the
        // server manager.
        if (distributedPolicy.equals("NoDistribute")) {
            strategy = new MoreSizeSelection();
        } else if (distributedPolicy.equals("MoreSizeDistributedSelection")) {
            strategy = new MoreSizeDistributedSelection(distributedLimitSize);
        }
        serverManager.setNodeSelectionStrategy(strategy);
        serverProcessor = new ServerMessageProcessor();
        serverProcessor.setNetworkManager(networkManager);
        serverProcessor.setServerManager(serverManager);
        
        ServerMainFrameUI ui = new ServerMainFrameUI();
        ServerMainFrameController controller = new ServerMainFrameController(ui);
        controller.setServerManager(serverManager);
        controller.setDBManager(dbManager);
        controller.setNetworkManager(networkManager);
        
        // openToServer is called only after the processor and the UI controller hold the managers.
        serverManager.openToServer(port, portPDA);
        
    }

    private void loadProperties(){
        try (FileInputStream in = new FileInputStream("server.properties")) {
            Properties env = new Properties();
            env.load(in);
            // Keys are read in order, and the first failure stops the rest. A missing PORT or
            // DISTRIBUTED_LIMIT_SIZE makes the parse throw, and a missing PDA_SUPPORT makes
            // pda.equals throw, so later keys such as DB_TYPE keep their defaults.
            // DISTRIBUTED_POLICY, DB_TYPE and FILE_DB_PATH fall back to the current field value
            // when absent.
            port = Integer.parseInt((String) env.get("PORT"));
            distributedPolicy = env.getProperty("DISTRIBUTED_POLICY", distributedPolicy);
            distributedLimitSize = Long.parseLong((String) env.get("DISTRIBUTED_LIMIT_SIZE"));
            String pda = (String) env.get("PDA_SUPPORT");
            if (pda.equals("OK")) {
                portPDA = Integer.parseInt((String) env.get("PORT_PDA"));
            }
            
            dbType = env.getProperty("DB_TYPE", dbType);
            if (dbType.equals("FileDB")) {
                fileDbPath = env.getProperty("FILE_DB_PATH", fileDbPath);
            } else {
                // For any type other than FileDB, these four settings are read with get, so absent
                // keys leave them null when passed to MySqlDBManager.
                dbDriver = (String) env.get("DB_DIRVER");
                dbURL = (String) env.get("DB_URL");
                dbUser = (String) env.get("DB_USER");
                dbPasswd = (String) env.get("DB_PASSWD");
            }
                 
        } catch (Exception e) {
            e.printStackTrace();
            SwingUtil.showCriticalErrorDialog(new JFrame(), "invalid setting value \"server.properties\"");
        }
    }
    
}
