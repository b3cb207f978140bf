package odgs.pda;

import java.io.IOException;
import java.net.Socket;

import odgs.Connection;
import odgs.message.Message;
import odgs.pda.sender.SendMessageHandler;

public class PdaConnection extends Connection {

	protected PdaMessageReceiver receiver;
	
	public PdaConnection(Socket socket) {
		
		try {
			// The receiver gets the input stream directly, and starts once the fields are set.
			receiver = new PdaMessageReceiver(this, socket.getInputStream());
			this.socket = socket;
			os = socket.getOutputStream();
			is = socket.getInputStream();
			ip = socket.getInetAddress().getHostAddress();
			new Thread(receiver).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void sendMessage(Message msg) {
		SendMessageHandler sender = getSender(msg);
		// a message with no Sender class is not for a PDA
		if (sender == null) {
			return;
		}
		sender.send(msg, os);
		System.out.println();
		System.out.println(msg.getName());
		System.out.println();
	}

	/**
	 * Maps a message name to a class by naming rule, e.g. "LoginResponse" to
	 * odgs.pda.sender.LoginResponseSender; returns null if it cannot be loaded or created.
	 */
	public SendMessageHandler getSender(Message msg) {
		String path = "odgs.pda.sender." + msg.getName() + "Sender";
		try {
			Class clazz = Class.forName(path);
			return (SendMessageHandler)clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
