/*
 * Builds the server window's menu bar, whose items act on the explorer table passed in and hand
 * the work to the server manager. The table's model must be a ServerExplorerTableModel, because
 * the actions cast it to read the current explorer position or to turn the selected row into a
 * node. Find, Add Directory, Cut, Paste, Delete and Rename all go through the manager; the bar
 * keeps no explorer state of its own beyond the table and manager references. Cut and Paste work
 * as a pair: Cut hands a node to the manager, and Paste passes only the destination position.
 */
package odgs.app.server;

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

import odgs.Directory;
import odgs.ExplorerNode;
import odgs.app.SwingUtil;
import odgs.app.common.SearchResultTableController;
import odgs.app.common.SearchResultTableModel;
import odgs.app.common.SearchResultTableUI;
import odgs.manager.ServerManager;

/**
 * <p>서버 영역의 메뉴 바를 출력하는 UI객체</p>
 *
 */
public class ServerMenuBar extends JMenuBar {
	
	/**
	 * <p>인스턴스화된 서버매니저</P>
	 */
	private ServerManager manager;
	
	/**
	 * @uml.property  name="fileMenu"
	 * @uml.associationEnd  
	 */
	private JMenu fileMenu;
	/**
	 * @uml.property  name="editMenu"
	 * @uml.associationEnd  
	 */
	private JMenu editMenu;
	/**
	 * @uml.property  name="helpMenu"
	 * @uml.associationEnd  
	 */
	private JMenu helpMenu;
	/**
	 * @uml.property  name="exit"
	 * @uml.associationEnd  
	 */
	private JMenuItem exit;
	/**
	 * @uml.property  name="find"
	 * @uml.associationEnd  
	 */
	private JMenuItem find;
	/**
	 * @uml.property  name="cut"
	 * @uml.associationEnd  
	 */
	private JMenuItem cut;
	/**
	 * @uml.property  name="paste"
	 * @uml.associationEnd  
	 */
	private JMenuItem paste;
	/**
	 * @uml.property  name="delete"
	 * @uml.associationEnd  
	 */
	private JMenuItem delete;
	/**
	 * @uml.property  name="about"
	 * @uml.associationEnd  
	 */
	private JMenuItem about;
	/**
	 * @uml.property  name="rename"
	 * @uml.associationEnd  
	 */
	private JMenuItem rename;
	/**
	 * Explorer table whose selection and model the Add Directory and Edit actions read each time
	 * they run.
	 */
	private JTable table;
	private JMenuItem dir;
	
