package odgs.app.common;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 검색 결과를 나열하는 테이블의 UI.
 */
public class SearchResultTableUI extends JPanel {

	public SearchResultTableUI() {
		initComponents();
	}

	private void initComponents() {
		resultTable = new JTable();
		// SearchResultTableController reads column 0's class before it sets its own model.
		resultTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPane1 = new JScrollPane(resultTable);
		setLayout(new BorderLayout());
		add(jScrollPane1, BorderLayout.CENTER);
	}

	public JScrollPane jScrollPane1;
	public JTable resultTable;
}
