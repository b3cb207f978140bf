/*
 * Collects events from a data manager, a transaction manager and an explorer and writes each as a
 * timestamped line into the read-only log text area of the main frame. Each setter registers this
 * object as a listener on its source, and most callbacks pass a formatted message to viewerlog,
 * which adds a prefix before log stamps and appends it. explorerChanged, stateChanged, moved,
 * setedPosition and copied have empty bodies.
 */
package odgs.app.client;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

import odgs.Connection;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.Transaction;
import odgs.listener.DataManagerListener;
import odgs.listener.ExplorerListener;
import odgs.listener.TransactionManagerListener;
import odgs.manager.DataManager;
import odgs.manager.TransactionManager;

public class ClientLogViewController implements 
DataManagerListener,TransactionManagerListener,ExplorerListener {
	private ClientMainFrameUI ui;
	private JTextArea viewer;
	private DataManager dataManager;

	private String log;
	private String log2;
	public ClientLogViewController(ClientMainFrameUI ui)
	{
		this.ui = ui;
		ui.log.setAutoscrolls(true);
		viewer = ui.log.view;
		viewer.setLineWrap(true);
		viewer.setEditable(false);
	}

	/**
	 * Registers before logging the start line, which goes straight to log and so lacks the
	 * viewerlog prefix.
	 */
	public void setDataManager(DataManager dataManager)
	{
		this.dataManager = dataManager;
		dataManager.addDataManagerListener(this);
		log("Log Start!");
	}

	@Override
	public void error(int error) {
		viewerlog("Error Code = "+error);
	}
	@Override
	public void explorerChanged(Explorer explorer) {
	}

	@Override
	public void joined(GridState state, Explorer explorer, String id) {
		viewerlog("join \""+id+"\"");
	}

	@Override
	public void logined(GridState state, Explorer explorer) {
		viewerlog("logined OK");
	}

	@Override
	public void serverConnected(Connection con) {
		viewerlog("Server Connected OK");
	}

	@Override
	public void stateChanged(GridState state) {
	}

	@Override
	public void added(Transaction tran) {
		viewerlog(tran.getRequestId()+" : "+tran.getName()+" started");

		
	}

	@Override
	public void done(Transaction tran) {
		viewerlog(tran.getRequestId()+" : "+tran.getName()+" done");
	}

	@Override
	public void error(int error, Transaction tran) {
		viewerlog(tran.getRequestId()+" : "+tran.getName()+" is failed");
	}
	private void viewerlog(String log) {
		log(" Logic Log : "+log);
	}

	/**
	 * Appends the time in parentheses, then moves the caret to the document end so the scrolled
	 * view follows the newest line.
	 */
	@Override
	public void log(String log) {
		viewer.append("  ("+getTime()+") " + log+ "\n\r");
		viewer.setCaretPosition(viewer.getDocument().getLength());
	}
	/**
	 * A new SimpleDateFormat per call avoids sharing one instance, since SimpleDateFormat is not
	 * thread-safe.
	 */
	private String getTime()
	{
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return format.format(new Date());
	}
	@Override
	public void added(ExplorerNode parent, ExplorerNode node) {
		// canChildren only chooses the word Directory or File; for example a node with owner aa,
		// path /test/ and toString movie.avi logs: Added File aa's "/test/movie.avi".
		if(node.canChildren())
			viewerlog("Added Directory "+node.getOwner()+"'s \"" + node.getPath()+node.toString()+"\"");
		else
			viewerlog("Added File "+node.getOwner()+"'s \"" + node.getPath()+node.toString()+"\"");

		
	}

	@Override
	public void modified(ExplorerNode node) {
		viewerlog("changed "+node.getOwner()+"'s \"" + node.getPath()+node+"\"");
	}

	@Override
	public void moved(ExplorerNode node) {
	}

	@Override
	public void removed(ExplorerNode parent, ExplorerNode node) {
		if(node.canChildren())
			viewerlog("Removed Directory "+node.getOwner()+"'s \"" + node.getPath()+node.toString()+"\"");
		else
			viewerlog("Removed File "+node.getOwner()+"'s \"" + node.getPath()+node.toString()+"\"");

	}

	@Override
	public void setedPosition(String position) {
	}

	@Override
	public void copied(ExplorerNode node) {
	}
	public void setTransactionManager(TransactionManager transManager)
	{
		transManager.addTransactionManagerListener(this);
	}
	public void setExplorer(Explorer explorer)
	{
		explorer.addExplorerModifyListener(this);
	}
}
