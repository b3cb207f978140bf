/*
 * Builds the grid server's main window: a fixed nest of four split panes holds the node state
 * graph, the grid node table, the system graph, the explorer panel and the log view. The
 * constructor sets the size, lays out every child and then shows the frame, so the window is
 * visible as soon as construction returns. The component fields are public so a controller can
 * attach models and listeners to them afterwards; main only opens the bare layout.
 */
package odgs.app.server;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import odgs.app.common.LogViewUI;

/**
 * 서버 영역을 표시하는 UI 클래스, 그리드서버를 출력한다.
 */
public class ServerMainFrameUI extends JFrame {
	
	/**
	 * @uml.property  name="jSplitPane1"
	 * @uml.associationEnd  
	 */
	private JSplitPane jSplitPane1;
	/**
	 * @uml.property  name="jSplitPane2"
	 * @uml.associationEnd  
	 */
	private JSplitPane jSplitPane2;
	/**
	 * @uml.property  name="jSplitPane3"
	 * @uml.associationEnd  
	 */
	private JSplitPane jSplitPane3;
	/**
	 * @uml.property  name="jSplitPane4"
	 * @uml.associationEnd  
	 */
	private JSplitPane jSplitPane4;
	/**
	 * @uml.property  name="jPanel1"
	 * @uml.associationEnd  
	 */
	private JPanel jPanel1;
	/**
	 * @uml.property  name="jPanel3"
	 * @uml.associationEnd  
	 */
	private JPanel jPanel3;
	/**
	 * @uml.property  name="jPanel4"
	 * @uml.associationEnd  
	 */
	private JPanel jPanel4;
	
	/**
	 * @uml.property  name="gridNodeTable"
	 * @uml.associationEnd  
	 */
	public GridNodeStateTableUI gridNodeTable;
	/**
	 * @uml.property  name="logView"
	 * @uml.associationEnd  
	 */
	public LogViewUI logView;
	public StateGraphUI gridNodeGraph;
	public StateGraphUI gridStateGraph;
	
	/**
	 * <p>탐색기 테이블을 표시하는 UI</p>
	 * @uml.property  name="explorerTable"
	 * @uml.associationEnd  
	 */
	public ServerExplorerTableUI explorerTable;
	
	
	/**
	 * constructor
	 */
	public ServerMainFrameUI(){
		// The divider offsets set in initComponents are absolute pixels, so they assume a window
		// close to this 1000 by 830 size.
		setSize( 1000, 830 );
		setTitle("Grid Server");
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		
		this.initComponents();
		// Shown only after initComponents has added every child.
		this.setVisible( true );
	}
	
	/**
	 * Opens the layout alone, with no server manager or controllers attached to the components.
	 */
	public static void main(String args[]) {
     	new ServerMainFrameUI();
	}

	private void initComponents() {
		
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		jSplitPane2 = new JSplitPane();
		jPanel3 = new JPanel();
		jSplitPane3 = new JSplitPane();
		gridNodeGraph = new StateGraphUI("GridNode State Graph");
		gridNodeTable = new GridNodeStateTableUI();
		jPanel4 = new JPanel();
		jSplitPane4 = new JSplitPane();
		gridStateGraph = new StateGraphUI("Grid System Graph");
		explorerTable = new ServerExplorerTableUI();
		logView = new LogViewUI("LogView");

		getContentPane().setLayout(new BorderLayout());

		// The outer split is vertical: graphs and tables sit above a divider 600 pixels down, and
		// the log view sits below it.
		jSplitPane1.setDividerLocation(600);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

		jPanel1.setLayout(new BorderLayout());

		jSplitPane2.setDividerLocation(300);
		jSplitPane2.setForeground(new Color(0, 0, 0));
		jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

		jPanel3.setLayout(new BorderLayout());

		// Upper row: the node state graph to the left of the node table, divided 300 pixels from
		// the left edge.
		jSplitPane3.setDividerLocation(300);
		jSplitPane3.setLeftComponent(gridNodeGraph);
		jSplitPane3.setRightComponent(gridNodeTable);

		jPanel3.add(jSplitPane3, BorderLayout.CENTER);

		jSplitPane2.setTopComponent(jPanel3);

		jPanel4.setLayout(new BorderLayout());

		// Lower row: the system graph to the left of the explorer panel, also divided at 300
		// pixels.
		jSplitPane4.setDividerLocation(300);
		jSplitPane4.setLeftComponent(gridStateGraph);
		jSplitPane4.setRightComponent(explorerTable);

		jPanel4.add(jSplitPane4, BorderLayout.CENTER);

		jSplitPane2.setRightComponent(jPanel4);

		jPanel1.add(jSplitPane2, BorderLayout.CENTER);

		jSplitPane1.setTopComponent(jPanel1);
		jSplitPane1.setRightComponent(logView);

		getContentPane().add(jSplitPane1, BorderLayout.CENTER);
		
		// All four dividers are set to 5 pixels.
		jSplitPane1.setDividerSize(5);
		jSplitPane2.setDividerSize(5);
		jSplitPane3.setDividerSize(5);
		jSplitPane4.setDividerSize(5);
	}

}
