/*
 * Builds a horizontal split pane with the local file view on the left and, on the right, the
 * upload and download button column beside the grid explorer table. The three inner panels exist
 * only as local variables, so the public fields copied from them are the only way controllers
 * reach the drive box, tables, path fields and buttons.
 */
package odgs.app.client;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * 로컬 탐색기, 업로드/다운로드 버튼, 그리드 탐색기를 나란히 놓은 화면.
 * 필드는 각 부분 UI의 컴포넌트를 가리킨다.
 */
public class ExchangeViewUI extends JPanel {

	public ExchangeViewUI() {
		initComponents();
	}

	private void initComponents() {
		LocalFileSystemViewUI local = new LocalFileSystemViewUI();
		ButtonPanelUI buttons = new ButtonPanelUI();
		ExplorerTableUI grid = new ExplorerTableUI();

		localDriver = local.driverBox;
		localTable = local.explorerTable;
		localPath = local.path;
		uploadBtn = buttons.add;
		downloadBtn = buttons.get;
		gridTable = grid.explorerTable;
		gridPath = grid.pathField;

		JPanel right = new JPanel(new BorderLayout());
		// The width is fixed at 55 pixels; the height of 0 does not matter because the WEST slot
		// of a BorderLayout stretches the column to the panel's height.
		buttons.setPreferredSize(new Dimension(55, 0));
		right.add(buttons, BorderLayout.WEST);
		right.add(grid, BorderLayout.CENTER);

		jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, local, right);
		// The divider starts 400 pixels from the left, which gives the local view its starting
		// width.
		jSplitPane1.setDividerLocation(400);
		jSplitPane1.setDividerSize(5);
		setLayout(new BorderLayout());
		add(jSplitPane1, BorderLayout.CENTER);
	}

	private JSplitPane jSplitPane1;
	public JComboBox localDriver;
	public JTable localTable;
	public JTextField localPath;
	public JButton uploadBtn;
	public JButton downloadBtn;
	public JTable gridTable;
	public JTextField gridPath;
}
