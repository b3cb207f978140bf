/*
 * Connects the explorer grid table to file operations. It styles the table and installs a
 * right-click menu whose Cut, Paste, Delete, Rename and Add Directory items pass the selected
 * rows' nodes to the TransactionManager. Double clicks become navigation or execution through the
 * Explorer and ExecuteManager. The setters must run before use: setTransactionManager builds the
 * popup menu, setModel supplies the rows the handlers read, and setExplorer supplies the position
 * used by Paste, Add Directory and double clicks. As an ExplorerListener it keeps the path field
 * in step with the explorer's position and ignores the node events.
 */
package odgs.app.client;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.app.SwingUtil;
import odgs.app.common.AlignedTableCellRenderer;
import odgs.listener.ExplorerListener;
import odgs.manager.ExecuteManager;
import odgs.manager.TransactionManager;

/**
 * 익스플로어 데이터 테이블에 대한 컨트롤 클래스
 * 테이블 모델과 마우스, 키보드 이벤트를 받아 적절히 처리한다.
 * (마우스 이벤트는 리스너로 받는다.)
 */
public class ExplorerTableController extends MouseAdapter implements
		ExplorerListener {
	
	private ExchangeViewUI ui;
	
	private ExplorerTableModel model;
	
	private ExecuteManager manager;
	
	private Explorer explorer;
	
	private JTable table;
	
	private TransactionManager tManager;
	
	private JPopupMenu menu;

	
	/**
	 * 생성자
	 * JTable과 테이블 renderer를 설정한다.
	 * @param ui 컨트롤할 테이블을 가진 UI 
	 */
	public ExplorerTableController(ExchangeViewUI ui) {
		this.ui = ui;
		this.table = ui.gridTable;
		
		AlignedTableCellRenderer render = new AlignedTableCellRenderer();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// One renderer is registered as the default for the class that column 0 reports, so it
		// draws every column of that class.
		table.setDefaultRenderer(table.getColumnClass(0), render);
		table.addMouseListener(this);
		table.setShowVerticalLines(false);
		table.setRowHeight(25);
		
	}
	
	/**
	 * Besides storing the manager, this builds the whole popup menu; menu stays null until it is
	 * called, so it must run before the first popup trigger on the table.
	 */
	public void setTransactionManager(TransactionManager manager) {
		
		this.tManager = manager;
		
		menu = new JPopupMenu();
		Icon icon = null;
		JMenuItem menuItem;
		
		menuItem = new JMenuItem("Cut",KeyEvent.VK_C);
		icon = new ImageIcon("images/move.png");
		menuItem.setFont(new Font("굴림",Font.PLAIN,11));
		menuItem.setIcon(icon);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
           ActionEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The previous cut set is cleared first so that the cut holds exactly the rows
				// selected now, each added in turn.
				tManager.clearCutNode(); 
				int[] selects = table.getSelectedRows();
				for(int i = 0 ; i < selects.length ; i++){
					ExplorerNode node  = ((ExplorerTableModel)table.getModel()).getExplorerNode(selects[i]);
					tManager.setCutNode(node);
				}
			}
		});
		menu.add(menuItem);
		
		menuItem = new JMenuItem("Paste",KeyEvent.VK_P);
		icon = new ImageIcon("images/paste.png");
		menuItem.setFont(new Font("굴림",Font.PLAIN,11));
		menuItem.setIcon(icon);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
           ActionEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Paste targets the explorer's current position rather than a selected row, so
				// setExplorer must have been called first.
				tManager.paste(explorer.getPosition());
			}
		});
		menu.add(menuItem);
		menu.addSeparator();
		
		menuItem = new JMenuItem("Delete",KeyEvent.VK_D);
		icon = new ImageIcon("images/delete.png");
		menuItem.setFont(new Font("굴림",Font.PLAIN,11));
		menuItem.setIcon(icon);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
           ActionEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selects = table.getSelectedRows();
				for(int i = 0 ; i < selects.length ; i++){
					ExplorerNode node  = ((ExplorerTableModel)table.getModel()).getExplorerNode(selects[i]);
					// canChildren decides the cast: nodes that can have children are removed as a
					// Directory, all others as Contents.
					if(node.canChildren())
						tManager.removeDirectory((Directory)node);
					else
						tManager.removeContents((Contents)node);	
				}
					      
			}
		});
		menu.add(menuItem);
		menuItem = new JMenuItem("Rename",KeyEvent.VK_R);
		icon = new ImageIcon("images/rename.png");
		menuItem.setFont(new Font("굴림",Font.PLAIN,11));
		menuItem.setIcon(icon);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
           ActionEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String newName =
					SwingUtil.showInputDialog(new JFrame(),"새로운 이름을 입력하세요");
			    // A null name ends the action without renaming.
			    if(newName == null)return;
			    
				// Only the first selected row is renamed. With no selection this is -1, model.get
				// returns null for it, and nothing is renamed.
				int select = table.getSelectedRow();
				ExplorerNode node = model.get(select);
				if(node == null)return;
				tManager.rename(node,newName);
				
			}
		});
		menu.add(menuItem);
		
		menu.addSeparator();
		
		menuItem = new JMenuItem("Add Directory",KeyEvent.VK_I);
		icon = new ImageIcon("images/createdir.png");
		menuItem.setFont(new Font("굴림",Font.PLAIN,11));
		menuItem.setIcon(icon);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
           ActionEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String newName =
					SwingUtil.showInputDialog(new JFrame(),"추가 할 디렉토리의 이름을 입력하세요");
			    if(newName == null)return;
			    
				int select = table.getSelectedRow();
				model.get(select);
				
				// The new directory is always created at the explorer's current position, whatever
				// row is selected, and owned by "admin" as File > Add Directory makes it.
				Directory dir = new Directory(newName,explorer.getPosition());
				dir.setOwner("admin");
						
				tManager.makeDirectory(dir);
				
			}
		});
		menu.add(menuItem);		
	}
	
	/**
	 * TableModel을 설정한다.
	 * 테이블 컬럼모델의 너비를 설정한다.
	 * @param model 테이블 데이터를 관리한 model 
	 */
	public void setModel(ExplorerTableModel model) {
		// Column widths are looked up by header text, so these names must match the model's column
		// names; JTable.getColumn throws IllegalArgumentException for a name it does not find.
		this.model = model;
		table.setModel(model);
		
		TableColumn column;
		
		column = table.getColumn("이름");
		column.setPreferredWidth(400);
		
		column = table.getColumn("종류");
		column.setPreferredWidth(100);
		
		column = table.getColumn("크기");
		column.setPreferredWidth(150);
		
	}
	
	
	/**
	 * 팝업 트리거 이벤트면 팝업 메뉴를 보여준다.
	 */
	public void mousePressed(MouseEvent e){
		maybeShowPopup(e);
	}
	public void mouseReleased(MouseEvent e){
		maybeShowPopup(e);
	}
	/**
	 * Both press and release are checked because which of them is the popup trigger differs by
	 * platform.
	 */
	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
		
	}
	public void mouseClicked(MouseEvent e) {
		// 더블 클릭 시 디렉토리는 이동하고 컨텐츠는 실행한다.
		if(e.getClickCount() >= 2){
	        	// The lead selection index is the most recently selected row; with no selection it
	        	// is -1, model.get returns null and the click does nothing.
	        	int index = table.getSelectionModel().getLeadSelectionIndex();
	        	ExplorerNode node = this.model.get(index);
	        	if(node != null){
	        		if(node.canChildren()){
	        			// ".." is the parent entry the model adds when not at root; any other
	        			// directory is entered by appending its name and a slash to its path, e.g.
	        			// path "/docs/" and name "img" give "/docs/img/".
	        			if(node.getName().equals("..")){
	        				this.explorer.goParent();
	        			}else
	        				this.explorer.setPosition(node.getPath() + node.getName() + "/");
	        		}
	        		else{
	        			// Nodes that cannot have children are run through the ExecuteManager,
	        			// which must have been set with setExecuteManager.
	        			manager.execute((Contents)node);
	        		}
	        	}    		
	        }
		
	}
	public void setExecuteManager(ExecuteManager manager) {
		this.manager = manager;
	}
	public void setedPosition(String position) {
		// The path field is filled from the explorer itself; the position argument is not used.
		ui.gridPath.setText(explorer.getPosition());		
	}
	/**
	 * Node add, copy, change, move and removal events need no action in this controller.
	 */
	public void added(ExplorerNode parent,ExplorerNode node) {
		
	}
	public void copied(ExplorerNode node) {
		
	}
	public void modified(ExplorerNode node) {
		
	}
	public void moved(ExplorerNode node) {
		
	}
	public void removed(ExplorerNode parent,ExplorerNode node) {
		
	}


	public void setExplorer(Explorer explorer) {
		this.explorer = explorer;
		// The starting position is shown at once; registering as listener then keeps the field
		// current through setedPosition.
		ui.gridPath.setText(explorer.getPosition());
		explorer.addExplorerModifyListener(this);		
	}
}
