/*
 * Connects the client main window to the data, transaction and execute managers, and acts as a
 * listener on the first two. On serverConnected it either logs in with an id read from the file
 * set by setFileName, or opens a join window. When logined or joined arrives, initController
 * builds the menu bar, explorer table, local file view, transaction table and state panel, wires
 * the upload and download buttons, and starts a one-second refresh of the transaction table; then
 * the frame is shown. setDataManager and setTransactionManager must both run before either login
 * callback, because initController uses the log view controller and transManager. Error codes from
 * either manager become dialogs.
 */
package odgs.app.client;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;

import odgs.Connection;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.Result;
import odgs.SaveUtil;
import odgs.Transaction;
import odgs.app.SwingUtil;
import odgs.listener.DataManagerListener;
import odgs.listener.TransactionManagerListener;
import odgs.manager.DataManager;
import odgs.manager.ExecuteManager;
import odgs.manager.TransactionManager;

/**
 * 클라이언트 메인 화면임 화면을 모드 관리한다.
 */
public class ClientMainFrameController implements DataManagerListener, TransactionManagerListener {
	/**
	 * 데이터 관리 인터페이스 
	 */
	private DataManager dataManager;
	
	/**
	 * Set by setTransactionManager and read by initController, the button handlers and the menu
	 * bar, so it must be set before logined or joined.
	 */
	private TransactionManager transManager;
	
	private ExecuteManager executeManager;
	
	private ClientMainFrameUI ui;
	
	private TransactionTableController transactionTableController;
	
	private GridStateController gridStateController;
	
	private ClientLogViewController logViewController;
	
	/**
	 * Created with the controller; initController schedules the repeating table refresh on it.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Path of the file that holds the saved login id; load and save build a File from it, so a
	 * null name throws NullPointerException.
	 */
	private String fileName;
	
	private ExplorerTableController explorerListController;
	
	private LocalFileSystemViewController localSystemViewController;
	
	private Explorer explorer;
	
	private ClientMenuBar menuBar;
	
	public ClientMainFrameController(ClientMainFrameUI ui) {
		this.ui=ui;
	}
	
	public void setDataManager(DataManager dataManager) {
		this.dataManager=dataManager;
		// The log view controller is created here, so it exists only after this setter runs;
		// initController later hands it the transaction manager and explorer.
		logViewController = new ClientLogViewController(ui);
		logViewController.setDataManager(dataManager);
		dataManager.addDataManagerListener(this);
	}
	
	public void setTransactionManager(TransactionManager transactionManager) {
		this.transManager = transactionManager;
		transactionManager.addTransactionManagerListener(this);
	}
	
	public void setExecuteManager(ExecuteManager executeManager) {
		this.executeManager = executeManager;
	}
	
	
	private void showMainFrame() {
		ui.setSize(900,760);
		ui.setResizable(false);
		ui.setVisible(true);
		ui.validate();
	}
	
