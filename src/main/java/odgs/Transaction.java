package odgs;

import java.io.Serializable;

/**
 * 트랜젝션을 표현하는 자료형.
 * 클라이언트와의 트랜젝션, 노드간의 트랜젝션을 표현하기 위해 사용된다.
 * 
 * <Transaction 종류><BR>
 * 1. ContentsAddTransaction : 콘텐츠 추가<BR>
 * 2. ContentsRemoveTransaction : 콘텐츠 삭제<BR>
 * 3. CopyTransaction : 콘텐츠 복사(세부타입 결정)<BR>
 * 4. MoveTransaction : 콘텐츠 이동(세부타입 결정)<BR>
 * 5. DirectoryAddTransaction : 디렉토리 추가<BR>
 * 6. DirectoryRemoveTransaction : 디렉토리 삭제<BR>
 * 7. UpdateTransaction : 컨텐츠/디렉토리 이름 변경(세부타입 결정)<BR>
 */
abstract public class Transaction
	implements Serializable
{	
	protected long requestId;
	
	public Transaction()
	{
		this.requestId = 0;
	}
	
	public Transaction(long id)
	{
		this.requestId = id;
	}
	
	public long getRequestId()
	{
		return this.requestId;
	}
	
	abstract public String getName();
	abstract public boolean isFileTrans();
}
