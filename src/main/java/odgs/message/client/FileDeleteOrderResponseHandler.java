/*
 * Carries out the server's order to delete a stored file below the local data folder, then replies
 * on the server connection with the outcome, reusing the received message as the reply.
 */
package odgs.message.client;

import java.io.File;
import java.io.IOException;

import odgs.Connection;
import odgs.ContentsFile;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class FileDeleteOrderResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		ContentsFile file = (ContentsFile) msg.get("file");
		String path = file.toString();
		
		// Renaming the incoming message turns it into the FileDeleteComplete reply, and its map
		// still holds the file entry.
		msg.setName(Message.FILE_DELETE_COMPLETE);
		
		// The containment check runs first and short-circuits, so removeFile is called only for
		// paths that resolve inside data.
		if(isInsideDataFolder(path) && processor.getResourceManager().removeFile("data/" + path))
			msg.setResult(Result.CONTENTS_FILE_DELETE_OK);
		else
			msg.setResult(Result.FILE_DELETE_FAIL);
		
		processor.getNetworkManager().getServerConnection().sendMessage(msg);
	}

	/**
	 * Both paths are made canonical, so "a/b.txt" passes while "../x" or "." fails: the target
	 * must lie below data plus a separator. An IOException counts as outside.
	 */
	private static boolean isInsideDataFolder(String path) {
		try {
			File base = new File("data").getCanonicalFile();
			File target = new File(base, path).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