	@Override
	public void error(int error) {
		String ment = "";
		
		if (error==Result.SERVER_IS_NOT_OPEN) {
			ment = "서버가 열려있지 않습니다.";
			
			// A fresh JFrame is the dialog owner here instead of ui, and the critical variant of
			// the dialog is used. Codes that match no branch show nothing.
			SwingUtil.showCriticalErrorDialog(new JFrame(), ment);
		}
		else if (error==Result.ID_IS_NOT) {
			ment = "없는 아이디라 로그인에 실패 했습니다.";
			
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.DIRECTORY_EXIST) {
			ment = "이미 있는 디렉토리명이라 디랙토리를 등록에 실패했습니다.";
			
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.CONTENTS_EXIST) {
			ment = "이미 있는 컨텐츠명이라 컨텐츠의 등록에 실패 했습니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.SERVER_DISCONNECTED) {
			ment = "서버와 연결이 끊어졌습니다. 프로그램을 종료합니다.";
			// Losing the server is treated as critical, like SERVER_IS_NOT_OPEN; all other codes
			// use the plain error dialog on ui.
			SwingUtil.showCriticalErrorDialog(ui, ment);
		}
		else if (error==Result.CONTENTS_GET_FAIL) {
			ment = "현재 파일 전체가 사용 가능하지 않기 때문에 다운로드가 불가능 합니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.NO_MORE_STORAGE) {
			ment = "현재 업로드 가능 용량에 맞지 않습니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.CONTENTS_IS_LOCK) {
			ment = "현재 사용중인 파일입니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.CONTENTS_FILE_NOT_EXIST) {
			ment = "삭제할 파일 내용을 찾을 수가 없습니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
		else if (error==Result.CONTENTS_USER_NOT_CONNECTED) {
			ment = "현재 파일 전체가 사용 가능하지 않기 때문에 삭제 할 수 없습니다.";
			SwingUtil.showErrorDialog(ui, ment);
		}
	}

	@Override
	public void serverConnected(Connection con) {
		// load returns null when the id file is absent, which sends a first run into the join
		// window instead of a login.
		String id = load();
		
		if (id != null) 
			dataManager.login(id);
		else {
			JFrame f = SwingUtil.createJFrameOnExit(300, 160);
			f.setTitle("Join Grid System");
			f.setLocation(400, 250);
			f.setResizable(false);
			// This local ui is a JoinUI and hides the ui field inside the else block.
			JoinUI ui = new JoinUI();
			JoinUIController controller = new JoinUIController(f, ui);
			controller.setDataManager(dataManager);
			f.getContentPane().add(ui, BorderLayout.CENTER);
			f.validate();
		}
	}
	
	/**
	 * id 정보를 자신의 지역 저장소에서 읽어들인다.
	 * @return id 정보 
	 */
	private String load() {
		File file = new File(fileName);
		// SaveUtil.load returns an object that is cast to String, matching what save stores.
		if (file.exists()) return (String)SaveUtil.load(file);
		else return null;
	}
	
	
	
	@Override
	public void log(String log) { 
		
	}

	@Override
	public void explorerChanged(Explorer explorer) {
		
	}

	@Override
	public void logined(GridState state, Explorer explorer) {
		// Components are built before showMainFrame so the frame shows a complete window.
		initController(state, explorer);
		
		showMainFrame();
		
	}

	private void initController(GridState state, Explorer explorer) {
		ui.setTitle("Grid Grid System");
		
		// The menu bar receives the exchange view's two tables so its edit actions work on their
		// current selections.
		menuBar = new ClientMenuBar(dataManager, transManager, ui.exchange.localTable, ui.exchange.gridTable);
		ui.setJMenuBar(menuBar);
		
		this.explorer = explorer;
		logViewController.setTransactionManager(transManager);
		logViewController.setExplorer(explorer);
		
		ExplorerTableModel eModel = new ExplorerTableModel(explorer);
		explorerListController = new ExplorerTableController(ui.exchange);
		explorerListController.setModel(eModel);
		explorerListController.setExecuteManager(executeManager);
		explorerListController.setExplorer(explorer);
		explorerListController.setTransactionManager(transManager);
		
		// The local view always starts at the fixed Windows root c:\. lModel is final so the
		// upload and download listeners below can use it.
		final LocalFileSystemViewUITableModel lModel = new LocalFileSystemViewUITableModel(new File("c:\\"));
		localSystemViewController = new LocalFileSystemViewController(ui.exchange, executeManager);
		localSystemViewController.setTableModel(lModel);
		// Registering the local view as a transaction listener lets it react to finished
		// transfers.
		transManager.addTransactionManagerListener(localSystemViewController);
		
		ui.exchange.uploadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This runs on the Swing event thread and sleeps 500 ms before each row, so the
				// window stalls; for example, four selected rows block it for about 2 seconds.
				// Directories are reported and skipped. Files go to the position of the explorer
				// captured at login.
				int[] rows = ui.exchange.localTable.getSelectedRows();
				
				for (int i = 0; i < rows.length; i++) {
					try{
						Thread.sleep(500);
						File file = lModel.getFile(rows[i]);
						if(file.isDirectory()) SwingUtil.showErrorDialog(ui, file.getName() + "는 디렉토리라 업로드 되지 않습니다");
						else
							transManager.put(file.getAbsolutePath(),explorer.getPosition());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		
		// Downloads each selected grid node into the folder the local view shows (the separator
		// makes mergeContents append the contents name inside it). Nodes that can have children
		// count as directories and are skipped.
		ui.exchange.downloadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] rows = ui.exchange.gridTable.getSelectedRows();
				
				for (int i = 0; i < rows.length; i++) {

					try {
						Thread.sleep(500);
						ExplorerNode node = eModel.get(rows[i]);
						if (node.canChildren())
							SwingUtil.showErrorDialog(ui, node.getName() + "는 디렉토리이기 때문에 다운로드 되지 않습니다.");
						else
							transManager.get(node, lModel.getPath() + File.separator);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					
				}
					
			}
		});
		
		transactionTableController = new TransactionTableController(ui.transaction);
		transactionTableController.setModel(new TransactionTableModel(transManager));
		gridStateController = new GridStateController(ui.state);
		gridStateController.setDataManager(dataManager);
		// Seeds the state panel with the state delivered at login or join, because stateChanged
		// here does nothing.
		gridStateController.stateChanged(state);
		
		// The task runs on the Timer's own thread, not the Swing event thread. It first runs at
		// once, then every 1000 ms.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() { transactionTableController.update();}
		}, 0, 1000);
		
	}

	@Override
	public void joined(GridState state, Explorer explorer, String id) {
		// The id is saved first so the next serverConnected finds it through load and logs in
		// directly.
		save(id);
		initController(state, explorer);
		showMainFrame();
	}
	/**
	 * id 정보를 자신의 지역 저장소에 저장한다.
	 * @param id 로그인 계정 아이디
	 */
	private void save(String id) {
		SaveUtil.save(new File(fileName), id);
	}

	@Override
	public void stateChanged(GridState state) {
	}

	@Override
	public void added(Transaction tran) {
		
	}

	@Override
	public void done(Transaction tran) {
		
	}

	@Override
	public void error(int error, Transaction tran) {
		// Transaction errors use the same dialog mapping as data errors; the transaction itself is
		// ignored.
		error(error);
	}

	/**
	 * Must be called before serverConnected or joined, which read and write this file.
	 */
	public void setFileName(String fileName) {
		this.fileName=fileName;
	}
}
