/*
 * Opens contents on the local machine. A Contents item goes to the TransactionManager with
 * TEMP_PATH as its folder. When a transaction reports the file, the file at its path plus source
 * name is opened. Directories open through an explorer command built from a quoted path; other
 * files go to the desktop's default handler.
 */
package odgs.manager;

import java.awt.Desktop;
import java.io.File;
import java.util.StringTokenizer;

import odgs.Contents;
import odgs.transaction.ExecuteTransaction;

public class ExecuteManager {
	// 실행시킬 파일이 있다면 실행을 시킨다.
	private TransactionManager transactionManager;
	public static String TEMP_PATH = "temp/";

	public void execute(Contents con) {
		this.transactionManager.getAndExecute(con, ExecuteManager.TEMP_PATH);
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public void execute(ExecuteTransaction tran) {
		this.transactionManager.gotContents(tran);
		// Path and source are joined with no separator, so the path must end in one, as TEMP_PATH
		// does.
		File file = new File(tran.getPath() + tran.getSource());
		this.execute(file);
	}

	public void execute(File file) {
		// Rebuilds the absolute path from its backslash-separated parts and quotes any part that
		// has a space: C:\My Docs\a becomes C:\"My Docs"\a.
		StringTokenizer stoken = new StringTokenizer(file.getAbsolutePath(),
				"\\");
		StringBuffer path = new StringBuffer();
		// A path that starts with a backslash skips the rebuild and leaves path empty.
		if (!file.getAbsolutePath().substring(0, 1).equals("\\")) {
			boolean isFirst = true;
			while (stoken.hasMoreTokens()) {
				String token = stoken.nextToken();
				if (!isFirst) {
					if (token.contains(" ")) {
						path.append("\\\"" + token + "\"");
					} else {
						path.append("\\" + token);
					}
				} else {
					path.append(token);
					isFirst = false;
				}
			}
		}

		try {
			if (file.isDirectory()) {
				String cmd = "explorer " + path.toString();
				System.out.println(cmd);
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(cmd);
			} else {
				System.out.println(file.getAbsolutePath());
				Desktop.getDesktop().open(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
