/*
 * A Swing panel that shows a pie chart inside a titled border. The chart draws from the
 * DefaultPieDataset returned by getData, so callers change the chart by editing that dataset. The
 * constructor stores the title before calling initComponents because the border reads it there.
 */
package odgs.app.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public class StateGraphUI extends JPanel {
	private DefaultPieDataset data;
	private ChartPanel jPanel1;
	private String title;
	
	public StateGraphUI(String title){
		this.title = title;
		initComponents();
	}
	
	private void initComponents(){
		setLayout(new BorderLayout());
		
		
		data = new DefaultPieDataset();
		// The chart title is empty because the panel border carries the title. The three flags
		// turn on the legend, tooltips and URLs.
		JFreeChart chart = ChartFactory.createPieChart("",data,true,true,true);
   
        jPanel1 = new ChartPanel(chart);

        setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.PLAIN, 11), new Color(0, 0, 0)));

        // Gaps of 262 wide and 359 tall, with a Short.MAX_VALUE maximum, are the layout's size
        // constraints on the chart panel.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 262, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 359, Short.MAX_VALUE)
        );

        add(jPanel1, BorderLayout.CENTER);
	}
	
	public DefaultPieDataset getData(){
		return this.data;
	}
}
