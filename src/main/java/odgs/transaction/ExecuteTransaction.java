/*
 * Fetches contents as ContentsGetTransaction does, but once every byte has arrived and no merge is
 * under way it passes itself to ExecuteManager.execute instead of the TransactionManager.
 */
package odgs.transaction;

import odgs.manager.ExecuteManager;

public class ExecuteTransaction extends ContentsGetTransaction {
	
	private ExecuteManager manager;

	public ExecuteTransaction(long id) {
		super(id);
	}
	
	public String toString(){
		return "Execute : " + source.getName() + "."
				+ source.getType();
	}
	
	public synchronized void end(long id, String name) {
		if(totalSize <= sendedSize && !isMerging){
			manager.execute(this);
		}
	}
	
	public void setExecuteManager(ExecuteManager manager){
		this.manager = manager;
	}
	

}
