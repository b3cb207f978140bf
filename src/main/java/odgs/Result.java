/*
 * Gathers the integer status codes that the program passes around as plain int values. The 34
 * constants run from -21 to 12 with no gaps or repeats, so each value maps to exactly one name and
 * can be tested with == or a switch.
 */
package odgs;

public class Result 
{
	/**
	 * A new code must not reuse a value already taken here, or two outcomes can no longer be told
	 * apart.
	 */
	static final public int CONTENTS_EXIST = -21;
	static final public int FAIL = -20;
	static final public int LOGINED_ID = -19;
	static final public int CONTENTS_IS_LOCK = -18;
	static final public int MOVE_FAIL = -17;
	static final public int COPY_FAIL = -16;
	static final public int RENAME_FAIL = -15;
	static final public int CONTENTS_GET_FAIL = -14;
	static final public int CONTENTS_FILE_NOT_EXIST = -13;
	static final public int CONTENTS_REMOVE_FAIL = -12;
	static final public int FILE_DELETE_FAIL = -11;
	static final public int CONTENTS_USER_NOT_CONNECTED = -10;
	static final public int FILE_SEND_FAIL = -9;
	static final public int NO_MORE_STORAGE = -8;
	static final public int SERVER_DISCONNECTED = -7;
	static final public int DIRECTORY_EXIST = -6;
	static final public int NOT_MORE_SIZE = -5;
	static final public int ID_IS_NOT = -4;
	static final public int ID_IS_EXIST = -3;
	static final public int SERVER_IS_NOT_OPEN = -2;
	static final public int SERVER_CAN_NOT_OPEN = -1;
	/**
	 * Zero is also the default value of an int field, so a status that was never set reads as this
	 * code.
	 */
	static final public int NOTHING = 0;
	static final public int JOIN_OK = 1;
	static final public int LOGIN_OK = 2;
	static final public int DIRECTORY_ADDED_OK = 3;
	static final public int DIRECTORY_REMOVE_OK = 4;
	static final public int FILE_SEND_OK = 5;
	static final public int CONTENTS_ADDED_OK = 6;
	static final public int CONTENTS_FILE_DELETE_OK = 7;
	static final public int CONTENTS_REMOVED_OK = 8;
	static final public int RENAME_OK = 9;
	static final public int COPY_OK = 10;
	static final public int MOVE_OK = 11;
	static final public int OK = 12;
}
