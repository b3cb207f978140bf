/*
 * Starts the server by constructing a GridServer; nothing else runs here.
 */
package odgs.app;

public class ServerLauncher {

	public static void main(String[] args) {
		new GridServer();
	}

}
