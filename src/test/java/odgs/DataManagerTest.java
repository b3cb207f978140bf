/*
 * Tests DataManager's listener wiring by overriding join so that no network traffic happens. One
 * override fires the error event with ID_IS_EXIST and the other fires the joined event. Each test
 * then checks that the matching callback ran on the same thread before the assert. Four test
 * methods are empty and pass trivially.
 */
package odgs;

import junit.framework.TestCase;

import odgs.listener.DataManagerListener;
import odgs.manager.DataManager;
import odgs.manager.NetworkManager;

public class DataManagerTest extends TestCase{

	public void testLogin() {
	}

	public void testLoginError() {
	}
	
	public void testJoinError()
	{
		DataManager manager = new DataManager(){
			@Override
			public void join(String id, long size){
		   		notifyErrorEvent(Result.ID_IS_EXIST);
			}
		};
		manager.setNetworkManager(new NetworkManager());
		manager.addDataManagerListener(new DataManagerListener(){
			
			@Override
			public void error(int error) {
				isTest = true;
			}

			@Override
			public void serverConnected(Connection con) {
			}

			@Override
			public void stateChanged(GridState state) {
			}

			@Override
			public void explorerChanged(Explorer explorer) {
			}

			@Override
			public void joined(GridState state, Explorer explorer, String id) {
				
			}

			@Override
			public void logined(GridState state, Explorer explorer) {
			}

			@Override
			public void log(String log) {
			}
		});
		
		// join runs the override, so error is called synchronously before the assert. isTest is
		// not reset here; it starts false because JUnit 3 builds a fresh instance for each test
		// method.
		manager.join("id", 1024);
		assertTrue(isTest);
		
	}
	
	private boolean isTest;
	public void testJoin()
	{
		isTest = false;
	DataManager manager = new DataManager(){
		@Override
		public void join(String id, long size){
    		// The listener ignores the arguments passed here and only records that joined was
    		// called.
    		notifyJoinedEvent(new Explorer(),null,"");
		}
	};
	manager.setNetworkManager(new NetworkManager());
	manager.addDataManagerListener(new DataManagerListener(){
		@Override
		public void stateChanged(GridState state) {
		}
		
		@Override
		public void error(int error) {
		}
		
		@Override
		public void serverConnected(Connection con) {
		}
		
		@Override
		public void explorerChanged(Explorer explorer) {
		}
		
		@Override
		public void joined(GridState state, Explorer explorer, String id) {
			isTest = true;
		}
		
		@Override
		public void logined(GridState state, Explorer explorer) {
		}

		@Override
		public void log(String log) {
		}
	});
	
	manager.join("id", 1024);
	assertTrue(isTest);
		
	}
	
	public void testRequestGridState() {
	}
	
	public void testRequestExplorer() {
	}

}
