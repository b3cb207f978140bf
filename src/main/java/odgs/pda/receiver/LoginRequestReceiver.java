/*
 * Builds the LoginRequest message for a PDA, carrying only the fixed id PDA.
 */
package odgs.pda.receiver;

import odgs.message.Message;

public class LoginRequestReceiver implements ReceivedMessageHandler {
	
	public Message getMessage(){
		Message msg = new Message("LoginRequest");
		msg.put("id", "PDA");
		return msg;
	}
}
