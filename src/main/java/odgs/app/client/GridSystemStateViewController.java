/*
 * Feeds the grid system state window. Used, free and unusable capacity go into the pie dataset
 * shared with the UI, and each amount is also set on labels as a raw byte count and in Util's size
 * format. setDataManager registers the listener and draws the current state at once; each
 * stateChanged event then redraws it.
 */
package odgs.app.client;

import java.text.NumberFormat;

import odgs.Connection;
import odgs.Explorer;
import odgs.GridState;
import odgs.app.Util;
import odgs.listener.DataManagerListener;
import odgs.manager.DataManager;

import org.jfree.data.general.DefaultPieDataset;

/**
 * 그리드 시스템 상태 정보 창을 위한 컨트롤클래스
 * 그리드의 상태가 변할 때 마다 (DataManagerListener.stateChanged) 상태를 변경하여
 * UI에 보여진다.
 */
public class GridSystemStateViewController implements DataManagerListener{

	private GridSystemStateViewUI ui;
	
	private DataManager manager;
	
	private DefaultPieDataset data;
	
	public GridSystemStateViewController(GridSystemStateViewUI ui){
		this.ui = ui;
		// The dataset is the UI's own instance, so values set here change the chart that UI
		// displays.
		this.data = ui.getData();
		
	}

	public void setDataManager(DataManager manager) {
		this.manager = manager;
		this.manager.addDataManagerListener(this);
		// Drawing here shows the current state before any event arrives.
		updateData();
	}
	
	private void updateData()
	{
		
		
		// The state is always read back from the manager, so the argument passed to stateChanged
		// is not used.
		GridState state = manager.getGridState();
		this.data.setValue("Used",	(state.getUsedSize()));	//사용중
		this.data.setValue("Free",state.getNowCanUseSize());			//가용
		// Unusable capacity is what the total leaves after used and free, e.g. total 100, used 30,
		// free 50 gives 20; the same value is computed again into notuse for the labels.
		this.data.setValue("Can't use",	state.getTotalSize()-state.getUsedSize()-state.getNowCanUseSize());	//사용불가
		
		
		long notuse = (state.getTotalSize()-state.getUsedSize()-state.getNowCanUseSize());
		
		
		// NumberFormat.getInstance uses the default locale, so raw byte counts appear with that
		// locale's digit grouping.
		NumberFormat nf =NumberFormat.getInstance();
		ui.canuse.setText(nf.format(state.getNowCanUseSize())+" Byte");
		ui.canuse2.setText(  Util.getSizeFormat(state.getNowCanUseSize()));
		
		ui.used.setText(nf.format(state.getUsedSize())+" Byte");
		ui.used2.setText(  Util.getSizeFormat(state.getUsedSize()));
		
		ui.notuse.setText(nf.format(notuse)+" Byte");
		ui.notuse2.setText(  Util.getSizeFormat(notuse));
		
		ui.total.setText(nf.format(state.getTotalSize())+" Byte");
		ui.total2.setText(  Util.getSizeFormat(state.getTotalSize()));
		
		
		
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
	public void log(String log) {
		
	}

	@Override
	public void logined(GridState state, Explorer explorer) {
		
	}

	@Override
	public void serverConnected(Connection con) {
		
	}

	/**
	 * 데이터매니저로 부터 그리드 상태가 변했다는 이벤트를 받으면 차트정보를 갱신한다.
	 */
	@Override
	public void stateChanged(GridState state) {
		updateData();
		
	}
		
}
