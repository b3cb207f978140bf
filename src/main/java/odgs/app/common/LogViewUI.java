/*
 * Titled panel that holds a text area inside a scroll pane, with the caption passed to the
 * constructor shown in the border; view and scroller are public so callers can write text or
 * adjust scrolling directly.
 */
package odgs.app.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class LogViewUI extends JPanel {

	public LogViewUI(String title) {
		// title must be set before initComponents, because the border created there reads it.
		this.title = title;
		initComponents();
	}

	private void initComponents() {
		view = new JTextArea();
		scroller = new JScrollPane(view);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), new Color(0, 0, 0)));
		view.setColumns(20);
		view.setRows(5);
		add(scroller, java.awt.BorderLayout.CENTER);
	}
	
	private String title;
	public JScrollPane scroller;
	public JTextArea view;
}
