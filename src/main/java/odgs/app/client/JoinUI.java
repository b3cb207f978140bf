/*
 * A join form with an id field, a field for the allowed size in MB, and a Join button. The fields
 * and the button are public and no listener is attached here, so reading the input and handling
 * the click happen elsewhere.
 */
package odgs.app.client;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 그리드 시스템 가입 화면. 아이디와 허용 용량(MB)을 입력한다.
 */
public class JoinUI extends JPanel {

	public JoinUI() {
		initComponents();
	}

	private void initComponents() {
		idLabel = new JLabel("ID");
		sizeLabel = new JLabel("허용용량(MB)");
		joinIDText = new JTextField();
		allowedSizeText = new JTextField();
		joinBtn = new JButton("Join");

		// With a null layout nothing is sized automatically, so each component gets its own
		// setBounds: labels at x 15, inputs at x 110, and rows 35 pixels apart.
		setLayout(null);
		idLabel.setFont(new Font("굴림", Font.PLAIN, 11));
		add(idLabel);
		idLabel.setBounds(15, 15, 90, 25);
		add(joinIDText);
		joinIDText.setBounds(110, 15, 160, 25);

		sizeLabel.setFont(new Font("굴림", Font.PLAIN, 11));
		add(sizeLabel);
		sizeLabel.setBounds(15, 50, 90, 25);
		add(allowedSizeText);
		allowedSizeText.setBounds(110, 50, 160, 25);

		joinBtn.setFont(new Font("Arial", Font.PLAIN, 11));
		add(joinBtn);
		joinBtn.setBounds(110, 85, 80, 25);
	}

	private JLabel idLabel;
	private JLabel sizeLabel;
	public JTextField joinIDText;
	public JTextField allowedSizeText;
	public JButton joinBtn;
}
