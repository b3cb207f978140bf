/*
 * Shows GridSystemStateViewUI for a DataManager holding a fixed GridState: total 50000000000, used
 * 10000000000 and currently usable 30000000000.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.GridState;
import odgs.app.client.GridSystemStateViewController;
import odgs.app.client.GridSystemStateViewUI;
import odgs.manager.DataManager;

public class GridSystemStateViewUITest {
    public static void main(String[] args) {
        DataManager manager = new DataManager();
        GridState state = new GridState();
        // The l suffix makes these long literals; each value exceeds the int maximum of
        // 2147483647.
        state.setNowCanUseSize(30000000000l);
        state.setTotalSize(50000000000l);
        state.setUsedSize(10000000000l);
        manager.setGridState(state);
        
        JFrame f = SwingUtil.createJFrameOnExit(450, 630);
        f.setLocation(400, 200);
        GridSystemStateViewUI ui = new GridSystemStateViewUI();
        GridSystemStateViewController controller = new GridSystemStateViewController(ui);
        controller.setDataManager(manager);
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
    }
}
