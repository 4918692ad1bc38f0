package melrolin.farben.ui;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A scroll pane holding a single table of strings. The table stays the same
 * object while its contents are replaced, so listeners on it keep working.
 */
public class FarbenTable extends JScrollPane{

	private JTable theTable = null;
	
	public FarbenTable(){
		theTable = new JTable();
		theTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setViewportView(theTable);
	}
	
	/**
	 * Get the JTable inside this scroll pane
	 */
	public JTable getTable(){
		return theTable;
	}
	
	/**
	 * Replace the headers and rows of the table; the cells cannot be edited
	 * @param headers column headers
	 * @param data rows of the table, each with one string for each column
	 */
	public void setTableData(String[] headers, String[][] data){
		theTable.setModel(new DefaultTableModel(data, headers){
			public boolean isCellEditable(int row, int column){
				return false;
			}
		});
	}
	
}
