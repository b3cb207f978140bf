/*
 * Fills an Explorer with nested directories and sized contents, then shows it in ExchangeViewUI
 * through ExplorerTableController and ExplorerTableModel. A background thread then adds three more
 * entries at one-second intervals, so the table's handling of changes can be seen. Executing an
 * entry only prints its name through DummyExecuteManager.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.app.client.ExchangeViewUI;
import odgs.app.client.ExplorerTableController;
import odgs.app.client.ExplorerTableModel;

public class ExplorerTableUITest {
    public static void main(String[] args) {
        final Explorer explorer = new Explorer(new Directory("/", ""));
        final Contents con1 = new Contents("TestContents1", "avi");
        // Sizes across the eight contents run from 1000000 up to 548000000, spanning several
        // orders of magnitude in the size column.
        con1.setSize(1000000);
        final Contents con2 = new Contents("TestContents2", "avi");
        con2.setSize(5000000);
        final Contents con3 = new Contents("TestContents3", "avi");
        con3.setSize(8000000);
        final Contents con4 = new Contents("TestContents4", "avi");
        con4.setSize(9000000);
        final Contents con5 = new Contents("TestContents5", "avi");
        con5.setSize(155000000);
        final Contents con6 = new Contents("TestContents6", "avi");
        con6.setSize(548000000);
        
        // con7 and con8 reuse the name TestContents6 and the size 548000000 of con6. As a result,
        // two entries with identical name and size are added after the move into TestDirectory4.
        final Contents con7 = new Contents("TestContents6", "avi");
        con7.setSize(548000000);
        final Contents con8 = new Contents("TestContents6", "avi");
        con8.setSize(548000000);
        
        final Directory dir1 = new Directory("TestDirectory1");
        final Directory dir2 = new Directory("TestDirectory2");
        final Directory dir3 = new Directory("TestDirectory3");
        final Directory dir4 = new Directory("TestDirectory4");
        final Directory dir5 = new Directory("TestDirectory5");
        final Directory dir6 = new Directory("TestDirectory6");
        final Directory dir7 = new Directory("TestDirectory7");
        
        explorer.add(con1);
        explorer.add(dir1);
        explorer.add(con2);
        explorer.add(dir2);
        // setPosition receives bare directory names here, unlike the slash paths used in the list
        // and tree tests.
        explorer.setPosition("TestDirectory1");
        explorer.add(dir3);
        explorer.add(dir4);
        explorer.add(con3);
        explorer.add(con4);
        explorer.setPosition("TestDirectory4");
        explorer.add(dir5);
        explorer.add(dir6);
        explorer.add(con7);
        explorer.add(con8);
        // The two goParent calls undo the two setPosition moves before the view is built, so later
        // additions land at the starting level.
        explorer.goParent();
        explorer.goParent();
        
        ExchangeViewUI ui = new ExchangeViewUI();
        ExplorerTableController controller = new ExplorerTableController(ui);
        // The model wraps the same Explorer object that setExplorer receives and that the
        // background thread later changes.
        controller.setModel(new ExplorerTableModel(explorer));
        controller.setExecuteManager(new DummyExecuteManager());
        controller.setExplorer(explorer);
        
        JFrame f = SwingUtil.createJFrameOnExit(900, 400);
        f.setLocation(400, 200);
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
        
            
        // Adds con5 at about 1 s, con6 at 2 s and dir7 at 3 s, all from this thread rather than
        // the Swing event thread. An interrupt skips whichever additions remain.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    explorer.add(con5);
                    Thread.sleep(1000);
                    explorer.add(con6);
                    Thread.sleep(1000);
                    explorer.add(dir7);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
            }
            
        }).start();
    
    
    }
}
