package odgs;

/**
 * 한 노드에 저장된 컨텐츠의 조각 파일 정보.
 * toString()은 노드의 data 폴더에 저장되는 조각 파일 이름이다.
 * (SelectGridNode.getSaveFileInfoString()과 같은 형식)
 */
public class ContentsFile extends Contents
{
	private String nodeId;
	private int contentsUID;
	private long start;
	private long end;
	private String ip;

	public ContentsFile(String nodeId)
	{
		super(0);
		this.nodeId = nodeId;
	}

	public ContentsFile(int uid, int contentsUID, String nodeId, String name, String type, String path, long start, long end)
	{
		super(uid, name, type, path, null, end - start, 0);
		this.contentsUID = contentsUID;
		this.nodeId = nodeId;
		this.start = start;
		this.end = end;
	}

	public String getNodeId()
	{
		return nodeId;
	}

	public int getContentsUID()
	{
		return contentsUID;
	}

	public void setContentsUID(int contentsUID)
	{
		this.contentsUID = contentsUID;
	}

	public long getStart()
	{
		return start;
	}

	public void setStart(long start)
	{
		this.start = start;
	}

	public long getEnd()
	{
		return end;
	}

	public void setEnd(long end)
	{
		this.end = end;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	/**
	 * 예) contentsUID 5, start 0, end 1024, type "avi" 이면 "5_0_1024.avi"
	 */
	@Override
	public String toString()
	{
		return contentsUID + "_" + start + "_" + end + "." + getType(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
