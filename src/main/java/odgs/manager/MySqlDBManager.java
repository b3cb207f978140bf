/*
 * Keeps a storage catalogue in MySQL through JDBC: contents records, the byte ranges of each
 * contents held on grid nodes (the contentsfile table), directories, and grid nodes with allowed,
 * used and reserved size counters. Public methods stand alone; each gets a connection from
 * getConnection, runs one or two statements, turns rows into Contents, ContentsFile, Directory or
 * GridNode objects, and hands every resource to the private close overloads in its finally block.
 * Add methods insert a row and then query it back by the inserted values to learn its uid. Counter
 * methods read the current value and write back an adjusted one in a second statement. The only
 * state shared between calls is the four connection settings.
 */
package odgs.manager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridNode;
import odgs.Result;

/**
 * MySQL-backed DBManager. Each method opens its own connection and closes it before returning. SQL
 * errors are printed, never thrown, so callers see them only as default results: -1, 0, null, an
 * empty list or Result.CONTENTS_REMOVE_FAIL.
 */
public class MySqlDBManager implements DBManager {
	private String dbDriver = "com.mysql.jdbc.Driver"; // JDBC 드라이버이름
	/**
	 * Passed, with dbUser and dbPasswd, to DriverManager.getConnection on each call; no connection
	 * is held between method calls.
	 */
	private String dbURL = "jdbc:mysql://203.0.113.1/odgs?user=root&password=PASSWORD_PLACEHOLDER";
	private String dbUser = "root";
	private String dbPasswd = "PASSWORD_PLACEHOLDER";

	/**
	 * Loads the driver class so that it registers itself with DriverManager. If the class is
	 * missing, the error is only printed and the object is still built; getConnection then fails
	 * and returns null.
	 */
	public MySqlDBManager() {
		try {
			Class.forName(dbDriver);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes all four settings from the caller and does not load dbDriver, so the driver must
	 * already be known to DriverManager, for example through the no-argument constructor or JDBC
	 * service loading.
	 */
	public MySqlDBManager(String dbDriver, String dbURL, String dbUser, String dbPasswd) {
		this.dbDriver = dbDriver;
		this.dbURL = dbURL;
		this.dbUser = dbUser;
		this.dbPasswd = dbPasswd;
	}

	/**
	 * Lowers the node's usedsize by size, finding the node by matching nodeId against the nodeid
	 * column. With usedsize 500 and size 200 the row is set to 300. Nothing here stops the value
	 * from going below zero, so 100 minus 200 stores -100. When no row matches, rs.next() is false
	 * and nothing is written.
	 */
	public void freeStorage(String nodeId, long size) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement update = null;
		ResultSet rs = null;
		long usedSize = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("select usedsize from gridnode where nodeid = ?");
				st.setString(1, nodeId);
				rs = st.executeQuery();
				// The update runs only after the current value has been read, because the new
				// value is computed in Java from it rather than in SQL.
				if (rs.next()) {
					usedSize = rs.getLong(1);
					update = con.prepareStatement("UPDATE gridnode SET usedsize=? where nodeid = ?");
					update.setLong(1, usedSize - size);
					update.setString(2, nodeId);
					update.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// Closed in reverse of opening, the result set and statements before the
				// connection. close tolerates null, so update is handled when the row was not
				// found and it was never prepared.
				close(rs);
				close(update);
				close(st);
				close(con);
			}
		}

	}

