/*
 * Builds the panel for the grid-node state table: a titled border, a scroll pane holding a JTable
 * in the centre, and a right-aligned label along the top. The table and label are public fields,
 * so a controller can set its own table model and label text once a server manager is available.
 */
package odgs.app.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class GridNodeStateTableUI extends JPanel {
	public GridNodeStateTableUI() {
		initComponents();
	}

	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		stateTable = new JTable();
		stateBar = new JLabel();

		setLayout(new BorderLayout());
		
		setBorder(BorderFactory.createTitledBorder(null, "GridNode State Table", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), new Color(0, 0, 0)));

		// Vertical scrolling is disabled, so rows past the visible height cannot be reached with a
		// scrollbar.
		jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPane1.setAlignmentX(3F);
		jScrollPane1.setAlignmentY(3F);

		// The table starts with four empty rows under four generic titles.
		// GridNodeStateTableUIController.setServerManager replaces this model with its own.
		stateTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPane1.setViewportView(stateTable);

		add(jScrollPane1, BorderLayout.CENTER);

		stateBar.setFont(new Font("Arial", Font.PLAIN, 11));
		stateBar.setHorizontalAlignment(SwingConstants.RIGHT);
		stateBar.setText("가입수 : 5   접속수 2 ");
		stateBar.setAlignmentX(5F);
		stateBar.setAlignmentY(5F);
		stateBar.setPreferredSize(new Dimension(127, 30));
		stateBar.setRequestFocusEnabled(false);
		add(stateBar, BorderLayout.NORTH);
		stateBar.getAccessibleContext().setAccessibleName("가입수 : 5   접속수 2    ");
	}

	public JLabel stateBar;
	public JScrollPane jScrollPane1;
	public JTable stateTable;
}
