/*
 * Builds a small Explorer tree and shows it through ExplorerListUI with its controller and model.
 * One second later, another thread adds a contents item so the list's reaction to a change can be
 * seen. Executing an item goes to DummyExecuteManager, which only prints its name.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.app.notuse.ExplorerListController;
import odgs.app.notuse.ExplorerListModel;
import odgs.app.notuse.ExplorerListUI;

public class ExplorerListTest {

    public static void main(String[] args) {
        final Explorer explorer = new Explorer(new Directory("/", ""));
        explorer.add(new Directory("test"));
        explorer.add(new Directory("test3"));
        explorer.add(new Contents("test", "avi"));
        // setPosition takes the absolute path "/test/", so test2 is created inside test. goParent
        // then moves back up before the UI is built.
        explorer.setPosition("/test/");
        explorer.add(new Directory("test2"));
        explorer.goParent();
        
        
        JFrame f = SwingUtil.createJFrameOnExit(300, 400);
        f.setLocation(400, 200);
        ExplorerListUI ui = new ExplorerListUI();
        ExplorerListController controller = new ExplorerListController(ui);
        ExplorerListModel model = new ExplorerListModel(explorer);
        // Here the execute manager is given to the model, while the table test hands it to the
        // controller.
        model.setExecuteManager(new DummyExecuteManager());
        controller.setExplorer(model);
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("Tested!!");
                // This runs off the Swing event thread about 1000 ms after start and adds "tested"
                // at whatever position the Explorer holds then.
                explorer.add(new Contents("tested", "avi"));
            }
            
        }).start();
    }

}
