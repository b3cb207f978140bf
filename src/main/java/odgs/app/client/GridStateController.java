/*
 * Shows grid capacity and user counts in the status indicator. Once setDataManager registers it
 * with a DataManager, each stateChanged event rewrites the gridState label with used and total
 * size, percent used, the size still usable and connected and total users. The other
 * DataManagerListener events are ignored.
 */
package odgs.app.client;

import odgs.Connection;
import odgs.Explorer;
import odgs.GridState;
import odgs.app.Util;
import odgs.app.common.GridStateUI;
import odgs.listener.DataManagerListener;
import odgs.manager.DataManager;

/**
 * 
 * 그리드 상태 인디케이터에 대한 컨트롤 클래스.
 */
public class GridStateController implements DataManagerListener{

	
	private DataManager dataManager;

	
	private GridStateUI ui;


	public GridStateController(GridStateUI ui) {
		super();
		this.ui = ui;
	}


	@Override
	public void stateChanged(GridState state) {
		// A null state leaves the label as it was.
		if(state != null){
			long totalSize = state.getTotalSize();
			long usedSize = state.getUsedSize();
			// The percent is multiplied before dividing so it is not truncated to 0, e.g. used 3
			// of total 8 gives 300 / 8 = 37. A totalSize of 0 gives 0.
			int rate = totalSize == 0 ? 0 : (int)(usedSize * 100 / totalSize);
			int conUser = state.getConnectedUser();
			int totalUser = state.getTotalUser();
			
			// The usable size is taken as the state reports it, not computed from total minus
			// used.
			long useSize = state.getNowCanUseSize();
			
			ui.gridState.setText(
					new StringBuilder("[ 용량 ")
					.append(Util.getSizeFormat(usedSize))
					.append(" / ")
					.append(Util.getSizeFormat(totalSize))
					.append(" ")
					.append(rate)
					.append("% 사용중 ")
					.append(Util.getSizeFormat(useSize))
					.append(" 사용가능 ]")
					.append(" [ 접속자 : ")
					.append(conUser)
					.append(" / ")
					.append(totalUser)
					.append(" ]")
					.toString()
			);
			
		}
	}
	
	

	@Override
	public void error(int error) {
		
	}


	@Override
	public void explorerChanged(Explorer explorer) {
		
	}


	@Override
	public void joined(GridState state, Explorer explorer, String id) {
		
	}


	@Override
	public void logined(GridState state, Explorer explorer) {
		
	}


	@Override
	public void log(String log) {
		
	}


	@Override
	public void serverConnected(Connection con) {
		
	}


	public void setDataManager(DataManager manager) {
		this.dataManager = manager;
		// The label is not touched on registration; it changes only at the next stateChanged
		// event.
		dataManager.addDataManagerListener(this);
		
	}
}
