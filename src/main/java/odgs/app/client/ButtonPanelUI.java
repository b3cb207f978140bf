/*
 * A narrow panel holding two small arrow buttons at fixed pixel positions.
 */
package odgs.app.client;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanelUI extends JPanel {
	public ButtonPanelUI() {
		initComponents();
	}
	public JButton get;
	public JButton add;
	private void initComponents() {
		add = new JButton();
		get = new JButton();

		//======== this ========
		setLayout(null);

		//---- add ----
		add.setFont(new Font("\uad74\ub9bc", Font.PLAIN, 10));
		add.setText("\u25b6");
		add(add);
		// With a null layout these bounds are the only placement; get sits 40 pixels above add.
		add.setBounds(5, 190, 45, 30);

		//---- get ----
		get.setFont(new Font("\uad74\ub9bc", Font.PLAIN, 10));
		get.setText("\u25c0");
		add(get);
		get.setBounds(5, 150, 45, 30);
	}

}
