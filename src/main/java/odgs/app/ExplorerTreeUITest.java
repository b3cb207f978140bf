/*
 * Builds a directory chain test/test3/test4/test5 beside test2 under the root, then shows it
 * through ExplorerTreeUI with its controller and an ExplorerTreeModel. After one second, a
 * background thread adds a directory named Thread so the tree's reaction can be seen.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.Directory;
import odgs.Explorer;
import odgs.app.notuse.ExplorerTreeController;
import odgs.app.notuse.ExplorerTreeModel;
import odgs.app.notuse.ExplorerTreeUI;

public class ExplorerTreeUITest {

    public static void main(String[] args) {
        
        final Explorer explorer = new Explorer(new Directory("/", ""));
        explorer.add(new Directory("test"));
        explorer.add(new Directory("test2"));
        // Each setPosition uses the full slash path from the root down to the directory just
        // created, so every add nests one level deeper. setPosition("/") returns to the root
        // before the view is built.
        explorer.setPosition("/test/");
        explorer.add(new Directory("test3"));
        explorer.setPosition("/test/test3/");
        explorer.add(new Directory("test4"));
        explorer.setPosition("/test/test3/test4/");
        explorer.add(new Directory("test5"));
        explorer.setPosition("/");
        
        JFrame f = SwingUtil.createJFrameOnExit(300, 400);
        f.setLocation(400, 200);
        ExplorerTreeUI ui = new ExplorerTreeUI();
        ExplorerTreeController controller = new ExplorerTreeController(ui);
        controller.setModel(new ExplorerTreeModel(explorer));
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
        
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    explorer.add(new Directory("Thread"));
                    System.out.println("added");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
        }).start();
    }

}
