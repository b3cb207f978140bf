/*
 * Shows GridNodeStateTableUI bound to a DummyServerManager backed by a FileDBManager. Three
 * threads with staggered sleeps then drive join, login and logout calls on that manager, so the
 * table's updates can be seen as they happen.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.app.server.GridNodeStateTableUI;
import odgs.app.server.GridNodeStateTableUIController;
import odgs.manager.filedb.FileDBManager;

public class GridNodeStateTableUITest {
    public static void main(String[] args) {
        JFrame f = SwingUtil.createJFrameOnExit(600, 400);
        f.setLocation(400, 200);
        
        final DummyServerManager dummy = new DummyServerManager();
        dummy.setDBManager(new FileDBManager("aaa", false, false));
        GridNodeStateTableUI ui = new GridNodeStateTableUI();
        final GridNodeStateTableUIController controller = new GridNodeStateTableUIController(ui);
        controller.setServerManager(dummy);
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
        
        // Timeline across the three threads, in ms after start: bb joins at 1200, cc at 2000, bb
        // logs in at 2700, aa joins at 2800, cc logs in at 3000, logout("cc") at 4200, aa logs in
        // at 4300, logout("bb") at 5000, and aa logs out at 5800. The second and third threads
        // each log out a node joined by another thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2800);
                    dummy.join("aa", 10200);
                    Thread.sleep(1500);
                    dummy.login("aa", "203.0.113.1");
                    Thread.sleep(1500);
                    dummy.logout("aa");
                    
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1200);
                    dummy.join("bb", 41000);
                    Thread.sleep(1500);
                    dummy.login("bb", "203.0.113.2");
                    Thread.sleep(1500);
                    dummy.logout("cc");
                    
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                    dummy.join("cc", 4000);
                    Thread.sleep(1000);
                    dummy.login("cc", "203.0.113.3");
                    Thread.sleep(2000);
                    dummy.logout("bb");
                    Thread.sleep(1000);
                    // Logs aa in a second time with a different address, about 200 ms after the
                    // first thread logged it out at 5800.
                    dummy.login("aa", "203.0.113.4");
                    
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        
    }
}
