package odgs.app.common;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * 검색 결과를 나열하는 테이블의 UI.
 */
public class SearchResultTableUI extends JPanel {

	public SearchResultTableUI() {
		initComponents();
	}

	private void initComponents() {
		resultTable = new JTable();
		jScrollPane1 = new JScrollPane(resultTable);
		setLayout(new BorderLayout());
		add(jScrollPane1, BorderLayout.CENTER);
	}

	public JScrollPane jScrollPane1;
	public JTable resultTable;
}
