package odgs.app.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.app.common.LogViewUI;
import odgs.listener.ServerManagerListener;
import odgs.manager.ServerManager;

/**
 * <p>서버매니저의 매커니즘에 대한 LOG 출력을 담당하는 컨트롤러</p>
 *
 */
public class ServerManagerLogViewController implements ServerManagerListener {
	
	/**
	 * <p>서버의 로그 전반을 출력하는 UI</p>
	 */
	private LogViewUI ui;
	
	/**
	 * <p>인스턴스화된 서버매니저</p>
	 */
	private ServerManager manager;
	
	/**
	 * <p>UI를 구성하는 텍스트 에리어</p>
	 */
	private JTextArea viewer;
	
	/**
	 * 생성자
	 * <p>생성자에서 텍스트 에리어의 자동스크롤 및 래핑을 셋팅한다.</p>
	 * @param ui : 서버 로그를 출력하는 UI
	 */
	public ServerManagerLogViewController ( LogViewUI ui ){
		this.ui = ui;
		// Autoscroll, plus the caret move in log(), keeps the newest line in view.
		this.ui.scroller.setAutoscrolls( true );
		this.viewer = this.ui.view;
		this.viewer.setLineWrap( true );
		// Wrapping avoids horizontal scrolling, and the area is read-only so users cannot edit the
		// log.
		this.viewer.setEditable( false );
	}

	/**
	 * <p>
	 * 	서버매니저를 설정하고 서버매니저의 로그출력을 위해 리스너를 등록한다.
	 * 	등록이 진행된 후에는 log를 찍는 동작을 진행해 로그가 출력되는지 확인한다.  
	 * </p>
	 * @param manager : 서버매니저
	 */
	public void setServerManager( ServerManager manager ){
		this.manager = manager;
		this.manager.addServerManagerListener( this );
		// Called directly, so this first line carries no " Logic Log : " prefix.
		this.log( "Log Start!" );
	}
	
	
	/**
	 * <p>
	 * 	에러로그 이벤트
	 * </p>
	 */
	public void error( int error ){
		// The numeric code is printed as is; -1 also raises a dialog in the main frame controller.
		viewerlog("Error Code = " + error );
	}
	
	/**
	 * <p>
	 * 	노드가 로그인한 경우 발동되는 이벤트.
	 * 	로그인 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void loginedNode(String id) {
		viewerlog("login \""+id+"\"");
	}
	
	/**
	 * <p>
	 * 	시간정보를 얻어오는 메소드
	 * </p>
	 * @return 현재시간
	 */
	private String getTime(){
		// Built on each call, so no formatter instance is shared. "HH" is a 24-hour clock, so
		// 13:05 prints as 13:05.
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return format.format( new Date() );
	}
	
	/**
	 * <p>
	 * 	컨텐츠가 추가된 경우 발동되는 이벤트.
	 * 	추가 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void addedContents(Contents contents) {
		// Path and name are joined with no separator added between them.
		viewerlog("Added File " + contents.getOwner() + "'s " + "\"" + contents.getPath() + contents.toString() + "\"");
	}

	/**
	 * <p>
	 * 	디렉토리가 추가된 경우 발동되는 이벤트.
	 * 	추가 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void addedDirectory( Directory directory ) {
		viewerlog("Added Directory " + directory.getOwner() + "'s " + "\"" + directory.getPath() + directory.toString() + "\"");
	}

	/**
	 * <p>
	 * 	노드가 가입한 경우 발동되는 이벤트.
	 * 	가입 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void joinedNode(String id) {
		viewerlog("join \""+id+"\"");
	}
	
	/**
	 * <p>
	 * 	컨텐츠가 제거된 경우 발동되는 이벤트.
	 * 	제거 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void removeContents(Contents contents) {
		viewerlog("Removed File " + contents.getOwner() + "'s " +  "\"" + contents.getPath() + contents.toString() + "\"");
	}
	
	/**
	 * <p>
	 * 	파라미터로 전달받은 텍스트를 Log viewer에 출력해주는 메소드
	 * </p>
	 * @param log : Log viewer 에 디스플레이 될 텍스트
	 */
	private void viewerlog ( String log ){
		// Every event message goes through this prefix; log() then adds the timestamp.
		this.log(" Logic Log : " + log );
	}

	/**
	 * <p>
	 * 	디렉토리가 제거된 경우 발동되는 이벤트.
	 * 	제거 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void removeDirectory(Directory directory) {
		viewerlog("Removed Directory " + directory.getOwner() + "'s " +  " \"" + directory.getPath() + directory.toString() + "\"");
	}

	/**
	 * <p>
	 * 	스토리지 사용시 발동되는 이벤트. (로그출력 필요 없음)
	 * </p>
	 */
	@Override
	public void useStorage(ContentsFile file) {
		/*empty code*/
	}
	
	/**
	 * <p>
	 * 	스토리지 해제시 발동되는 이벤트. (로그출력 필요 없음)
	 * </p>
	 */
	@Override
	public void freeStorage(ContentsFile file) {
		/*empty code*/
	}
	
	/**
	 * <p>
	 * 	로그아웃이 진행될 경우 발동되는 이벤트.
	 * 	로그아웃 로그를 구성하여 출력한다.
	 * </p>
	 */
	@Override
	public void logout(String id) {
		viewerlog("logout \""+id+"\"");
	}
	
	/**
	 * <p>
	 * 	탐색기 동작시 발생하는 로그를 작성해주는 부분.
	 * </p>
	 */
	@Override
	public void updatedExplorerNode(String mode, ExplorerNode node, String dest) {
		// Any mode other than "move" is logged as a rename. For a move, dest is the target
		// directory and the node name is appended; for a rename, dest is the new name.
		if( "move".equals( mode ) ){
			viewerlog("changed moved " + node.getOwner() + "'s " + "\"" + node.getPath() + node + "\" -> \"" + dest + node + "\"" );
		}
		else{
			viewerlog("changed renamed " + node.getOwner() + "'s " + "\"" + node.getPath() + node + "\" -> \"" + dest + "\"" );
		}
	}

	/**
	 * <p>
	 * 	텍스트를 시간정보와 함께 로그 뷰어에 출력해주는 메소드
	 * </p>
	 */
	@Override
	public void log(String log) {
		// Each entry ends with "\n\r". The caret then jumps to the document end so the view
		// follows the latest line.
		this.viewer.append( "  (" + getTime() + ") " + log + "\n\r" );
		this.viewer.setCaretPosition( this.viewer.getDocument().getLength() );
	}

	/**
	 * <p>서버가 열렸을 때 발생하는 이벤트 (로그출력 필요 없음)</p>
	 */
	@Override
	public void serverOpened(int port) {
		/*empty code*/
	}
}
