package odgs.app.notuse;

import javax.swing.JPanel;

/**
 * Panel with a scrollable JList filling the center; the list is public so a controller can set its
 * model.
 */
public class ExplorerListUI extends JPanel{
	
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JList explorerList;
	
    public ExplorerListUI() {
        initComponents();
	}
	
	private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        explorerList = new javax.swing.JList();
        setLayout(new java.awt.BorderLayout());
        
		jScrollPane1.setViewportView(explorerList);
        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

}
