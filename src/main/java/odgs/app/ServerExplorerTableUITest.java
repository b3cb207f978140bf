/*
 * Drives the server explorer table with a dummy server manager backed by a FileDBManager,
 * simulating three users who each join, log in and upload one contents entry. The controller is
 * given the dummy before any thread starts, and each thread sleeps a different time, so the three
 * users' events arrive one second apart in the order aa, bb, cc.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.Contents;
import odgs.SelectGridNode;
import odgs.app.server.ServerExplorerTableController;
import odgs.app.server.ServerExplorerTableUI;
import odgs.manager.filedb.FileDBManager;
import odgs.transaction.ContentsAddTransaction;

public class ServerExplorerTableUITest {

	

	public static void main(String[] args) {
		JFrame f = SwingUtil.createJFrameOnExit(600, 200);
		f.setLocation(400, 200);
		FileDBManager db = new FileDBManager("aaa",false,false);
		final DummyServerManager dummy = new DummyServerManager();
		dummy.setDBManager(db);
		ServerExplorerTableUI ui = new ServerExplorerTableUI();
		ServerExplorerTableController controller = new ServerExplorerTableController(ui);
		controller.setServerManager(dummy);
		f.getContentPane().add(ui,BorderLayout.CENTER);
		f.validate();
		
		// Each thread repeats the same sequence: join, login, build a ContentsAddTransaction whose
		// source is a contents of size 10000, request storage through useStorage, then
		// addContents; only the ids, names and numbers differ.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					
					dummy.join("aa",15000);
					dummy.login("aa","123");
					ContentsAddTransaction tran = new ContentsAddTransaction((long)0);
					Contents con = new Contents("fff","/","avi");
					con.setSize(10000);
					tran.setSource(con);
					
					// The SelectGridNode carries the same id, password and transaction used above,
					// linking this storage request to this user's upload of con.
					dummy.useStorage(new SelectGridNode("aa",tran,"123",0,10000));
					dummy.addContents(con);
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
					dummy.join("bb",55000);
					dummy.login("bb","123");
					ContentsAddTransaction tran = new ContentsAddTransaction((long)0);
					Contents con = new Contents("eee","/","avi");
					con.setSize(10000);
					tran.setSource(con);
					
					dummy.useStorage(new SelectGridNode("bb",tran,"123",0,30000));
					dummy.addContents(con);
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
					dummy.join("cc",95000);
					dummy.login("cc","123");
					ContentsAddTransaction tran = new ContentsAddTransaction((long)0);
					Contents con = new Contents("ddd","/","avi");
					con.setSize(10000);
					tran.setSource(con);
					
					dummy.useStorage(new SelectGridNode("cc",tran,"123",0,50000));
					dummy.addContents(con);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	

}
