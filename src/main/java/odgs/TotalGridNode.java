package odgs;

import java.util.Date;

/**
 * IP와 로그인 시간을 포함하는 GridNode
 */
public class TotalGridNode
{
	private GridNode node;
	private String ip;
	private Date loginTime;
	
	/**
	 * 생성자
	 * @param node IP, LoginTime이 없는 GridNode
	 */
	public TotalGridNode(GridNode node)
	{
		this.node = node;
	}
	
	/**
	 * GridNode의 IP를 설정한다.
	 * @param ip 설정할 IP
	 */
	public void setIP(String ip)
	{
		this.ip = ip;
	}
	
	/**
	 * GridNode의 NowLoginTime을 설정한다.
	 * @param loginTime 설정할 NowLoginTime
	 */
	public void setLoginTime(Date loginTime)
	{
		this.loginTime = loginTime;
	}
	
	/**
	 * GridNode의 ID를 받아온다.
	 * @return GridNode의 ID
	 */
	public String getId()
	{
		return this.node.getId();
	}
	
	/**
	 * GridNode가 Login중인지를 리턴한다.
	 */
	public boolean isLogin()
	{
		if(this.ip == null)
			return false;
		
		return true;
	}
	
	/**
	 * GridNode가 현재 사용중인 사용용량을 받아온다.
	 * @return GridNode가 현재 사용중인 용량
	 */
	public long getUsedSize()
	{
		return this.node.getUsedSize();
	}
	
	/**
	 * GridNode가 이 그리드를 위해 사용하도록 허용한 미디어 공간 용량을 받아온다.
	 * @return 허용된 용량
	 */
	public long getAllowedSize()
	{
		return this.node.getAllowedSize();
	}
	
	/**
	 * GridNode의 NowLoginTime을 받아온다.
	 * @return GridNode의 NowLoginTime
	 */
	public Date getLoginTime()
	{
		return this.loginTime;
	}
	
	/**
	 * GridNode의 IP를 받아온다.
	 * @return GridNode의 IP
	 */
	public String getIP()
	{
		if(this.ip == null)
			return "";
		
		return this.ip;
	}
}
