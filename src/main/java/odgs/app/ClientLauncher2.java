/*
 * Starts a GridClient2 the same way; exactly two arguments become ip and port, and any other count
 * uses its defaults.
 */
package odgs.app;

public class ClientLauncher2 {

    public static void main(String[] args) {
        if (args.length == 2) {
            new GridClient2(args[0], args[1]);
        } else {
            new GridClient2();
        }
    }

}
