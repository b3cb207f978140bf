/*
 * Builds the server explorer panel: the explorer table component fills the center, and a small
 * status label sits below it, all inside a titled border. Both children are public fields, so
 * other code can reach in and drive them directly.
 */
package odgs.app.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import odgs.app.client.ExplorerTableUI;

/**
 * <p>서버 영역의 탐색기를 표시하는 UI</p> 
 *
 */
public class ServerExplorerTableUI extends JPanel {
	
	/**
	 * @uml.property  name="explorer"
	 * @uml.associationEnd  
	 */
	public ExplorerTableUI explorer = new ExplorerTableUI();
	
	/**
	 * @uml.property  name="stateBar"
	 * @uml.associationEnd  
	 */
	public JLabel stateBar = new JLabel();
	
	/**
	 * constructor
	 */
	public ServerExplorerTableUI(){
		
		stateBar.setFont( new Font("굴림", Font.PLAIN, 11) );
		
		setLayout( new BorderLayout() );
		// The string constraints "Center" and "South" are the BorderLayout.CENTER and
		// BorderLayout.SOUTH names.
		add( "Center", explorer );
		add( "South", stateBar );
		
		this.setBorder( BorderFactory.createTitledBorder(null, "Explorer Table", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial",Font.PLAIN,11), new Color(0,0,0)) );
		
	}

}
