/*
 * A titled panel with an empty JTable inside a scroll pane. No model is set here, so a controller
 * has to supply one before any rows appear.
 */
package odgs.app.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * 진행중인 트랜젝션을 나열하는 테이블의 UI.
 */
public class TransactionTableUI extends JPanel {

	public TransactionTableUI() {
		initComponents();
	}

	private void initComponents() {
		transactionTable = new JTable();
		jScrollPane1 = new JScrollPane(transactionTable);
		setLayout(new BorderLayout());
		// The title uses 11-point Arial in black, at the default justification and position.
		setBorder(BorderFactory.createTitledBorder(null, "Transaction Table", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), new Color(0, 0, 0)));
		add(jScrollPane1, BorderLayout.CENTER);
	}

	public JScrollPane jScrollPane1;
	public JTable transactionTable;
}
