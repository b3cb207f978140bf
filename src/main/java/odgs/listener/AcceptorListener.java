/*
 * Receives accepted sockets; NetworkManager wraps PC ones as Connection and PDA ones as
 * PdaConnection.
 */
package odgs.listener;

import java.net.Socket;

public interface AcceptorListener {
	void accepted(Socket socket);
	void pdaAccepted(Socket socket);
}
