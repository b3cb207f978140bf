/*
 * Builds a small in-memory Explorer tree, shows an empty search result table in a window, then
 * runs a name search and feeds each match into the table model one at a time. The controller ties
 * the table UI to the model, the explorer and an ExecuteManager, so rows added to the model
 * afterwards are what the window displays.
 */
package odgs.app;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.app.common.SearchResultTableController;
import odgs.app.common.SearchResultTableModel;
import odgs.app.common.SearchResultTableUI;
import odgs.listener.ExplorerListener;
import odgs.manager.ExecuteManager;

public class SearchResultTableUITest {

	public static void main(String[] args) {
		
		Explorer explorer = new Explorer(new Directory("/",""));
		explorer.add(new Directory("test"));
		explorer.add(new Directory("test2"));
		explorer.add(new Directory("abc"));

		explorer.add(new Contents("test","avi"));
		
		explorer.setPosition("/test/");
		explorer.add(new Directory("test2"));
		explorer.goParent();
		// Registered only after setPosition and goParent have run, so those two moves are not
		// printed by this listener.
		explorer.addExplorerModifyListener(new ExplorerListener() {
			
			@Override
			public void setedPosition(String position) {
				System.out.println(position);
			}
		
			@Override
			public void removed(ExplorerNode parent, ExplorerNode node) {}
		
			@Override
			public void moved(ExplorerNode node) {}
		
			@Override
			public void modified(ExplorerNode node) {}
		
			@Override
			public void copied(ExplorerNode node) {}
		
			@Override
			public void added(ExplorerNode parent, ExplorerNode node) {}
		});
	    JFrame f = SwingUtil.createJFrameOnExit(300, 400);
        f.setLocation(400, 200);
		
		SearchResultTableModel model = new SearchResultTableModel();
		
		SearchResultTableUI ui = new SearchResultTableUI();
		
		
		SearchResultTableController controller = new SearchResultTableController(ui);
		
		controller.setModel(model, explorer, new ExecuteManager());
		f.getContentPane().add(ui,BorderLayout.CENTER);
		f.validate();
		
		// Runs on the main thread after the frame is shown; the one-second sleep before each
		// addNode spaces the rows out so they appear one by one.
		List<ExplorerNode> nodes = explorer.findByName("st");
		for(final ExplorerNode node : nodes)
		{
			try {
				Thread.sleep(1000);
				model.addNode(node);
				System.out.println("추가");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		
		
	}
}
