/*
 * Shows a transaction table over a dummy transaction manager and fires four operations from
 * separate timed threads to watch rows appear. The dummy network manager is built from the
 * transaction manager itself, so the manager must exist before setNetworkManager; the resource
 * manager is set before the model wraps the manager.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.Directory;
import odgs.app.client.TransactionTableController;
import odgs.app.client.TransactionTableModel;
import odgs.app.client.TransactionTableUI;
import odgs.manager.ResourceManager;

public class TransactionTableUITest {

	public static void main(String[] args) {
		final DummyTransactionManager manager = new DummyTransactionManager();
		manager.setNetworkManager(new DummyNetworkManager(manager));
		manager.setResourceManager(new ResourceManager());
		JFrame f = SwingUtil.createJFrameOnExit(300, 400);
		f.setLocation(400, 200);
		TransactionTableUI ui = new TransactionTableUI();
		TransactionTableController controller = new TransactionTableController(ui);
		controller.setModel(new TransactionTableModel(manager));
		f.getContentPane().add(ui,BorderLayout.CENTER);
		f.validate();
		
		// Threads fire at 1, 2, 4 and 5 seconds for makeDirectory, removeDirectory, move and
		// rename; each catches any Exception and prints its stack trace, so one failing operation
		// does not stop the others.
		Thread addThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					
					manager.makeDirectory(new Directory("test"));
					System.out.println("추가 했따?1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		addThread.start();

		Thread removeThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					
					manager.removeDirectory(new Directory("2"));
					System.out.println("추가 했따?2");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		removeThread.start();
		Thread moveThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
					
					manager.move(new Directory("4"), "/test/");
					System.out.println("추가 했따?4");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		moveThread.start();

		Thread renameThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
					
					// rename is handed a Contents and a path string in the same form that move
					// receives as its target.
					manager.rename(new Contents("5","avi"), "/test/");
					System.out.println("추가 했따?5");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		renameThread.start();
	}
}
