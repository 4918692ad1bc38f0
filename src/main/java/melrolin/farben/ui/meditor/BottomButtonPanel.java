package melrolin.farben.ui.meditor;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import melrolin.farben.ui.FarbenStrings;

/** Bottom panel of the MEditor interface: buttons to view, edit and delete the
 * selected field and to add a new one, each enabled only when it can be used. */
public class BottomButtonPanel extends JPanel 
{

	private JButton btnView = null;
	private JButton btnEdit = null;
	private JButton btnDelete = null;
	private JButton btnNew = null;
	
	/** Constructor */
	public BottomButtonPanel(MEditorWindow parent)
	{
		this.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnView = addButton("MEW_BBP_VIEW", e -> parent.doViewField());
		btnEdit = addButton("MEW_BBP_EDIT", e -> parent.doEditField());
		btnDelete = addButton("MEW_BBP_DELETE", e -> parent.doDeleteField());
		btnNew = addButton("MEW_BBP_NEW", e -> parent.doNewField());
		fileIsClosed();
	}
	
	/** A file is open, with no row selected: fields can be added unless it is read-only */
	protected void fileIsOpen(boolean readOnly)
	{
		noRowsSelected();
		btnNew.setEnabled(!readOnly);
	}
	
	/** No file is open: nothing can be done */
	protected void fileIsClosed()
	{
		noRowsSelected();
		btnNew.setEnabled(false);
	}
	
	/** No row is selected: nothing to view, edit or delete */
	protected void noRowsSelected()
	{
		btnView.setEnabled(false);
		btnEdit.setEnabled(false);
		btnDelete.setEnabled(false);
	}
	
	/** A row is selected: it can be viewed, and edited or deleted unless the file is read-only */
	protected void rowIsSelected(boolean readOnly)
	{
		btnView.setEnabled(true);
		btnEdit.setEnabled(!readOnly);
		btnDelete.setEnabled(!readOnly);
	}
	
	//-------------- HELPER METHODS --------------------------------------------------
	
	/** Add a button with the text for this key, doing this action */
	private JButton addButton(String key, ActionListener action)
	{
		JButton button = new JButton(FarbenStrings.getStringFor(key));
		button.addActionListener(action);
		this.add(button);
		return button;
	}
	
}//end class
