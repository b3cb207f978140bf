/*
 * Holds the id and IP of a node that has logged in, with the time this object was created as its
 * login time.
 */
package odgs;

import java.util.Date;

/**
 * 서버에 로그인한 노드의 아이디, IP, 로그인 시간.
 */
public class LoginedGridNode
{
	private String id;
	private String ip;
	private Date loginTime;

	public LoginedGridNode(String id, String ip)
	{
		this.id = id;
		this.ip = ip;
		this.loginTime = new Date();
	}

	public String getId()
	{
		return id;
	}

	public String getIp()
	{
		return ip;
	}

	public Date getLoginTime()
	{
		return loginTime;
	}
}
