/*
 * Starts a real Acceptor on a local port, connects a client Connection to it and checks the events
 * seen on both ends. Fixed one-second sleeps wait for the acceptor and receiver threads. Each test
 * uses its own port, and since run loops forever, those acceptor threads keep their ports bound
 * for the rest of the JVM run.
 */
package odgs;

import java.net.Socket;

import junit.framework.TestCase;

import odgs.listener.AcceptorListener;
import odgs.listener.ConnectionListener;
import odgs.listener.MessageListener;
import odgs.message.Message;

public class ConnectionTest extends TestCase 
{
	boolean isTest = false;
	protected void setUp() throws Exception
	{
		isTest = false;
		isTest2 = false;
	}
	/**
	 * Closing the client fires its own disconnected listener directly, which sets isTest2. isTest
	 * is set only by the server-side Connection built from the accepted socket, which must also
	 * report the disconnection within a second.
	 */
	public void testConnectionDisconnectedEvent()
	{
		isTest = false;
		isTest2 = false;
		try
		{
			Acceptor ac = new Acceptor(6777,Acceptor.PC);
			ac.addAcceptorListener(new AcceptorListener(){
				@Override
				public void accepted(Socket socket) {
					Connection cons = new Connection(socket);
					
					cons.addConnectionListener(new ConnectionListener(){
						@Override
						public void disconnected(Connection con) {
							isTest = true;					
						}});

				}

				@Override
				public void pdaAccepted(Socket socket) {
					
				}});

			Thread thread = new Thread(ac);
			thread.start();
			Thread.sleep(1000);
			Connection con = new Connection(new Socket("127.0.0.1",6777));
			con.addConnectionListener(new ConnectionListener(){
				@Override
				public void disconnected(Connection con) {
					isTest2 = true;
				}});
			Thread.sleep(1000);
			con.close();
			Thread.sleep(1000);
			assertTrue(isTest);
			assertTrue(isTest2);
		}catch(Exception e)
		{
			fail(e.toString());
		}
	}
	private boolean isTest2;
	/**
	 * The client's sended callback fires right after the bytes are written. For isTest, the server
	 * side must decode the Object frame and hand a message named JoinRequest to its listener.
	 */
	public void testSendAndReceiveMessage()
	{
		isTest2 = false;
		isTest = false;
		try
		{
			Acceptor ac = new Acceptor(6776,Acceptor.PC);
			ac.addAcceptorListener(new AcceptorListener(){
				@Override
				public void accepted(Socket socket) {
					Connection cons = new Connection(socket);
					
					cons.addMessageListener(new MessageListener(){
						@Override
						public void received(Connection source, Message msg) {
							if(msg.getName().equals("JoinRequest"))
								isTest = true;
						}

						@Override
						public void sended(Connection source, Message msg) {
							
						}});

				}

				@Override
				public void pdaAccepted(Socket socket) {
					
				}});

			Thread thread = new Thread(ac);
			thread.start();
			Thread.sleep(1000);
			Connection con = new Connection(new Socket("127.0.0.1",6776));
			con.addMessageListener(new MessageListener(){
				@Override
				public void received(Connection source, Message msg) {
				}

				@Override
				public void sended(Connection source, Message msg) {
					isTest2 = true;
				}});
			Thread.sleep(1000);
			con.sendMessage(new Message("JoinRequest"));
			Thread.sleep(1000);
			assertTrue(isTest);
			assertTrue(isTest2);
		}catch(Exception e)
		{
			fail(e.toString());
		}
	}
}
