/*
 * Opens a window that ends the program when closed and shows an exchange view, with its local file
 * table run by a controller over a local file system model.
 */
package odgs.app;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;

import odgs.app.client.ExchangeViewUI;
import odgs.app.client.LocalFileSystemViewController;
import odgs.app.client.LocalFileSystemViewUITableModel;
import odgs.manager.ExecuteManager;

public class LocalFileSystemViewUITest {
    public static void main(String[] args) {
        JFrame f = SwingUtil.createJFrameOnExit(900, 400);
        f.setLocation(400, 200);    
        ExchangeViewUI ui = new ExchangeViewUI();
        LocalFileSystemViewController controller = new LocalFileSystemViewController(ui, new ExecuteManager());
        // Starts at the C:\ drive root, which exists only on Windows.
        controller.setTableModel(new LocalFileSystemViewUITableModel(new File("C:\\")));
        f.getContentPane().add(ui, BorderLayout.CENTER);
        // The frame is already visible when it is created, so the panel added afterwards is only
        // laid out once validate is called.
        f.validate();
    }
    

}
