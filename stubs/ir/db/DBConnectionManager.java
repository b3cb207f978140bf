package ir.db;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the outside JDBC connection pool library that odgs.dbtest uses; no registry serves
 * it. Each named pool keeps the connections handed back by freeConnection and reuses them.
 * Pool settings come from db.properties in the working directory: <pool>.url, <pool>.user,
 * <pool>.password.
 */
public class DBConnectionManager {
	private static DBConnectionManager instance;

	private final Properties props = new Properties();
	private final Map<String, List<Connection>> freeConnections = new HashMap<>();

	private DBConnectionManager() {
		try (FileInputStream in = new FileInputStream("db.properties")) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized DBConnectionManager getInstance() {
		if (instance == null) {
			instance = new DBConnectionManager();
		}
		return instance;
	}

	public synchronized Connection getConnection(String pool) throws SQLException {
		List<Connection> free = freeConnections.get(pool);
		while (free != null && !free.isEmpty()) {
			Connection con = free.remove(free.size() - 1);
			if (!con.isClosed()) {
				return con;
			}
		}
		String url = props.getProperty(pool + ".url");
		if (url == null) {
			throw new SQLException("no pool named " + pool + " in db.properties");
		}
		return DriverManager.getConnection(url, props.getProperty(pool + ".user"), props.getProperty(pool + ".password"));
	}

	public synchronized void freeConnection(String pool, Connection con) {
		freeConnections.computeIfAbsent(pool, k -> new ArrayList<>()).add(con);
	}
}
