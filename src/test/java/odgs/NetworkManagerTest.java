/*
 * Exercises NetworkManager over real loopback sockets, covering inbound connections, outbound peer
 * and server connections, and the events fired when either side drops. Each test registers an
 * anonymous listener whose callback flips a flag, then sleeps so the background threads of the
 * manager or the Acceptor can act, then asserts the flags and the connection bookkeeping. Results
 * depend on those pauses being long enough, and each test dials a different port so the tests in
 * one run don't clash.
 */
package odgs;

import java.io.IOException;
import java.net.Socket;

import junit.framework.TestCase;

import odgs.listener.AcceptorListener;
import odgs.listener.NetworkManagerListener;
import odgs.manager.NetworkManager;

public class NetworkManagerTest extends TestCase 
{
	/**
	 * These are volatile because the callbacks set them on listener threads while the test thread
	 * reads them after sleeping; without volatile, the reads need not see the writes.
	 */
	volatile boolean isTest;
	volatile boolean isTest2;
	/**
	 * Only isTest is reset here; the tests that use isTest2 clear it themselves.
	 */
	protected void setUp() throws Exception 
	{
		isTest = false;
	}


	
	public void testNetworkManagerGetConnection()
	{
		isTest = false;
		NetworkManager nm = new NetworkManager();
		// The test only dials the first of the two ports.
		nm.open(7772, 7771);
		// The listener is registered before the client socket below exists, so connected() already
		// has a listener when that socket is accepted.
		nm.addNetworkManagerListener(new NetworkManagerListener()
		{
			
			
			public void opened(int port) 
			{
			}
			
			
			public void error(int error) 
			{
				 
				
			}
			


			
			public void disconnectedServer(Connection con) 
			{
				 
				
			}


			
			public void disconnected(Connection con) 
			{
				 
				
			}


			
			public void connected(Connection con) 
			{
				isTest = true;
				
			}
			


			
			public void connectedServer(Connection connection) 
			{
				
			}
			
			
			
		});
		try 
		{
			Thread.sleep(1000);
			Socket sock = new Socket("127.0.0.1", 7772);
			Thread.sleep(1000);
			assertTrue(isTest);
			assertEquals(nm.getConnectionSize(), 1);
			assertNotNull(nm.getConnection("127.0.0.1"));
			assertEquals(nm.getConnection("127.0.0.1").getIP(), "127.0.0.1");
		}
		catch (Exception e) 
		{
			 // Assertion failures are Errors, not Exceptions, so they still fail the test; I/O and
			 // interrupt errors end up here and fail it too.
			 fail(e.toString());
		}
		
		
	}

	public void testNetworkManagerConnectServer()
	{
		isTest = false;
		isTest2 = false;
		try 
		{
			// The Acceptor plays the remote side, accepting on 7776, the port that connectToServer
			// dials below.
			Acceptor ac = new Acceptor(7776, 0);
			ac.addAcceptorListener(new AcceptorListener()
			{
				
				
				public void accepted(Socket socket) 
				{
					isTest = true;
					
				}
				
				public void pdaAccepted(Socket socket) 
				{
				}
				
			});
			// The Acceptor runs on its own thread so that accepting does not block the test
			// thread.
			Thread thread = new Thread(ac);
			thread.start();
			// The pause lets the Acceptor bind its port before the manager dials; dialing first
			// could find nothing listening.
			Thread.sleep(1000);
			NetworkManager nm = new NetworkManager();
			nm.addNetworkManagerListener(new NetworkManagerListener()
			{

				
				public void disconnectedServer(Connection con) 
				{
					
				}

				public void opened(int port) 
				{
					
				}

				
				
				public void error(int error) 
				{
					
				}

				
				public void disconnected(Connection con) 
				{
					
				}

				
				public void connected(Connection con) 
				{
					
				}

				
				public void connectedServer(Connection connection) 
				{
					isTest2 = true;
					
				}
				
			});
			
			// accepted() runs on the acceptor's thread, so the pause lets it fire.
			nm.connectToServer("127.0.0.1", 7776);
			Thread.sleep(1000);
			assertTrue(isTest);
			// Only connectedServer sets isTest2, not connected, so this checks that a server link
			// is reported as a server link.
			assertTrue(isTest2);
			assertNotNull(nm.getServerConnection());
		}
		catch (Exception e) 
		{
			fail(e.toString());
		}
 
		
		
	}	
	
