/*
 * Puts an explorer list model on the given UI's list and passes the selected value to the model's
 * select on each double click.
 */
package odgs.app.notuse;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double-click on an entry hands it to the model's select.
 */
public class ExplorerListController extends MouseAdapter {

	private ExplorerListUI ui;
	private ExplorerListModel model;
	
	public ExplorerListController(ExplorerListUI ui) {
		this.ui = ui;
	}
	
	/**
	 * The mouse listener is attached here and not in the constructor, so clicks are only handled
	 * after a model exists.
	 */
	public void setExplorer(ExplorerListModel model) {
		this.model = model;
		ui.explorerList.setModel(model);
		ui.explorerList.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			model.select(ui.explorerList.getSelectedValue());
		}
	}
}
