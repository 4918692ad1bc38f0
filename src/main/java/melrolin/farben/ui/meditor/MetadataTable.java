package melrolin.farben.ui.meditor;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FarbenTable;

/** Table setup for the metadata table in the MEditor interface. Kept in a separate class
 * for purposes of organization only. Note that this is *not* an abstract table model, these
 * tables are just filled using the setTableData method. 
 */
public class MetadataTable extends FarbenTable 
{

	/** Maximum number of characters to display in a string */
	protected static final int STRING_LENGTH = 250;
	
	/** Constructor */
	public MetadataTable(MEditorWindow parent)
	{
		//add list selection listener
		ListSelectionModel rowSM = this.getTable().getSelectionModel();
	    rowSM.addListSelectionListener(new ListSelectionListener(){
	        public void valueChanged(ListSelectionEvent e) 
	        {
	            //Ignore extra messages
	            if (e.getValueIsAdjusting()) return;
	            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	            if (lsm.isSelectionEmpty()) 
	            {
	                parent.noRowsSelected();
	            } 
	            else 
	            {  
	              parent.rowIsSelected(lsm.getMinSelectionIndex());
	            }
	          }
	        });
	}
	
	/** Show contents of table on open */
	protected void fileIsOpen(String[][] newData)
	{
		this.setTableData(getHeaders(), newData);
	}

	/** Hide contents of table on close */
	protected void fileIsClosed()
	{
		this.setTableData(getHeaders(), new String[0][0]);
	}
	
	//-------------- HELPER METHODS --------------------------------------------------
	
	/** Headers to be used for blank table */
	private String[] getHeaders()
	{
		String[] headers = new String[2];
		headers[0] = FarbenStrings.getStringFor("MEW_MT_FIELD_TYPE");
		headers[1] = FarbenStrings.getStringFor("MEW_MT_FIELD_VALUE");
		return headers;
	}
	
}//end class
