/*
 * Mouse handler for the server explorer table that shows a context menu with cut, paste, delete,
 * rename and add-directory actions, and handles double-click navigation. Each action reads the
 * selected row or the current position from the table's ServerExplorerTableModel and hands it to
 * the ServerManager, so the table must hold that model type. Cut only records a node in the
 * manager, and a later Paste asks the manager to place it at the current position.
 */
package odgs.app.server;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import odgs.Directory;
import odgs.ExplorerNode;
import odgs.app.SwingUtil;
import odgs.manager.ServerManager;

public class ServerExplorerPopup extends MouseAdapter {
	private ServerManager manager;
	private JPopupMenu menu;
	private JTable table;
	private ImageIcon icon;
	
	public ServerExplorerPopup(final JTable table, final ServerManager manager) {
		this.manager = manager;
		this.table = table;
		menu = new JPopupMenu();
		
		JMenuItem menuItem;
		menuItem = new JMenuItem("Cut",KeyEvent.VK_C);
		icon = new ImageIcon("images/move.png");
		menuItem.setIcon(icon);
		menuItem.setFont(new Font("Arial", Font.PLAIN, 11));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow yields -1 when no row is selected, and that value is passed to
				// the model unchanged.
				int select = table.getSelectedRow();
				ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
				manager.setCutNode(node);
			}
		});
		menu.add(menuItem);

		menuItem = new JMenuItem("Paste", KeyEvent.VK_P);
		icon = new ImageIcon("images/paste.png");
		menuItem.setIcon(icon);
		menuItem.setFont(new Font("Arial", Font.PLAIN, 11));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The paste target is the directory the explorer currently shows, not the selected
				// row.
				String position = ((ServerExplorerTableModel)table.getModel()).getPosition();
				manager.paste(position);
			}
		});
		menu.add(menuItem);
		
		
		menu.addSeparator();
		
		
		menuItem = new JMenuItem("Delete", KeyEvent.VK_D);
		icon = new ImageIcon("images/delete.png");
		menuItem.setIcon(icon);
		menuItem.setFont(new Font("Arial", Font.PLAIN, 11));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int select = table.getSelectedRow();
				ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
				// A null node ends the action, so nothing is removed or broadcast.
				if(node == null) return;

				// Directories and contents use separate remove calls, and each local removal is
				// followed by a broadcast of the same node.
				if(node.canChildren()){//디렉토리이면
					manager.removeDirectory(node.getUid());
					manager.broadcastRemoveDirectory(node);
				}else{//노드이면
					manager.removeContents(node.getUid());
					manager.broadcastRemoveContents(node);
				}
			}
		});
		menu.add(menuItem);	
	
		menuItem = new JMenuItem("Rename", KeyEvent.VK_R);
		icon = new ImageIcon("images/rename.png");
		menuItem.setIcon(icon);
		menuItem.setFont(new Font("Arial", Font.PLAIN, 11));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String newName = SwingUtil.showInputDialog(new JFrame(), "새로운 이름을 입력하세요");
				// The rename runs only when the dialog returns a non-null name; otherwise the node
				// is left unchanged.
				if(newName != null){
					int select = table.getSelectedRow();
					ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
					manager.rename(node, newName);
				}
			}
		});
		menu.add(menuItem);
		
		menu.addSeparator();
		
		icon = new ImageIcon("images/createdir.png"); 
		menuItem = new JMenuItem("Add Directory",icon);
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.setFont(new Font("Arial", Font.PLAIN, 11));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				String name = SwingUtil.showInputDialog(new JFrame(), "추가할 디렉토리 이름을 입력하세요");
				// A null name from the dialog ends the action before any directory is created.
				if(name == null){
					return;
				}
				String position = ((ServerExplorerTableModel)table.getModel()).getPosition();
				
				// The new directory is placed at the explorer's current position and owned by
				// "admin" before the manager adds it.
				Directory directory = new Directory(name);
				directory.setPath(position);
				directory.setOwner("admin");
				
				manager.addDirectory(directory);		
				
			}
		});
		menu.add(menuItem);
		

	}

	/**
	 * Both press and release are checked because Swing reports the popup trigger on press on some
	 * platforms and on release on others.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			menu.show(e.getComponent(),e.getX(), e.getY());
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		// A double click on a directory row navigates: the ".." entry goes to the parent, and any
		// other directory opens at its path plus name plus "/", so path "/a/" and name "b" gives
		// "/a/b/". Content rows do nothing.
		if(e.getClickCount() == 2){
			int select = table.getSelectedRow();
			ExplorerNode node = ((ServerExplorerTableModel)table.getModel()).getExplorerNode(select);
			if(node!=null){
				if(node.canChildren()){//디렉토리이면
					if(node.getName().equals("..")){
						((ServerExplorerTableModel)table.getModel()).getExplorer().goParent();
					}else{
						((ServerExplorerTableModel)table.getModel()).getExplorer().setPosition(node.getPath()+node.getName()+"/");
					}
				}
			}
		}
	}
	
}