	/**
	 * Mirror of freeStorage: raises usedsize by size. With usedsize 300 and size 200 the stored
	 * value becomes 500. A missing node row leaves the table unchanged and reports nothing.
	 */
	public void useStorage(String id, long size) {

		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement update = null;
		ResultSet rs = null;
		long usedSize = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("select usedsize from gridnode where nodeid = ?");
				st.setString(1, id);
				rs = st.executeQuery();
				if (rs.next()) {
					usedSize = rs.getLong(1);
					update = con.prepareStatement("UPDATE gridnode SET usedsize=? where nodeid like ?");
					update.setLong(1, usedSize + size);
					update.setString(2, id);
					update.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(update);
				close(st);
				close(con);
			}
		}

	}

	/**
	 * Inserts one contents row and returns its uid. It returns -1 when the connection fails, when
	 * the insert or lookup throws, or when the lookup finds no row.
	 */
	public int addContents(String name, String type, String path, String owner, long size, int permission) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement insert = null;
		ResultSet rs = null;
		int pk = -1;

		con = getConnection();

		if (con != null) {
			try {
				// Values are bound by position in the order name, path, owner, type, size,
				// permission, which is not the order of this method's parameters; the table's
				// column order has to match this binding.
				insert = con.prepareStatement("INSERT INTO Contents VALUES (?,?,?,?,?,?)");
				insert.setString(1, name);
				insert.setString(2, path);
				insert.setString(3, owner);
				insert.setString(4, type);
				insert.setLong(5, size);
				insert.setInt(6, permission);
				insert.executeUpdate();
				// The new uid is found by selecting on all six inserted values. If an identical
				// row already existed, the query may return either one, so the uid read from the
				// first row is not guaranteed to belong to the row just inserted.
				st = con.prepareStatement("select * from contents where name= ? and path= ? and owner= ? and type= ?"
						+ " and size = ? and permission = ?");
				st.setString(1, name);
				st.setString(2, path);
				st.setString(3, owner);
				st.setString(4, type);
				st.setLong(5, size);
				st.setInt(6, permission);
				rs = st.executeQuery();
				if (rs.next())
					pk = rs.getInt("uid");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(insert);
				close(st);
				close(con);
			}

		}

		return pk;
	}

	/**
	 * Records that a node holds the byte range start to end of the contents with contentsUID. It
	 * returns the new row's uid, found by the same insert-then-select pattern as addContents, or
	 * -1 on failure.
	 */
	public int addContentsFile(String nodeId, int contentsUID, long start, long end) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement insert = null;
		ResultSet rs = null;
		int pk = -1;

		con = getConnection();
		if (con != null) {
			try {
				// Bound in the order contents uid, node id, start, end, which again differs from
				// the parameter order.
				insert = con.prepareStatement("INSERT INTO Contentsfile VALUES (?,?,?,?)");
				insert.setInt(1, contentsUID);
				insert.setString(2, nodeId);
				insert.setLong(3, start);
				insert.setLong(4, end);
				insert.executeUpdate();
				st = con.prepareStatement("select * from contentsfile where nodeid= ? and contentsuid= ? and start= ? and end= ?");
				st.setString(1, nodeId);
				st.setInt(2, contentsUID);
				st.setLong(3, start);
				st.setLong(4, end);
				rs = st.executeQuery();
				if (rs.next())
					pk = rs.getInt("uid");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(insert);
				close(st);
				close(con);
			}

		}

		return pk;
	}

	/**
	 * Adds a grid node with reservedsize fixed at 0 by the literal in the VALUES list. It returns
	 * the uid read back by matching id, allowedsize and usedsize, or -1 on failure.
	 */
	public int addGridNode(String id, long allowedSize, long usedSize) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement insert = null;
		ResultSet rs = null;
		int pk = -1;

		con = getConnection();
		if (con != null) {
			try {
				insert = con.prepareStatement("INSERT INTO gridnode VALUES (?,?,?,0)");
				insert.setString(1, id);
				insert.setLong(2, allowedSize);
				insert.setLong(3, usedSize);
				insert.executeUpdate();
				st = con.prepareStatement("select * from gridnode where id= ? and allowedsize= ? and usedsize= ?");
				st.setString(1, id);
				st.setLong(2, allowedSize);
				st.setLong(3, usedSize);
				rs = st.executeQuery();
				if (rs.next())
					pk = rs.getInt("uid");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(insert);
				close(st);
				close(con);
			}

		}

		return pk;
	}

	/**
	 * Lowers reservedsize by size. reserveStorage raises it by the same rule, so reserving 300 and
	 * later freeing 300 takes a node from 100 to 400 and back to 100. No row for nodeId means no
	 * change.
	 */
	public void freeReservedStorage(String nodeId, long size) {

		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement update = null;
		ResultSet rs = null;
		long reservedSize = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("select reservedsize from gridnode where nodeid = ?");
				st.setString(1, nodeId);
				rs = st.executeQuery();
				if (rs.next()) {
					reservedSize = rs.getLong(1);
					update = con.prepareStatement("UPDATE gridnode SET reservedsize=? where nodeid like ?");
					update.setLong(1, reservedSize - size);
					update.setString(2, nodeId);
					update.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(update);
				close(st);
				close(con);
			}
		}

	}

	/**
	 * Connects to dbURL as dbUser with dbPasswd. Returns null when the connection fails, and every
	 * caller then skips its work and returns its default value.
	 */
	public Connection getConnection() {
		try {
			Connection con = null;
			con = DriverManager.getConnection(dbURL, dbUser, dbPasswd);
			return con;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads one contents row by uid. It returns null when no row matches or the query fails; a
	 * failure is printed through System.out rather than as a stack trace.
	 */
	public Contents getContents(int contentsUID) {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		Contents content = null;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("SELECT * from contents where uid=" + contentsUID);
				if (rs != null && rs.next()) {
					// The constructor takes name, path and type; the remaining columns are copied
					// by setters, and type is set a second time.
					content = new Contents(rs.getString("name"), rs.getString("path"), rs.getString("type"));
					content.setUid(rs.getInt("uid"));
					content.setSize(rs.getLong("size"));
					content.setOwner(rs.getString("owner"));
					content.setPermission(rs.getInt("permission"));
					content.setType(rs.getString("type"));
				}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return content;
	}

	/**
	 * The three close overloads catch and print their own SQLException, so a failure closing a
	 * result set in a finally block does not stop the statement and connection after it from being
	 * closed. A PreparedStatement is a Statement, so close(Statement) serves both kinds.
	 */
	private void close(Connection con) {
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void close(Statement st) {
		try {
			if (st != null)
				st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void close(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * count(*) always yields one row, so 0 comes either from an empty contents table or from a
	 * failed connection or query, and this result cannot tell them apart.
	 */
	public int getContentsCount() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int num = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select count(*) from contents");
				if (rs != null && rs.next())
					num = rs.getInt(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return num;
	}

	/**
	 * Returns every stored piece of the given contents, each with the contents' name, path and
	 * type copied in. Pieces come back in whatever order the database returns them.
	 */
	public List<ContentsFile> getContentsFile(int contentsUID) {

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		con = getConnection();
		// Created before the connection check so the caller always gets a list, empty when nothing
		// could be read.
		List<ContentsFile> list = new ArrayList<ContentsFile>();

		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select * from contentsfile where contentsuid=" + contentsUID);

				if (rs != null) {
					while (rs.next()) {
						ContentsFile file = new ContentsFile(rs.getString("nodeid"));
						// the piece's name on its node needs the contents' type, as in FileDBManager
						Contents contents = getContents(contentsUID);
						file.setUid(rs.getInt("uid"));
						file.setName(contents.getName());
						file.setPath(contents.getPath());
						file.setType(contents.getType());
						file.setContentsUID(rs.getInt("contentsuid"));
						// start and end are the piece's byte offsets as stored by addContentsFile.
						file.setStart(rs.getLong("start"));
						file.setEnd(rs.getLong("end"));
						list.add(file);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}

		return list;
	}

	/**
	 * Same pattern as getContentsCount, over the contentsfile table.
	 */
	public int getContentsFileCount() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int num = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select count(*) from contentsfile");
				if (rs != null && rs.next())
					num = rs.getInt(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return num;
	}

	/**
	 * Same pattern as getContentsCount, over the directory table.
	 */
	public int getDirectoryCount() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int num = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select count(*) from directory");
				if (rs != null && rs.next())
					num = rs.getInt(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return num;
	}

	/**
	 * Finds a node by its id column and returns null when none matches or the query fails.
	 */
	public GridNode getGridNode(String id) {

		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		GridNode node = null;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("SELECT * from gridnode where id = ?");
				st.setString(1, id);
				rs = st.executeQuery();
				if (rs != null && rs.next()) {
					// The four constructor arguments come straight from the id, allowedsize,
					// usedsize and reservedsize columns.
					node = new GridNode(rs.getString("id"), rs.getLong("allowedsize"), rs.getLong("usedsize"), rs.getLong("reservedsize"));
				}
			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return node;
	}

	/**
	 * Same pattern as getContentsCount, over the gridnode table.
	 */
	public int getGridNodeCount() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int num = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select count(*) from gridnode");
				if (rs != null && rs.next())
					num = rs.getInt(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return num;
	}

	/**
	 * SUM over an empty table yields SQL NULL, which getLong reads as 0, so an empty gridnode table
	 * gives 0.
	 */
	public long getTotalAllowedSize() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		long sum = 0;
		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select sum(allowedsize) from gridnode");
				if (rs != null && rs.next())
					sum = rs.getLong(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return sum;
	}

	/**
	 * Reads every contents row into a new list. An empty table and a failure both give an empty
	 * list.
	 */
	public List<Contents> getTotalContents() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		List<Contents> list = new ArrayList<Contents>();

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("SELECT * from contents");
				if (rs != null)
					while (rs.next()) {
						Contents contents = new Contents(rs.getString("name"), rs.getString("path"), rs.getString("type"));
						contents.setUid(rs.getInt("uid"));
						contents.setSize(rs.getLong("size"));
						contents.setOwner(rs.getString("owner"));
						contents.setPermission(rs.getInt("permission"));
						contents.setType(rs.getString("type"));
						list.add(contents);
					}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return list;
	}

	/**
	 * Reads every directory row, with uid, owner and permission set after construction. An empty
	 * list means no rows or a failure.
	 */
	public List<Directory> getTotalDirectory() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		List<Directory> list = new ArrayList<Directory>();

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("SELECT * from Directory");
				if (rs != null)
					while (rs.next()) {
						Directory dir = new Directory(rs.getString("name"), rs.getString("path"));
						dir.setUid(rs.getInt("uid"));
						dir.setOwner(rs.getString("owner"));
						dir.setPermission(rs.getInt("permission"));
						list.add(dir);
					}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return list;
	}

	/**
	 * Reads every grid node with all three size counters. An empty list means no rows or a
	 * failure.
	 */
	public List<GridNode> getTotalGridNodes() {

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		List<GridNode> list = new ArrayList<GridNode>();

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("SELECT * from gridnode");
				if (rs != null)
					while (rs.next()) {
						GridNode node = new GridNode(rs.getString("id"), rs.getLong("allowedsize"), rs.getLong("usedsize"), rs.getLong("reservedsize"));
						list.add(node);
					}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return list;
	}

	/**
	 * Changes only this row's path column. Rows whose paths began with the old location keep them
	 * unless updateChildNodePath is called as well.
	 */
	public void moveContents(int uid, String destPath) {

		Connection con = null;
		PreparedStatement st = null;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("UPDATE contents SET path= ? where uid like ?");
				st.setString(1, destPath);
				st.setInt(2, uid);
				st.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(st);
				close(con);
			}
		}
	}

	/**
	 * Changes only this directory row's path column; rows beneath it are rewritten only through
	 * updateChildNodePath.
	 */
	public void moveDirectory(int uid, String destPath) {

		Connection con = null;
		PreparedStatement st = null;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("UPDATE directory SET path= ? where uid like ?");
				st.setString(1, destPath);
				st.setInt(2, uid);
				st.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(st);
				close(con);
			}
		}
	}

	public int removeContents(int uid) {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int result = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				// Reusing st for the check works because executeUpdate leaves no open result set
				// on it.
				st.executeUpdate("delete from contents where uid=" + uid);
				rs = st.executeQuery("select * from contents where uid=" + uid);
				if (rs != null && !rs.next()) {
					result = 1;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		// Returns CONTENTS_REMOVED_OK when no row with this uid remains after the delete. A uid that
		// never existed also gives it, because only absence is checked. Any connection or SQL
		// failure gives CONTENTS_REMOVE_FAIL.
		if (result == 1) {
			return Result.CONTENTS_REMOVED_OK;
		} else {
			return Result.CONTENTS_REMOVE_FAIL;
		}
	}

	/**
	 * Same outcome codes as removeContents: CONTENTS_REMOVED_OK when the row is gone afterwards,
	 * CONTENTS_REMOVE_FAIL otherwise.
	 */
	public int removeContentsFile(int uid) {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		int result = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.createStatement();
				st.executeUpdate("delete from contentsfile where uid=" + uid);
				rs = st.executeQuery("select * from contentsfile where uid=" + uid);
				if (rs != null && !rs.next()) {
					result = 1;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		if (result == 1) {
			return Result.CONTENTS_REMOVED_OK;
		} else {
			return Result.CONTENTS_REMOVE_FAIL;
		}
	}

	/**
	 * Deletes the directory row with this uid and reports nothing, so a missing row and a failed
	 * delete look the same to the caller. Rows of contents or subdirectories under it are not
	 * touched here.
	 */
	public void removeDirectory(int uid) {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.createStatement();
				st.executeUpdate("delete from directory where uid=" + uid);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
	}

	/**
	 * Same outcome codes as removeContents: CONTENTS_REMOVED_OK when no row with this id remains,
	 * CONTENTS_REMOVE_FAIL on failure.
	 */
	public int removeGridNode(String id) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement delete = null;
		ResultSet rs = null;
		int result = 0;

		con = getConnection();
		if (con != null) {
			try {
				// The node is matched on its id column, bound as a parameter, and the same id is
				// then checked for absence.
				delete = con.prepareStatement("delete from gridnode where id= ?");
				delete.setString(1, id);
				delete.executeUpdate();
				st = con.prepareStatement("select * from gridnode where id= ?");
				st.setString(1, id);
				rs = st.executeQuery();
				if (rs != null && !rs.next()) {
					result = 1;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(delete);
				close(st);
				close(con);
			}
		}
		if (result == 1) {
			return Result.CONTENTS_REMOVED_OK;
		} else {
			return Result.CONTENTS_REMOVE_FAIL;
		}
	}

	/**
	 * Sets only the name column. The path values of rows beneath this contents are left as they
	 * are.
	 */
	public void renameContents(int uid, String destName) {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.prepareStatement("UPDATE contents SET name= ? where uid like ?");
				st.setString(1, destName);
				st.setInt(2, uid);
				st.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
	}

	/**
	 * Sets only the directory's name column; rows whose paths contain the old name keep them.
	 */
	public void renameDirectory(int uid, String destName) {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.prepareStatement("UPDATE directory SET name= ? where uid like ?");
				st.setString(1, destName);
				st.setInt(2, uid);
				st.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
	}

	/**
	 * Raises reservedsize by size. With reservedsize 100 and size 300 the row becomes 400;
	 * freeReservedStorage takes it back down by the same rule.
	 */
	public void reserveStorage(String nodeId, long size) {

		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement update = null;
		ResultSet rs = null;
		long reservedSize = 0;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("select reservedsize from gridnode where nodeid = ?");
				st.setString(1, nodeId);
				rs = st.executeQuery();
				if (rs.next()) {
					reservedSize = rs.getLong(1);
					update = con.prepareStatement("UPDATE gridnode SET reservedsize=? where nodeid like ?");
					update.setLong(1, reservedSize + size);
					update.setString(2, nodeId);
					update.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(update);
				close(st);
				close(con);
			}
		}
	}

	public void updateChildNodePath(String sourcePath, String destPath) {

		Connection con = null;
		PreparedStatement st = null;

		con = getConnection();

		if (con != null) {
			try {
				// Only paths that start with sourcePath match, and that start is rewritten. With
				// source "/a/" and dest "/b/", "/a/x/" becomes "/b/x/" and "/data/a/" stays. The
				// directory table, then the contents table, are changed alike.
				st = con.prepareStatement("UPDATE directory SET path = CONCAT(?, SUBSTRING(path, ?)) WHERE LEFT(path, ?) = ?");
				st.setString(1, destPath);
				// MySQL SUBSTRING counts from 1, so length + 1 is the first character after the
				// prefix. Source "/a/" has length 3, SUBSTRING("/a/x/", 4) is "x/", and CONCAT
				// with "/b/" gives "/b/x/". A row whose path is exactly "/a/" becomes "/b/".
				st.setInt(2, sourcePath.length() + 1);
				st.setInt(3, sourcePath.length());
				st.setString(4, sourcePath);
				st.executeUpdate();
				// Closes the first statement before st is reassigned, because the finally block
				// can only close whatever st holds last.
				close(st);
				// Under JDBC's default auto-commit each update commits on its own. If this second
				// update fails, directory paths stay changed while contents paths do not.
				st = con.prepareStatement("UPDATE contents SET path = CONCAT(?, SUBSTRING(path, ?)) WHERE LEFT(path, ?) = ?");
				st.setString(1, destPath);
				st.setInt(2, sourcePath.length() + 1);
				st.setInt(3, sourcePath.length());
				st.setString(4, sourcePath);
				st.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(st);
				close(con);
			}
		}

	}

	/**
	 * Inserts a directory row and returns its uid, looked up by name, path, owner and permission.
	 * It returns -1 on failure, and an identical earlier row may supply the uid instead.
	 */
	public int addDirectory(String name, String path, String owner, int permission) {
		Connection con = null;
		PreparedStatement st = null;
		PreparedStatement insert = null;
		ResultSet rs = null;

		int pk = -1;

		con = getConnection();

		if (con != null) {
			try {
				insert = con.prepareStatement("INSERT INTO directory VALUES (?,?,?,?)");
				insert.setString(1, name);
				insert.setString(2, path);
				insert.setString(3, owner);
				insert.setInt(4, permission);
				insert.executeUpdate();
				st = con.prepareStatement("select * from directory where name= ? and path= ? and owner= ? and permission= ?");
				st.setString(1, name);
				st.setString(2, path);
				st.setString(3, owner);
				st.setInt(4, permission);
				rs = st.executeQuery();
				if (rs.next())
					pk = rs.getInt("uid");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(insert);
				close(st);
				close(con);
			}

		}

		return pk;
	}

	/**
	 * SUM over an empty table yields SQL NULL, which getLong reads as 0. 0 is also returned when
	 * the connection fails.
	 */
	public long getUsedSize() {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		long sum = 0;
		con = getConnection();

		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("select sum(usedsize) from gridnode");
				if (rs != null && rs.next())
					sum = rs.getLong(1);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return sum;
	}

	/**
	 * Matches names exactly with =, not as a pattern, so keyword "rep" does not find "report".
	 * Results are returned as ExplorerNode so they can sit in one list with the directories from
	 * findDirectoryByName.
	 */
	public List<ExplorerNode> findContentsByName(String keyword) {
		ArrayList<ExplorerNode> list = new ArrayList<ExplorerNode>();
		Contents contents;
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.prepareStatement("SELECT * from Contents where name = ?");
				st.setString(1, keyword);
				rs = st.executeQuery();

				if (rs != null)
					while (rs.next()) {
						contents = new Contents(rs.getString("name"), rs.getString("path"), rs.getString("type"));
						contents.setSize(rs.getLong("size"));
						contents.setOwner(rs.getString("owner"));
						contents.setPermission(rs.getInt("permission"));
						contents.setType(rs.getString("type"));
						list.add(contents);
					}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return list;

	}

	/**
	 * Matches names exactly; each hit becomes a Directory with uid, owner and permission set.
	 */
	public List<ExplorerNode> findDirectoryByName(String keyword) {
		ArrayList<ExplorerNode> list = new ArrayList<ExplorerNode>();
		Directory dir;
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.prepareStatement("SELECT * from Directory where name = ?");
				st.setString(1, keyword);
				rs = st.executeQuery();
				if (rs != null)
					while (rs.next()) {
						dir = new Directory(rs.getString("name"), rs.getString("path"));
						dir.setUid(rs.getInt("uid"));
						dir.setOwner(rs.getString("owner"));
						dir.setPermission(rs.getInt("permission"));
						list.add(dir);
					}
			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return list;

	}

	/**
	 * Loads one directory by uid. It returns null when nothing matches or the query fails.
	 */
	public Directory getDirectory(int uid) {
		Connection con = null;
		Statement st = null;
		ResultSet rs = null;
		Directory dir = null;
		con = getConnection();

		if (con != null) {
			try {
				st = con.createStatement();
				rs = st.executeQuery("SELECT * from directory where uid=" + uid);
				if (rs != null && rs.next()) {
					dir = new Directory(rs.getString("name"), rs.getString("path"));
					dir.setOwner(rs.getString("owner"));
					dir.setPermission(rs.getInt("permission"));
				}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return dir;
	}

	/**
	 * Looks up contents by name, type and path together and returns the first match, or null when
	 * there is none.
	 */
	public Contents getContents(String name, String type, String path) {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		Contents content = null;

		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("SELECT * from contents where name= ? and type= ? and path= ?");
				st.setString(1, name);
				st.setString(2, type);
				st.setString(3, path);
				rs = st.executeQuery();

				if (rs != null && rs.next()) {
					content = new Contents(rs.getString("name"), rs.getString("path"), rs.getString("type"));
					content.setUid(rs.getInt("uid"));
					content.setSize(rs.getLong("size"));
					// JDBC compares column labels without regard to case, so "Owner", "Permission"
					// and "Type" read the same columns as the lower-case names used elsewhere.
					content.setOwner(rs.getString("Owner"));
					content.setPermission(rs.getInt("Permission"));
					content.setType(rs.getString("Type"));
				}

			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return content;
	}

	/**
	 * Finds a directory by name and path together. It returns the first match, or null when there
	 * is none or the query fails.
	 */
	public Directory getDirectory(String name, String path) {

		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		Directory dir = null;
		con = getConnection();
		if (con != null) {
			try {
				st = con.prepareStatement("SELECT * from directory where name= ? and path = ?");
				st.setString(1, name);
				st.setString(2, path);
				rs = st.executeQuery();
				if (rs != null && rs.next()) {
					dir = new Directory(rs.getString("name"), rs.getString("path"));
					dir.setOwner(rs.getString("owner"));
					dir.setPermission(rs.getInt("permission"));
				}
			} catch (SQLException se) {
				System.out.println(se);
			} finally {
				close(rs);
				close(st);
				close(con);
			}
		}
		return dir;
	}
}
