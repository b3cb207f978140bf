/*
 * Builds the client's File, Edit and Help menus. Their actions go through DataManager and
 * TransactionManager and mostly act on the selected rows of the grid table. Find shows name search
 * results in a new window, and Add Directory creates a directory at the data manager's position.
 * Cut records the selected nodes, and a later Paste sends them to the position of the grid table's
 * model. Delete chooses directory or contents removal for each node, and Rename needs exactly one
 * selected row. Edit actions cast the grid table's model to ExplorerTableModel, so that table must
 * use one.
 */
package odgs.app.client;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import odgs.Contents;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.app.SwingUtil;
import odgs.app.common.SearchResultTableController;
import odgs.app.common.SearchResultTableModel;
import odgs.app.common.SearchResultTableUI;
import odgs.manager.DataManager;
import odgs.manager.TransactionManager;

/**
 * 클라이언트 프로그램의 메뉴바이다.
 */
public class ClientMenuBar extends JMenuBar {
	private JMenu fileMenu;
	private JMenu editMenu;
	private JMenu helpMenu;
	
	private JMenuItem exit;
	private JMenuItem find;
	private JMenuItem cut;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem about;
	private JMenuItem rename;
	private JMenuItem stateMenu;
	private JMenuItem dir;
	private DataManager dataManager;
	private TransactionManager trManager;
	private JTable localTable;
	private JTable gridTable;
		
	public ClientMenuBar(DataManager manager, TransactionManager trManager, JTable localTable, JTable gridTable) {
		this.trManager = trManager;
		this.dataManager = manager;
		this.localTable = localTable;
		this.gridTable = gridTable;
		initMenu();
	}
	
