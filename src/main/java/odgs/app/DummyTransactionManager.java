/*
 * Adds ContentsAddTransaction objects straight into the inherited trans collection, with nothing
 * else done in this override.
 */
package odgs.app;

import odgs.manager.TransactionManager;
import odgs.transaction.ContentsAddTransaction;

class DummyTransactionManager extends TransactionManager {
    
    public void add(ContentsAddTransaction tran) {
        trans.add(tran);
    }
    
}
