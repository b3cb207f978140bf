/*
 * Smoke-tests a pooled database connection by inserting one row into UserInfo, then printing every
 * row of that table as four columns. Any SQLException is printed rather than rethrown, and the
 * finally block releases the result set, statement and connection.
 */
package odgs;

import ir.db.DBConnectionManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class dbtest {

	public static void main(String[] args) {
		DBConnectionManager connMng = null;
		java.sql.Connection conn = null;
		Statement st = null;
		ResultSet rset = null;

		try {
			connMng = DBConnectionManager.getInstance();
			conn = connMng.getConnection("kwix");
			System.out.println("11접속");
			st = conn.createStatement();

			// INSERT
			String updateString = "INSERT INTO UserInfo VALUES ('demo', 1000, 1000)";
			st.executeUpdate(updateString);

			// SELECT
			String query = "Select * from UserInfo";
			rset = st.executeQuery(query);
			while (rset.next()) {
				for (int i = 1; i < 4; i++)
					System.out.print(rset.getString(i) + "     ");
				System.out.println(rset.getString(4));
			}
		}catch (SQLException se) { 
			System.out.println(se);
		} finally {
			// Resources are released in reverse order of creation, each guarded separately so one
			// failing close does not skip the rest; the connection goes back to the manager under
			// the same pool name it was taken from.
			if (rset != null) try { rset.close(); } catch ( Exception e) {}
			if (st != null) try { st.close(); } catch ( Exception e) {}
			if (conn != null) try { connMng.freeConnection("kwix", conn); } catch ( Exception e) {}
		}
	}
}
