/*
 * Opens two state graph windows, one for login state and one for overall grid state, both fed by
 * the same dummy server manager, then changes that manager's users over time. Three users join
 * synchronously before any thread starts; timed threads then log two of them in, join a fourth
 * user and log one out.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.app.server.GridNodeStateGraphController;
import odgs.app.server.GridStateGraphController;
import odgs.app.server.StateGraphUI;
import odgs.manager.filedb.FileDBManager;

public class StateGraphUITest {

	
	public static void main(String[] args) {
		JFrame f = SwingUtil.createJFrameOnExit(300, 400);
		
		f.setLocation(400, 200);
		final DummyServerManager dummy = new DummyServerManager();
		dummy.setDBManager(new FileDBManager("aaa",false,false));
		StateGraphUI ui = new StateGraphUI("Login State Graph");
		

		GridNodeStateGraphController controller = new GridNodeStateGraphController(ui);
		controller.setServerManager(dummy);
		f.getContentPane().add(ui,BorderLayout.CENTER);
		f.validate();
		JFrame f2 = SwingUtil.createJFrameOnExit(300, 400);
		f2.setLocation(800, 200);
		StateGraphUI ui2 = new StateGraphUI("System State Graph");
		GridStateGraphController controller2 = new GridStateGraphController(ui2);
		controller2.setServerManager(dummy);
		
		// These joins run after both controllers have been given the dummy and before f2 receives
		// its graph panel.
		dummy.join("aa",920000);
		dummy.join("bb",420000);
		dummy.join("cc",520000);
		
		f2.getContentPane().add(ui2,BorderLayout.CENTER);
		f2.validate();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					
					dummy.login("aa","123");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					
					dummy.login("bb","123");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();

		// This thread and the bb login thread both sleep 2000 ms, so their relative order is not
		// fixed; the bb logout at 3000 ms comes after that login.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					
					dummy.join("ee",300050);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					
					dummy.logout("bb");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
}
