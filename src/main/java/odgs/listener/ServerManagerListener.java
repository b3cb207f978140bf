/*
 * Callbacks for server-side events, each carrying an int error code, a port, a node id, a
 * Directory, a Contents, a ContentsFile or a log line. updatedExplorerNode pairs a log id and a
 * node with a message.
 */
package odgs.listener;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;

public interface ServerManagerListener {
	void error(int error);
	void serverOpened(int port);
	void loginedNode(String id);
	void joinedNode(String id);
	void logout(String id);
	void addedDirectory(Directory temp);
	void removeDirectory(Directory temp);
	void addedContents(Contents temp);
	void removeContents(Contents temp);
	void updatedExplorerNode(String logId, ExplorerNode node,String message);
	void useStorage(ContentsFile contentsFile);
	void freeStorage(ContentsFile contentsFile);
	void log(String log);
}
