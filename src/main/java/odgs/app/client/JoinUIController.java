/*
 * Runs the sign-up window. Clicking the join button sends the entered ID and a size limit to the
 * DataManager, and this controller listens to that manager for the outcome. setDataManager must
 * run before the button is clicked, because the click handler uses the manager field. A
 * duplicate-ID error opens an error dialog over the frame; a successful join unregisters the
 * listener and closes the window.
 */
package odgs.app.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import odgs.Connection;
import odgs.Explorer;
import odgs.GridState;
import odgs.Result;
import odgs.app.SwingUtil;
import odgs.listener.DataManagerListener;
import odgs.manager.DataManager;

public class JoinUIController implements DataManagerListener {

    private final JoinUI joinUi;

    private DataManager manager;
    private JFrame frame;

    public JoinUIController(JFrame frame, JoinUI ui) {
        this.frame = frame;
        this.joinUi = ui;
        this.joinUi.joinBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The field is read as megabytes and turned into bytes, e.g. 5 becomes 5 * 1024 *
                // 1024 = 5242880.
                long size = Long.parseLong(joinUi.allowedSizeText.getText()) * 1024 * 1024;
                manager.join(joinUi.joinIDText.getText(), size);
            }
        });
    }

    public void setDataManager(DataManager manager) {
        this.manager = manager;
        this.manager.addDataManagerListener(this);
    }

    public void error(int error) {
        if (error == Result.ID_IS_EXIST) {
            String ment = "이미 있는 아이디  입니다";
            SwingUtil.showErrorDialog(frame, ment);
        }
    }

    public void explorerChanged(Explorer explorer) {
    }

    public void joined(GridState state, Explorer explorer, String id) {
        // Unregistering before dispose keeps later manager events from reaching a closed window.
        manager.removeDataManagerListener(this);
        frame.dispose();
    }

    public void log(String log) {
    }

    public void logined(GridState state, Explorer explorer) {
    }

    public void serverConnected(Connection con) {
    }

    public void stateChanged(GridState state) {
    }

}