	private void initMenu(){
		// One icon variable is reused; each item gets a new ImageIcon loaded from a relative
		// images path.
		ImageIcon icon=null;
		// 파일 메뉴
		fileMenu = new JMenu("File");
		fileMenu.setFont(new Font("Arial", Font.PLAIN, 12));
		fileMenu.setMnemonic('F');
		add(fileMenu);
		// 편집 메뉴
		editMenu= new JMenu("Edit");
		editMenu.setFont(new Font("Arial", Font.PLAIN, 12));
		editMenu.setMnemonic('E');
		add(fileMenu);
		//도움말 메뉴
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('H');
		helpMenu.setFont(new Font("Arial", Font.PLAIN, 12));
		add(fileMenu);
		// 파일 찾기 메뉴
		icon = new ImageIcon("images/search.png");
		find = new JMenuItem("Find", 'F');
		find.setIcon(icon);
		find.setFont(new Font("Arial", Font.PLAIN, 11));
		find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK));
		find.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				// A null keyword ends the action before any window is created.
				String keyword = SwingUtil.showInputDialog(new JFrame(),"검색할 이름을 입력하세요");
				if (keyword==null)  return;
				
				JFrame f = SwingUtil.createJFrameOnDispose(600, 400);
				f.setLocation(300, 200);
				f.setTitle("Result");
				
				SearchResultTableModel model = new SearchResultTableModel();
				SearchResultTableUI ui = new SearchResultTableUI();
				SearchResultTableController controller 
					= new SearchResultTableController(ui);
				controller.setModel(model);
				f.getContentPane().add(ui, BorderLayout.CENTER);
				f.validate();
				
				// Search results are added after the model is attached to the table controller, so
				// each addNode reaches the displayed table.
				List<ExplorerNode> nodes = dataManager.find("-n", keyword);
				for (ExplorerNode node : nodes) model.addNode(node);
			}
		});

		fileMenu.add(find);
		// 디렉토리 추가
		icon = new ImageIcon("images/createdir.png");
		dir=new JMenuItem("Add Directory",'I');
		dir.setIcon(icon);
		dir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
		dir.setFont(new Font("굴림", Font.PLAIN, 11));
		dir.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				String name = SwingUtil.showInputDialog(new JFrame(),"추가할 디렉토리 이름을 입력하세요");
				if (name==null) return;
				// The new directory goes to the data manager's current position, not to the grid
				// table model's position that Paste uses.
				String position = dataManager.getPosition();
				Directory directory = new Directory(name);
				directory.setPath(position);
				directory.setOwner("admin");
				trManager.makeDirectory(directory);
			}
		});
		fileMenu.add(dir);
		// 그리드 상태창 
		icon = new ImageIcon("images/monitor.png");
		stateMenu=new JMenuItem("State",'S');
		stateMenu.setIcon(icon);
		stateMenu.setFont(new Font("Arial", Font.PLAIN, 11));
		stateMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.CTRL_MASK));
		stateMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JFrame f = SwingUtil.createJFrameOnDispose(450, 630);
				f.setLocation(400, 200);
				f.setTitle("State");
				
				GridSystemStateViewUI ui = new GridSystemStateViewUI();
				GridSystemStateViewController controller 
					= new GridSystemStateViewController(ui);
				controller.setDataManager(dataManager);
				f.getContentPane().add(ui, BorderLayout.CENTER);
				f.validate();
			}
		});
		fileMenu.add(stateMenu);
		// 구분선
		fileMenu.addSeparator();
		// 파일 종료
		icon = new ImageIcon("images/exit.png");
		exit=new JMenuItem("Exit", 'X');
		exit.setIcon(icon);
		exit.setFont(new Font("Arial", Font.PLAIN, 11));
		exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,ActionEvent.ALT_MASK));
		exit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				System.exit(0);
			}
		});
		fileMenu.add(exit);
		// 자르기
		icon = new ImageIcon("images/move.png");
		cut=new JMenuItem("Cut",'C');
		cut.setIcon(icon);
		cut.setFont(new Font("Arial", Font.PLAIN, 11));
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
		cut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// The previous cut set is cleared first, so each Cut replaces it. Each selected
				// row is then added with a 100 ms pause on the event thread.
				trManager.clearCutNode();
				// 선택된 줄을 가져온다.
				int[] selects = gridTable.getSelectedRows();
				for(int i=0; i<selects.length; i++){
					try{
						Thread.sleep(100);
						// 선택된 줄의 노드를 잘라내기 대상으로 등록한다.
						ExplorerNode node = ((ExplorerTableModel)gridTable.getModel()).getExplorerNode(selects[i]);
						trManager.setCutNode(node);
					} catch(InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		editMenu.add(cut);
		// 붙여넣기
		icon = new ImageIcon("images/paste.png");
		paste=new JMenuItem("Paste",'P');
		paste.setIcon(icon);
		paste.setFont(new Font("Arial", Font.PLAIN, 11));
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK));
		paste.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Paste targets the position of the grid table's model, not
				// dataManager.getPosition().
				String position = ((ExplorerTableModel)gridTable.getModel()).getPosition();
				trManager.paste(position);
			}
		});
		editMenu.add(paste);
		// 삭제 
		icon = new ImageIcon("images/delete.png");
		delete=new JMenuItem("Delete",'D');
		delete.setIcon(icon);
		delete.setFont(new Font("Arial", Font.PLAIN, 11));
		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,ActionEvent.CTRL_MASK));
		delete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int[] selects = gridTable.getSelectedRows();
				for(int i=0; i<selects.length; i++){
					try{
						Thread.sleep(100);
						ExplorerNode node = ((ExplorerTableModel)gridTable.getModel()).getExplorerNode(selects[i]);
						// A node that can have children is removed as a Directory, and any other
						// node as Contents; each cast assumes the node is that type.
						if(node.canChildren()) trManager.removeDirectory((Directory)node);
						else trManager.removeContents((Contents)node);
					}catch(InterruptedException e1) {
						e1.printStackTrace();
					}

				}
			}
		});
		editMenu.add(delete);
		add(editMenu);
		
		// 이름 바꾸기
		icon = new ImageIcon("images/rename.png");
		rename=new JMenuItem("Rename",'R');
		rename.setIcon(icon);
		rename.setFont(new Font("굴림", Font.PLAIN, 11));
		rename.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,ActionEvent.CTRL_MASK));
		rename.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Zero or several selected rows give an error, so the rename below always has one
				// row to act on.
				if ( gridTable.getSelectedRowCount() != 1){
					SwingUtil.showErrorDialog(new JFrame(),"하나의 파일은 선택해주십시오");
				}
				else{
					// The menu bar's parent is the owner of the name prompt, and a null reply
					// cancels the rename.
					String newName = SwingUtil.showInputDialog(getParent(),"새로운 이름을 입력하세요");
					if (newName==null) return;
					int select = gridTable.getSelectedRow();
					ExplorerNode node = ((ExplorerTableModel)gridTable.getModel()).getExplorerNode(select);
					trManager.rename(node, newName);
				}
			}
		});
		editMenu.add(rename);
		
		//도움말
		icon = new ImageIcon("images/info.png");
		// This two-argument constructor takes VK_F1 as the item's mnemonic key.
		about = new JMenuItem("About", KeyEvent.VK_F1);
		about.setIcon(icon);
		about.setFont(new Font("Arial", Font.PLAIN, 11));
		about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,ActionEvent.CTRL_MASK));
		about.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				final JFrame f = SwingUtil.createJFrameOnDispose(400, 160);
				 // The about window is placed relative to the frame that holds this menu bar.
				 Container parent = SwingUtilities.getWindowAncestor(ClientMenuBar.this);
				 // Centres on the main frame. For example, a parent 900 wide at x=0 gives x
				 // = (900-375)/2 = 262.
				 f.setLocation(parent.getX() + (parent.getWidth()-375)/2, parent.getY() + (parent.getHeight()-160)/2);
				f.setTitle("About");
				f.setResizable(false);
				ClientAboutUI ui = new ClientAboutUI();
				// OK disposes only the about window.
				ui.okBtn.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) { f.dispose(); }
				});
				f.getContentPane().add(ui, BorderLayout.CENTER);
				f.validate();				
			}
		});
		helpMenu.add(about);
		add(helpMenu);
	}
}
