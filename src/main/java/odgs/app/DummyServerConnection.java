/*
 * A Connection whose sendMessage sends nothing over its socket. For a message whose "object" entry
 * is a Transaction, it calls TransactionManager.doneTransaction with that transaction's request id
 * about two seconds later, on a new thread.
 */
package odgs.app;

import java.net.Socket;

import odgs.Connection;
import odgs.Transaction;
import odgs.manager.TransactionManager;
import odgs.message.Message;

class DummyServerConnection extends Connection {

    private TransactionManager manager;
    
    public DummyServerConnection(Socket socket, TransactionManager manager) {
        super(socket);
        this.manager = manager;
    }
    
    public void sendMessage(Message message) {
        // Messages whose "object" entry is absent or not a Transaction are dropped with no effect.
        // The variable o is final so that the anonymous Runnable can read it.
        final Object o = message.get("object");
        if (o instanceof Transaction) {
            // pretend the server finishes the transaction after a short delay
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                        Transaction trans =(Transaction) o;
                        // This runs on the spawned thread, not the caller's, so sendMessage
                        // returns at once; an interrupted sleep skips this call.
                        manager.doneTransaction(trans.getRequestId());
                        System.out.println("완료했다");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

}