	public void testNetworkManagerOpen()
	{
		isTest = false;
		NetworkManager nm = new NetworkManager();
		nm.open(7777, 7778);
		nm.addNetworkManagerListener(new NetworkManagerListener()
		{

			
			public void opened(int port) 
			{
				
			}

			
			
			public void error(int error) 
			{
				 
				
			}


	

			
			public void disconnected(Connection con) 
			{
				 
				
			}


			
			public void connected(Connection con) 
			{
				isTest = true;
				
			}


			
			public void connectedServer(Connection connection) 
			{
				
			}

			
			public void disconnectedServer(Connection con) 
			{
				
			}
			
			
			
		});
		try 
		{
			Thread.sleep(1000);
			Socket sock = new Socket("127.0.0.1", 7777);
			Thread.sleep(1000);
		}
		catch (Exception e) 
		{
			 fail(e.toString());
		}
		// The pause after the connect lets the manager's accept thread fire connected().
		assertTrue(isTest);
		// Exactly one connection must be counted for the one client socket.
		assertEquals(nm.getConnectionSize(), 1);
	}
	/**
	 * Unlike connectToServer, connect must report through connected() and count the link among the
	 * ordinary connections.
	 */
	public void testNetworkManagerConnect()
	{
		isTest = false;
		isTest2 = false;
		try 
		{
			Acceptor ac = new Acceptor(7775, 7776);
			ac.addAcceptorListener(new AcceptorListener()
			{
				
				
				public void accepted(Socket socket) 
				{
					isTest = true;
					
				}
				
				public void pdaAccepted(Socket socket) 
				{
				}
				
			});
			Thread thread = new Thread(ac);
			thread.start();
			Thread.sleep(1000);
			NetworkManager nm = new NetworkManager();
			nm.addNetworkManagerListener(new NetworkManagerListener()
			{

				
				public void disconnectedServer(Connection con) 
				{
					
				}

				public void opened(int port) 
				{
					
				}

				
				
				public void error(int error) 
				{
					
				}

				
				public void disconnected(Connection con) 
				{
					
				}

				
				public void connected(Connection con) 
				{
					isTest2 = true;
					
				}

				
				public void connectedServer(Connection connection) 
				{
					
				}
				
			});
			
			nm.connect("127.0.0.1", 7775);
			Thread.sleep(1000);
			assertTrue(isTest);
			assertTrue(isTest2);
			// The outbound link appears in the same count that inbound sockets use.
			assertEquals(nm.getConnectionSize(), 1);
		}
		catch (Exception e) 
		{
			fail(e.toString());
		}
	}
	
	public void testNetworkManagerDisconnectedEvent()
	{
		isTest = false;
		NetworkManager nm = new NetworkManager();
		nm.open(7773, 7774);
		nm.addNetworkManagerListener(new NetworkManagerListener()
		{

			
			public void opened(int port) 
			{
				
			}

			
			
			public void error(int error) 
			{
				 
				
			}


	

			
			public void disconnected(Connection con) 
			{
				isTest = true;
				
			}


			
			public void connected(Connection con) 
			{
				 
				
			}


			
			public void connectedServer(Connection connection) 
			{
				
			}

			
			public void disconnectedServer(Connection con) 
			{
				
			}
			
			
			
		});
		try 
		{
			Thread.sleep(1000);
			Socket sock = new Socket("127.0.0.1", 7773);
			// The count is checked with no pause after the Socket constructor returns, so the
			// manager must already have registered the accepted socket by then.
			assertEquals(nm.getConnectionSize(), 1);
			Thread.sleep(1000);
			sock.close();
			// The long wait gives the manager time to detect the closed socket and drop it;
			// afterwards the count must be back to 0 and disconnected() must have fired.
			Thread.sleep(20000);
			assertEquals(nm.getConnectionSize(), 0);
			assertTrue(isTest);
		}
		catch (Exception e) 
		{
			 fail(e.toString());
		}
	}	
	
	public void testNetworkManagerDisconnectedServerEvent()
	{
		isTest = false;
		try 
		{
			Acceptor ac = new Acceptor(7770, 7774);
			ac.addAcceptorListener(new AcceptorListener()
			{
				
				
				public void accepted(Socket socket) 
				{
					try 
					{
						// Closing every accepted socket at once makes the manager's server link
						// drop right after it is made.
						socket.close();
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
				
				public void pdaAccepted(Socket socket) 
				{
				}
				
			});
			Thread thread = new Thread(ac);
			thread.start();
			Thread.sleep(1000);
			NetworkManager nm = new NetworkManager();
			nm.addNetworkManagerListener(new NetworkManagerListener()
			{

				
				public void disconnectedServer(Connection con) 
				{
					isTest = true;
					
				}

				public void opened(int port) 
				{
					
				}

				
				
				public void error(int error) 
				{
					
				}

				
				public void disconnected(Connection con) 
				{
					
				}

				
				public void connected(Connection con) 
				{
					
				}

				
				public void connectedServer(Connection connection) 
				{
					
				}
				
			});
			
			nm.connectToServer("127.0.0.1", 7770);
			Thread.sleep(1000);
			assertTrue(isTest);
			// Losing the server link must also clear getServerConnection to null, not just fire
			// the event.
			assertTrue(nm.getServerConnection() == null);
		}
		catch (Exception e) 
		{
			fail(e.toString());
		}
	}	
}
