/*
 * Carries one protocol message as a name, an integer result code and a map of named values. The
 * name selects the handler class on the receiving side, so each constant's value must equal the
 * prefix of a handler class name; for example LOGIN_RESPONSE, "LoginResponse", dispatches to
 * LoginResponseHandler. The class is Serializable, and the values put into the map must be
 * serializable too for the whole message to be written out. Handlers read values by fixed keys
 * such as "transaction", "state", "files" and "explorer" and cast them, so sender and receiver
 * must agree on each key's type.
 */
package odgs.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Message implements Serializable {
	/**
	 * Dispatch follows these values, not the constant names; several differ, e.g.
	 * FILE_DELETE_ORDER is "FileDeleteOrderResponse" and CONTENTS_EXECUTE_TRANSACTION_RESPONSE is
	 * "ExecuteTransactionResponse".
	 */
	public static final String CONTENTS_ADD_TRANSACTION_REQUEST = "ContentsAddTransactionRequest";
	public static final String CONTENTS_ADD_TRANSACTION_RESPONSE = "ContentsAddTransactionResponse";
	public static final String CONTENTS_GET_TRANSACTION_REQUEST = "ContentsGetTransactionRequest";
	public static final String CONTENTS_REMOVE_TRANSACTION_REQUEST = "ContentsRemoveTransactionRequest";
	public static final String CONTENTS_REMOVE_TRANSACTION_RESPONSE = "ContentsRemoveTransactionResponse";
	public static final String DIRECTORY_REMOVE_TRANSACTION_REQUEST = "DirectoryRemoveTransactionRequest";
	public static final String DIRECTORY_REMOVE_TRANSACTION_RESPONSE = "DirectoryRemoveTransactionResponse";
	public static final String DIRECTORY_ADD_TRANSACTION_REQUEST = "DirectoryAddTransactionRequest";
	public static final String DIRECTORY_ADD_TRANSACTION_RESPONSE = "DirectoryAddTransactionResponse";
	public static final String FILE_DELETE_COMPLETE = "FileDeleteComplete";
	public static final String FILE_DELETE_ORDER = "FileDeleteOrderResponse";
	public static final String FILE_RECEIVE_REQUEST = "FileReceiveRequest";
	public static final String FILE_SEND_COMPLETE = "FileSendComplete";
	public static final String JOIN_REQUEST = "JoinRequest";
	public static final String JOIN_RESPONSE = "JoinResponse";
	public static final String LOGIN_REQUEST = "LoginRequest";
	public static final String LOGIN_RESPONSE = "LoginResponse";
	public static final String SELECT_NODE_RESPONSE = "SelectNodeResponse";
	public static final String TRANSACTION = "Transaction";
	public static final String TRANSACTION_BROADCAST = "TransactionBroadcast";
	public static final String CONTENTS_GET_TRANSACTION_RESPONSE = "ContentsGetTransactionResponse";
	public static final String FILE_SEND_REQUEST = "FileSendRequst";
	public static final String RENAME_TRANSACTION_REQUEST = "RenameTransactionRequest";
	public static final String RENAME_TRANSACTION_RESPONSE = "RenameTransactionResponse";
	public static final String COPY_REQUEST_TRANSACTION = "CopyRequestTransaction";
	public static final String COPY_RESPONSE_TRANSACTION = "CopyResponseTransaction";
	public static final String MOVE_REQUEST_TRANSACTION = "MoveRequestTransaction";
	public static final String MOVE_RESPONSE_TRANSACTION = "MoveResponseTransaction";
	public static final String CONTENTS_EXECUTE_TRANSACTION_REQUEST = "ExecuteTransactionRequest";
	public static final String CONTENTS_EXECUTE_TRANSACTION_RESPONSE = "ExecuteTransactionResponse";
	public static final String CONTENTS_ADDED_COMPLETE = "ContentsAddedComplete";
	public static final String UPDATE_GRID_STATE = "UpdateGridState";
	public static final String UN_LOCK_CONTENTS = "UnLockContentsRequest";
	public static final String TRANSACTION_CANCEL = "TransactionCancelRequest";
	/**
	 * A put on an existing key replaces the old value, and a get on a missing key returns null.
	 */
	private Map<String, Object> data = new HashMap<String, Object>();
	private String name;
	/**
	 * Defaults to 0; the handlers shown treat a negative value as failure and zero or above as
	 * success.
	 */
	private int result;

	/**
	 * Leaves the name null until setName is called, and a null name makes dispatch fall back to
	 * the null handler.
	 */
	public Message() {

	}

	public Message(String name) {
		this();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getResult() {
		return result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void put(String key, Object value) {
		this.data.put(key, value);
	}

	public Object get(String key) {
		return this.data.get(key);
	}

	/**
	 * Returns the map's live key view, so removing a key through it also removes the entry.
	 */
	public Set<String> getKeys() {
		return this.data.keySet();
	}

}
