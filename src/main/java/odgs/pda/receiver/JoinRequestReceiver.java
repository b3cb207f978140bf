/*
 * Builds the JoinRequest message for a PDA, with fixed id PDA and allowedSize 0.
 */
package odgs.pda.receiver;

import odgs.message.Message;

public class JoinRequestReceiver implements ReceivedMessageHandler {

	public Message getMessage() {
		Message msg = new Message("JoinRequest");
		msg.put("id", "PDA");
		msg.put("allowedSize", "0");
		
		return msg;
	}
}
