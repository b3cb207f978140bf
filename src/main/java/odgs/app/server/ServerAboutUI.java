/*
 * Shows a centered bold "Grid Server" title with an OK button below it. The button is public and
 * has no listener attached here, so its action comes from the hosting code.
 */
package odgs.app.server;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 서버 프로그램 정보 화면.
 */
public class ServerAboutUI extends JPanel {

	public ServerAboutUI() {
		initComponents();
	}

	private void initComponents() {
		title = new JLabel("Grid Server", SwingConstants.CENTER);
		okBtn = new JButton("OK");
		title.setFont(new Font("Arial", Font.BOLD, 14));
		setLayout(new BorderLayout());
		add(title, BorderLayout.CENTER);
		add(okBtn, BorderLayout.SOUTH);
	}

	private JLabel title;
	public JButton okBtn;
}
