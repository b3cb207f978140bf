/*
 * Lays out the client main window. The exchange view sits above the transaction table in an inner
 * vertical split, and the log view sits below both in an outer vertical split. The grid state
 * strip runs along the bottom. The subviews are public fields so ClientMainFrameController can
 * reach them.
 */
package odgs.app.client;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * 클라이언트 프로그램의 메인 프레임이다.
 */
public class ClientMainFrameUI extends JFrame {

	private javax.swing.JPanel jPanel1;
	public odgs.app.common.LogViewUI log;
	private javax.swing.JPanel jPanel3;
	public odgs.app.client.TransactionTableUI transaction;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JSplitPane jSplitPane2;
	public odgs.app.common.GridStateUI state;
	public odgs.app.client.ExchangeViewUI exchange;

    public ClientMainFrameUI() {
        initComponents();
    }

    private void initComponents() {
        // Closing this window ends the whole program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane2 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        transaction = new odgs.app.client.TransactionTableUI();
        log = new odgs.app.common.LogViewUI("Log View!");
        state = new odgs.app.common.GridStateUI();
        exchange =  new ExchangeViewUI();
        
         setLayout(new java.awt.BorderLayout());
       
        // The outer divider sits 600 px from the top, leaving the log view the rest of the split's
        // height.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
     
        jPanel1.setLayout(new java.awt.BorderLayout());
      
        // The inner divider gives the exchange view the first 500 px, and the transaction table
        // gets the rest.
        jSplitPane2.setDividerLocation(500);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jPanel3.setLayout(new java.awt.BorderLayout());

		jPanel3.add(exchange, java.awt.BorderLayout.CENTER);
		
        jSplitPane2.setTopComponent(jPanel3);

        // For a vertical split, the right component is the bottom pane.
        jSplitPane2.setRightComponent(transaction);

        jPanel1.add(jSplitPane2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setTopComponent(jPanel1);

        jSplitPane1.setRightComponent(log);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);

        add(state, java.awt.BorderLayout.SOUTH);
        
        // Both dividers are narrowed to 5 px.
        jSplitPane1.setDividerSize(5);
        jSplitPane2.setDividerSize(5);
    }
}
