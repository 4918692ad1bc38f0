package melrolin.farben.ui.meditor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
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
		final MEditorWindow PARENT = parent;
		btnView = new JButton(FarbenStrings.getStringFor("MEW_BBP_VIEW"));
		btnView.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				PARENT.doViewField();
			}
		});
		btnEdit = new JButton(FarbenStrings.getStringFor("MEW_BBP_EDIT"));
		btnEdit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				PARENT.doEditField();
			}
		});
		btnDelete = new JButton(FarbenStrings.getStringFor("MEW_BBP_DELETE"));
		btnDelete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				PARENT.doDeleteField();
			}
		});
		btnNew = new JButton(FarbenStrings.getStringFor("MEW_BBP_NEW"));
		btnNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				PARENT.doNewField();
			}
		});
		this.add(btnView);
		this.add(btnEdit);
		this.add(btnDelete);
		this.add(btnNew);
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
	
}//end class
