/*
 * Starts a GridClient; exactly two arguments become the server ip and port, and any other count
 * uses the no-argument constructor.
 */
package odgs.app;

public class ClientLauncher {

    public static void main(String[] args) {
        if (args.length == 2) {
            new GridClient(args[0], args[1]);
        } else {
            new GridClient();
        }

    }

}
