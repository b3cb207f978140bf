/*
 * Callbacks that carry a Transaction: done, added, and error with an int code.
 */
package odgs.listener;

import odgs.Transaction;

public interface TransactionManagerListener{
	void done(Transaction tran);
	void added(Transaction tran);
	void error(int error,Transaction tran);
}
