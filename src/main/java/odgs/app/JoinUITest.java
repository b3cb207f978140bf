/*
 * Shows JoinUI with a controller whose first constructor argument is null. Its DataManager
 * overrides join to call notifyErrorEvent(-3) instead of joining, so every submitted join takes
 * the error path.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.app.client.JoinUI;
import odgs.app.client.JoinUIController;
import odgs.manager.DataManager;

public class JoinUITest {
    public static void main(String[] args) {
        final JoinUI ui = new JoinUI();
        final JoinUIController controller = new JoinUIController(null, ui);
        DataManager manager = new DataManager() {
            public void join(String id, long size) {
                notifyErrorEvent(-3);
            }
        };
        controller.setDataManager(manager);
        JFrame f = SwingUtil.createJFrameOnExit(230, 150);
        f.setResizable(false);
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
    }
}
