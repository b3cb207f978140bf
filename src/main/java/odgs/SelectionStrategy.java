package odgs;

import java.util.List;

import odgs.manager.ServerManager;
import odgs.transaction.ContentsAddTransaction;

/**
 * 콘텐츠 전송노드 선택 전략<br>
 * 새로운 전략 구현시 인터페이스 구현<br>
 */
public interface SelectionStrategy 
{
	public void setup(ServerManager serverManager);
	/**
	 * Returns the nodes chosen for one add transaction; each node carries its own range.
	 */
	public List<SelectGridNode> selectNode(ContentsAddTransaction transaction);
}
