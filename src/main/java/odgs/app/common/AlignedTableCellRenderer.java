package odgs.app.common;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 셀의 내용을 가운데 정렬해서 그리는 렌더러.
 */
public class AlignedTableCellRenderer extends DefaultTableCellRenderer {

	public AlignedTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
