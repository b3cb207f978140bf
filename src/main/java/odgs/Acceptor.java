/*
 * Listens on one TCP port and hands each accepted socket to every registered listener, through
 * pdaAccepted when built in PDA mode and through accepted otherwise. The constructor binds the
 * port at once, so a port already in use fails there rather than in run. run loops forever on its
 * own thread and iterates the live listener list on each accept, so listeners are best added
 * before that thread starts.
 */
package odgs;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import odgs.listener.AcceptorListener;

public class Acceptor implements Runnable{
	public static final int PC = 0;
	public static final int PDA = 1;
	
	private ServerSocket serverSocket;
	private List<AcceptorListener> acceptorListeners = new ArrayList<AcceptorListener>();
	private int myPort;
	private int mode;

	public Acceptor(int port,int mode) throws IOException {
		serverSocket = new ServerSocket(port);
		myPort = port;
		this.mode = mode;
	}

	public void addAcceptorListener(AcceptorListener listener)
	{
		acceptorListeners.add(listener);
	}

	@Override
	public void run() {

		while(true)
		{  
			try
			{
				// accept blocks until a client connects; an IOException is printed and the loop
				// goes back to listening, so the thread never ends on its own.
				Socket socket = serverSocket.accept();
				if(mode == PDA)
				{	
					notifyPdaAcceptEvent(socket);
				}else notifyAcceptEvent(socket);
			}catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void notifyPdaAcceptEvent(Socket socket) {
		for(AcceptorListener listener : acceptorListeners)
		{
			listener.pdaAccepted(socket);
		}
	}

	private void notifyAcceptEvent(Socket socket) {
		for(AcceptorListener listener : acceptorListeners)
		{
			listener.accepted(socket);
		}
	}

	public int getPort() {
		return myPort;
	}

}
