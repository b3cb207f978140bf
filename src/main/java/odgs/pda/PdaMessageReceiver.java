/*
 * Runs on its own thread, reading newline-ended command names from a PDA's stream and turning each
 * into a Message for the connection. Each name selects odgs.pda.receiver.<name>Receiver, which is
 * loaded by reflection and asked for its message, and that message goes to
 * connection.receivedMessage. Any exception in a round ends the loop after
 * connection.disconnected.
 */
package odgs.pda;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import odgs.Connection;
import odgs.pda.receiver.ReceivedMessageHandler;

public class PdaMessageReceiver implements Runnable {

	private Connection connection;
	private InputStream is;
	protected DocumentBuilder builder;
	/**
	 * Becomes true only in the catch, so a failed round is the one way out of the loop.
	 */
	private boolean isStop;
	
	public PdaMessageReceiver(Connection connection, InputStream is) {
		this.connection = connection;
		this.is = is;
	}
	
	public void run() {
		// NetworkManager starts this thread while it still sets up the connection under this lock
		synchronized (Connection.class) {
		}
		// one buffer for the whole stream: what it read ahead is the next command
		BufferedInputStream bis = new BufferedInputStream(is);
		while (!isStop) {
			try {

				
				ByteArrayOutputStream headerOut = new ByteArrayOutputStream();
				headerOut.flush();
				int r;
				// The newline is dropped; at end of stream the read stops with what came before,
				// often nothing.
				while ((r = bis.read()) != '\n' && r != -1)
					headerOut.write(r);

				String header = new String(headerOut.toByteArray());

				System.out.println(header);

				// A null handler, from an unknown or empty name or end of stream, makes the next
				// call throw and so disconnects.
				ReceivedMessageHandler handler = getHandler(header);
				System.out.println("Received Message : " + header);
				connection.receivedMessage(handler.getMessage());
			} catch (Exception e1) {
				connection.disconnected();
				isStop = true;
			}

		}
	}

	private ReceivedMessageHandler getHandler(String cmdMsg) {
		// Only a bare identifier reaches Class.forName, so a name like "a.B" cannot reach a class
		// outside this package.
		if (!isSimpleName(cmdMsg)) {
			return null;
		}
		String path = "odgs.pda.receiver." + cmdMsg + "Receiver";
		try {
			// false delays static initialization until the type check below passes.
			Class clazz = Class.forName(path, false, PdaMessageReceiver.class.getClassLoader());
			if (!ReceivedMessageHandler.class.isAssignableFrom(clazz)) {
				return null;
			}
			return (ReceivedMessageHandler) clazz.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isSimpleName(String name) {
		if (name == null || name.length() == 0
				|| !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

}
