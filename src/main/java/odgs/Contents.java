/*
 * Describes one file entry in the explorer: name, type, path, owner, size, permission and a
 * numeric uid. It never has children. Equality and hash use only name, path and type, so entries
 * that differ only in uid, owner or size count as equal. Only setName notifies modify listeners;
 * the other setters change fields silently.
 */
package odgs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import odgs.listener.ExplorerNodeModifyListener;

public class Contents implements ExplorerNode,Serializable
{

	private int uid;
	private String name;
	private String path;
	private String owner;
	private String type;
	private long size;
	private int permission;
	/**
	 * Transient, so it is null after deserialization until addExplorerNodeModifyListener recreates
	 * it.
	 */
	private transient List<ExplorerNodeModifyListener> explorerNodeListeners = new ArrayList<ExplorerNodeModifyListener>();
	
	
	public Contents(String name,String path, String type)
	{
		this.name = name;
		this.path = path;
		this.type = type;
	}
	public Contents(String name,String type)
	{
		this(name,"",type); //$NON-NLS-1$
	}
	public Contents(int uid, String name, String type, String path,
			String owner, long size, int permission) {
		this.uid = uid;
		this.name = name;
		this.type = type;
		this.path = path;
		this.owner = owner;
		this.size = size;
		this.permission = permission;
	}
	public Contents(int uid) {
		this.uid = uid;
	}
	@Override
	public boolean canChildren() {
		return false;
	}

	@Override
	public Contents clones() {
		Contents con = new Contents(name,type);
		con.setOwner(owner);
		con.setPath(path);
		con.setPermission(permission);
		con.setSize(size);
		con.setExplorerNodeListener(explorerNodeListeners);
		return con;
	}

	private void setExplorerNodeListener(
			List<ExplorerNodeModifyListener> explorerNodeListeners) {
		this.explorerNodeListeners = explorerNodeListeners;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getOwner() {
		return owner;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public int getPermission() {
		return permission;
	}

	/**
	 * Returns 0 because a contents entry holds no child nodes; the byte count is in getSize.
	 */
	@Override
	public int getNodeSize() {
		return 0;
	}
	public long getSize() {
		return size;
	}
	@Override
	public String getType() {
		return type;
	}
	@Override
	public void setName(String name)
	{
		this.name = name;
		notifyModifiedEvent();
	}

	private void notifyModifiedEvent() {
		// the listener list is transient and may be missing after deserialization
		if(explorerNodeListeners == null)
			return;
		for(ExplorerNodeModifyListener listener:explorerNodeListeners)
			listener.modified(this);
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	@Override
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setPermission(int permission) {
		this.permission = permission;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public void addExplorerNodeModifyListener(
			ExplorerNodeModifyListener listener) {
		if(explorerNodeListeners == null)
		{
			explorerNodeListeners = new ArrayList<ExplorerNodeModifyListener>();
		}
		explorerNodeListeners.add(listener);
	}
	@Override
	public boolean equals(Object other)
	{

		if(other instanceof Contents)
		{
			Contents con = (Contents)other;
			// Compares the other entry's fields first, so a null name, path or type on that side
			// throws NullPointerException.
			if(con.getName().equals(name) && con.getPath().equals(path) && con.getType().equals(type))
			{
				return true;
			}
		}
		return false;
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(name, path, type);
	}
	@Override
	public ExplorerNode getExplorerNode(int index) {
		return null;
	}
	@Override
	public String toString()
	{
		// Joins name and type with a dot; for example name movie with type avi gives movie.avi.
		return name+"."+type; //$NON-NLS-1$
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	@Override
	public int getUid() {
		return uid;
	}

}
