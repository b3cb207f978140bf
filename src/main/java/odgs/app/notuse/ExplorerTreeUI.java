/*
 * Panel that holds a JTree inside a scroll pane filling its BorderLayout centre; both components
 * are public so a controller can set the model and listeners.
 */
package odgs.app.notuse;

import javax.swing.JPanel;

public class ExplorerTreeUI extends JPanel{
	
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JTree explorerTree;
	
    public ExplorerTreeUI() {
        initComponents();
	}
	
	private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        explorerTree = new javax.swing.JTree();
        setLayout(new java.awt.BorderLayout());
        
		jScrollPane1.setViewportView(explorerTree);
        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

}
