/*
 * Handles a grid-state update for a PDA by printing the state's connected-user value to the
 * console; nothing is written to os.
 */
package odgs.pda.sender;

import java.io.OutputStream;

import odgs.GridState;
import odgs.message.Message;

public class UpdateGridStateSender implements SendMessageHandler {

	public void send(Message msg, OutputStream os) {
		GridState state = (GridState)msg.get("state");
		System.out.println("state.getConnectedUser()" + state.getConnectedUser());
		System.out.println();
	}
}
