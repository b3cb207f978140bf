/*
 * Panel that shows one status label, gridState, filling the centre of a BorderLayout; the label is
 * public so other code can change its text after construction.
 */
package odgs.app.common;

import javax.swing.JPanel;

public class GridStateUI extends JPanel{
	
	private javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JLabel gridState;
	
    public GridStateUI() {
        initComponents();
	}
	
    @SuppressWarnings("unchecked")
	private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        gridState = new javax.swing.JLabel();
        gridState.setFont(new java.awt.Font("굴림", 0, 11)); // NOI18N

        setLayout(new java.awt.BorderLayout());

        gridState.setText("GridState");
        add(gridState, java.awt.BorderLayout.CENTER);
    }
}