	/**
	 * 생성자
	 * @param manager : 서버매니저
	 */
	public ServerMenuBar( ServerManager manager, JTable table ){
		
		// Reused for every item's icon; ImageIcon loads each file by a path relative to the
		// working directory.
		ImageIcon icon = null;
		this.table = table;
		this.manager = manager;
				
		//FileMenu
		fileMenu = new JMenu("File");
		fileMenu.setFont( new Font("Arial",Font.PLAIN,12) );
		fileMenu.setMnemonic(KeyEvent.VK_F);
		add(fileMenu);
		
		//Edit Menu
		editMenu = new JMenu("Edit");
		editMenu.setFont( new Font("Arial",Font.PLAIN,12) );
		editMenu.setMnemonic(KeyEvent.VK_E);
		add(fileMenu);
		
		// Help Menu;
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		helpMenu.setFont( new Font("Arial",Font.PLAIN,12) );
		add(fileMenu);
		
		/*
		 * 
		 * 	ServerMenuBar FileMenu Event
		 * 
		 */
		
		// - find;
		icon = new ImageIcon("images/search.png");
		find = new JMenuItem("Find", icon );
		find.setMnemonic(KeyEvent.VK_F);
		find.setFont( new Font("Arial",Font.PLAIN,11) );
		find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK));
		find.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				
				// A null reply ends the action before any result window is created.
				String keyword = SwingUtil.showInputDialog( new JFrame(), "검색할 이름을 입력하세요" );
				if( keyword == null )
					return ;
				
				JFrame f = SwingUtil.createJFrameOnDispose( 300, 400 );
				f.setLocation( 400, 200 );
				f.setTitle("Result");
				
				// The model is given to the controller and the UI is added to the frame first; the
				// nodes are added to the model afterwards.
				SearchResultTableModel model = new SearchResultTableModel();
				SearchResultTableUI ui = new SearchResultTableUI();
				SearchResultTableController controller = new SearchResultTableController( ui );
				controller.setModel( model );
				f.getContentPane().add( ui, BorderLayout.CENTER );
				f.validate();
				
				// The list returned by findByName is iterated directly, so it must not be null;
				// each node becomes one result row.
				List<ExplorerNode> nodes = manager.findByName( keyword );
				for ( ExplorerNode node : nodes ) {
					model.addNode( node );
				}				
			}
			
		});
		fileMenu.add( find );
		
		// - dir
		icon = new ImageIcon("images/createdir.png");
		dir = new JMenuItem("Add Directory", icon );
		dir.setMnemonic(KeyEvent.VK_I);
		dir.setFont( new Font("Arial",Font.PLAIN,11) );
		dir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,ActionEvent.CTRL_MASK));
		dir.addActionListener( new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				String name = SwingUtil.showInputDialog( new JFrame(), "추가할 디렉토리 이름을 입력하세요" );
				if( name == null )
					return ;
				
				// The new directory's path is the explorer's current position, so it is created in
				// the directory the table shows, with the owner always set to admin.
				String position = ((ServerExplorerTableModel)table.getModel()).getPosition();
				Directory directory = new Directory(name);
				directory.setPath(position);
				directory.setOwner("admin");
				manager.addDirectory(directory);
				
			}
		});
		fileMenu.add( dir );
		
		fileMenu.addSeparator();
		
		// -exit
		icon = new ImageIcon("images/exit.png");
		exit = new JMenuItem("Exit", icon );
		exit.setMnemonic( KeyEvent.VK_X );
		exit.setFont( new Font("Arial",Font.PLAIN,11) );
		// Alt+F4 is the accelerator and X the mnemonic.
		exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,ActionEvent.ALT_MASK));
		exit.addActionListener( new ActionListener() {			
			public void actionPerformed( ActionEvent e ) {				
				// Ends the JVM with status 0; no other cleanup is done here.
				System.exit( 0 );
			}
		} );		
		fileMenu.add( exit );		
		
		/*
		 * 
		 * 	ServerMenuBar EditMenu Event
		 * 
		 */
		
		// cut
		icon = new ImageIcon("images/move.png");
		// The int argument of this JMenuItem constructor is the mnemonic, C here, while Ctrl+X is
		// the accelerator.
		cut = new JMenuItem("Cut", KeyEvent.VK_C );
		cut.setIcon(icon);
		cut.setFont( new Font("Arial",Font.PLAIN,11) );
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					
					// getSelectedRow returns -1 when nothing is selected, which getExplorerNode
					// turns into null, so the manager then receives null.
					int select = table.getSelectedRow();
					ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
					manager.setCutNode( node );
				}
		});
		editMenu.add( cut );
		
		// paste;
		icon = new ImageIcon("images/paste.png");
		paste = new JMenuItem("Paste", KeyEvent.VK_P );
		paste.setIcon(icon);
		paste.setFont( new Font("Arial",Font.PLAIN,11) );
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK));
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the destination is passed: the current explorer position.
				String position = ((ServerExplorerTableModel)table.getModel()).getPosition();
				manager.paste( position );				
			}
		});
		editMenu.add( paste );
		
		// delete;
		icon = new ImageIcon("images/delete.png");
		delete = new JMenuItem("Delete", KeyEvent.VK_D );
		delete.setIcon(icon);
		delete.setFont( new Font("Arial",Font.PLAIN,11) );
		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,ActionEvent.CTRL_MASK));
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Same row-to-node mapping as Cut; the row index goes straight into the model's
				// list.
				int select = table.getSelectedRow();
				ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
				// Nothing happens without a selection. Directories are removed by UID through
				// removeDirectory, all other nodes through removeContents; the clients are told.
				if( node != null ){
					if( node.canChildren() ){
						manager.removeDirectory( node.getUid() );
						manager.broadcastRemoveDirectory( node );
					}
					else{
						manager.removeContents( node.getUid() );
						manager.broadcastRemoveContents( node );
					}
				}				
			}
		});
		editMenu.add( delete );	
		
		add( editMenu );
		
		// rename; 
		icon = new ImageIcon("images/rename.png");
		rename = new JMenuItem("Rename", KeyEvent.VK_R );
		rename.setIcon(icon);
		rename.setFont( new Font("Arial",Font.PLAIN,11) );
		rename.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,ActionEvent.CTRL_MASK));
		rename.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				
				// The dialog is parented to this bar's container; a null reply returns before the
				// selection is even read.
				String newName = SwingUtil.showInputDialog( getParent(), "새로운 이름을 입력하세요" );
				if( newName == null )
					return;
				
				int select = table.getSelectedRow();
				ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
				// The manager gets both the node of the selected row and the new name.
				manager.rename( node, newName );
			}
		});
		editMenu.add( rename );
			
		add( editMenu );
		
		
		/*
		 * 
		 * 	ServerMenuBar HelpMenu Event
		 * 
		 */
		
		// about;
		icon = new ImageIcon("images/info.png");
		// VK_F1 is passed as the mnemonic, and Ctrl+F1 is the accelerator.
		about = new JMenuItem("About", KeyEvent.VK_F1 );
		about.setIcon(icon);
		about.setFont( new Font("Arial",Font.PLAIN,11) );
		about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,ActionEvent.CTRL_MASK));
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				
				final JFrame f = SwingUtil.createJFrameOnDispose( 400, 160 );
				// The bar's window ancestor supplies the position and size used to center the
				// About frame.
				final Container parent = SwingUtilities.getWindowAncestor(ServerMenuBar.this);
				// Centers on the main frame using 375 as the width. Example: a parent at 0,0 sized
				// 1000x830 gives x = (1000-375)/2 = 312 and y = (830-160)/2 = 335.
				f.setLocation( parent.getX() + ((parent.getWidth() - 375) / 2), parent.getY() + ((parent.getHeight() - 160) / 2) );
				f.setTitle("About");
				f.setResizable( false );
				
				// f and ui are final so the inner listener can capture them; OK disposes only this
				// About frame.
				final ServerAboutUI ui = new ServerAboutUI();
				ui.okBtn.addActionListener( new ActionListener(){
					
					public void actionPerformed( ActionEvent arg0) {
						f.dispose();
					}
				});
				f.getContentPane().add( ui, BorderLayout.CENTER );
				f.validate();				
			}
		});
		helpMenu.add( about );
		add( helpMenu );
		
	}
	
}
