package odgs.app.server;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.Result;
import odgs.app.SwingUtil;
import odgs.listener.ServerManagerListener;
import odgs.manager.DBManager;
import odgs.manager.NetworkManager;
import odgs.manager.ServerManager;

/**
 * <p>서버의 메인화면을 구성하는 컨트롤러</p>
 *
 */
public class ServerMainFrameController implements ServerManagerListener {
	
	/**
	 * <p>로그출력을 담당하는 컨트롤러</p>
	 */
	private ServerManagerLogViewController logviewController;
	
	/**
	 * <p>서버 메인 프레임 UI</p>
	 */
	private ServerMainFrameUI ui;
	
	/**
	 * <p>그리드서버의 매커니즘을 담당하는 서버매니저</p>
	 */
	private ServerManager serverManager;
	
	/**
	 * <p>데이터베이스 처리를 담당하는 DB매니저</p>
	 */
	private DBManager dbManager;
	
	/**
	 * <p>네트워크 매니저</p>
	 */
	private NetworkManager networkManager;
	
	/**
	 * <p>그리드 노드상태 테이블 컨트롤러</p>
	 */
	private GridNodeStateTableUIController gridNodeStateTableController;
	
	/**
	 * <p>서버의 탐색기상태를 표현하는 컨트롤러</p>
	 */
	private ServerExplorerTableController explorerTableController;
	
	/**
	 * <p>그리드 노드의 상태를 그래프로 보여주는 컨트롤러</p>
	 */
	private GridNodeStateGraphController controller;
	
	private ServerMenuBar menuBar;
	
	/**
	 * 생성자
	 * <p>서버 메인화면 UI의 CLOSE 시 프로그램 종료 동작을 설정한다.</p>
	 * @param ui
	 */
	public ServerMainFrameController(ServerMainFrameUI ui){
		this.ui = ui;
		// Closing this frame ends the whole JVM, server included.
		this.ui.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	}
	
	/**
	 * <p>서버매니저를 설정하고 서버매니저의 이벤트를 받기 위한 리스너를 등록한다.</p>
	 * @param manager : 서버매니저
	 */
	public void setServerManager( ServerManager manager ){
		this.serverManager = manager;
		// Must run before the server opens, because serverOpened is what builds the controllers
		// and shows the frame.
		serverManager.addServerManagerListener( this );
	}
	
	/**
	 * <p>에러발생시, 서버가 이미 열려 있으면 오류 대화상자를 출력한다.</p>
	 */
	@Override
	public void error(int error) {
		// Only SERVER_CAN_NOT_OPEN raises a dialog here; every other code is only logged by the log
		// view controller.
		if( error == Result.SERVER_CAN_NOT_OPEN ){
			String ment = "Server is already opened!!";
			SwingUtil.showCriticalErrorDialog(ui, ment);
		}
	}
	
	/**
	 * <p>서버가 열리면 컨트롤러를 초기화하고 메인화면을 출력한다.</p>
	 */
	@Override
	public void serverOpened(int port) {
		 initController ();
		 showMainFrame ();
	}
	
	/**
	 * <p>
	 * 	메인 프레임 UI를 구성하는 객체들을 초기화한다.
	 * </p>
	 */
	private void initController (){		
		// Each controller below registers its own listener with the same server manager. Every
		// serverOpened call runs this again, creating new controllers and listeners.
		menuBar = new ServerMenuBar(serverManager, ui.explorerTable.explorer.explorerTable);
		ui.setJMenuBar(menuBar);
		
		//Init Log viewer
		logviewController = new ServerManagerLogViewController ( ui.logView );
		logviewController.setServerManager( serverManager );
		
		//Init Grid Node Table
		gridNodeStateTableController = new GridNodeStateTableUIController (  ui.gridNodeTable );
		gridNodeStateTableController.setServerManager( serverManager );
		
		//Init Explorer Table
		explorerTableController = new ServerExplorerTableController ( ui.explorerTable );
		explorerTableController.setServerManager( serverManager );
		
		//Init Explorer Table's Popup
		ui.explorerTable.explorer.explorerTable.addMouseListener( new ServerExplorerPopup( ui.explorerTable.explorer.explorerTable, serverManager ) );
		
		//Init Grid Node State Graph
		controller = 
			new GridNodeStateGraphController ( ui.gridNodeGraph );
		controller.setServerManager( serverManager );
		
		//Init Grid State Graph 
		GridStateGraphController controller2 = 
			new GridStateGraphController ( ui.gridStateGraph );
		controller2.setServerManager( serverManager );
		
		
	}
	
	/**
	 * <p>
	 * 	서버 메인 프레임을 출력한다.
	 * 	(보여주기, 크기조절불가능, 최적화)
	 * </p>
	 */
	private void showMainFrame () {
		// The frame gets a fixed size; validate after showing lays out the menu bar added in
		// initController.
		ui.setResizable( false );
		ui.setVisible( true );
		ui.validate();		
	}
	
	/**
	 * <p>DB매니저객체를 설정한다.</p>
	 * @param dbManager : db 처리를 담당하는 DB매니저 객체
	 */
	public void setDBManager( DBManager dbManager ){
		this.dbManager = dbManager;
	}
	
	/**
	 * <p>네트워크 매니저객체를 설정한다.</p>
	 * @param networkManager : 네트워크를 담당하는 네트워크매니저객체
	 */
	public void setNetworkManager( NetworkManager networkManager ){
		this.networkManager = networkManager;
	}

	/**
	 * Log text reaches the log view through its own controller, so this listener drops it.
	 */
	@Override
	public void log(String log) {
		/* empty code */
	}
	/**
	 * <p>directory 추가를 무시</p>
	 */
	@Override
	public void addedDirectory( Directory directory ) {
		/*empty code*/
	}

	/**
	 * <p>directory 삭제를 무시</p>
	 */
	@Override
	public void removeDirectory( Directory directory ) {
		/*empty code*/
	}

	/**
	 * <p>Contents 추가를 무시</p>
	 */
	@Override
	public void addedContents(Contents contents) {
		/*empty code*/
	}

	/**
	 * <p>Contents 삭제를 무시</p>
	 */
	@Override
	public void removeContents(Contents contents) {
		/*empty code*/
	}

	/**
	 *  <p>Storage 사용량을 무시</p>
	 */
	@Override
	public void useStorage(ContentsFile file) {
		/*empty code*/
	}

	/**
	 * <p>Storage 해제를 무시</p>
	 */
	@Override
	public void freeStorage( ContentsFile file ) {
		/*empty code*/
	}

	@Override
	public void loginedNode(String id) {
		/*empty code*/		
	}

	@Override
	public void joinedNode(String id) {
		/*empty code*/
	}

	@Override
	public void logout(String id) {
		/*empty code*/
	}

	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node, String name) {
		/*empty code*/
	}
	
}
