/*
 * Places a ButtonPanelUI alone in the center of a frame from SwingUtil.createJFrameOnExit(50,
 * 500), positioned at 400,200, so the panel can be viewed outside the client.
 */
package odgs.app;

import java.awt.BorderLayout;

import javax.swing.JFrame;

import odgs.app.client.ButtonPanelUI;

public class ButtonPanelUITest {
    public static void main(String[] args) {
        JFrame f = SwingUtil.createJFrameOnExit(50, 500);
        f.setLocation(400, 200);
        ButtonPanelUI ui = new ButtonPanelUI();
        f.getContentPane().add(ui, BorderLayout.CENTER);
        f.validate();
    }

}
