/*
 * Shows a LogViewUI through a ServerManagerLogViewController attached to a DummyServerManager.
 * Four threads then call log at staggered times, so lines arriving from several threads can be
 * seen together.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.app.common.LogViewUI;
import odgs.app.server.ServerManagerLogViewController;

public class LogUITest {

    public static void main(String[] args) {
        JFrame f = SwingUtil.createJFrameOnExit(600, 200);
        f.setLocation(400, 200);
        
        final DummyServerManager dummy = new DummyServerManager();
        LogViewUI ui = new LogViewUI("서버 시스템 로그");
        ServerManagerLogViewController controller = new ServerManagerLogViewController(ui);
        controller.setServerManager(dummy);
        
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
        
        // Each message starts with its scheduled delay in ms, giving this arrival order: 1000 aa,
        // then 1500 cc and dd together, 2000 aa2 and bb together, 2500 cc2, 2501 dd2 and 3000 bb2.
        // The view's order can be compared against it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    dummy.log("1000 Logaa Test!!! : 2007.10.23");
                    Thread.sleep(1000);
                    dummy.log("2000 Logaa2 Test!!! : 2007.10.23");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                    dummy.log("2000 Logbb Test!!! : 2007.10.23");
                    Thread.sleep(1000);
                    dummy.log("3000 Logbb2 Test!!! : 2007.10.23");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        // The third and fourth threads both log first at 1500 ms, so those two calls reach the
        // manager at nearly the same moment.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1500);
                    dummy.log("1500 Logcc Test!!! : 2007.10.23");
                    Thread.sleep(1000);
                    dummy.log("2500 Logcc2 Test!!! : 2007.10.23");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1500);
                    dummy.log("1500 Logdd Test!!! : 2007.10.23");
                    // The second sleep of 1001 ms puts dd2 at 2501, one millisecond after cc2.
                    Thread.sleep(1001);
                    dummy.log("2501 Logdd2 Test!!! : 2007.10.23");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
