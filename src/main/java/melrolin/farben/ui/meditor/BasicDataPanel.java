package melrolin.farben.ui.meditor;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.ui.FarbenLabel;
import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FileGuesserInterface;

/** Top panel of the MEditor interface: the path and type of the open file. */
public class BasicDataPanel extends JPanel 
{

	private FarbenLabel lblPath = null;
	private FarbenLabel lblType = null;
	
	/** Constructor */
	public BasicDataPanel()
	{
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		lblPath = new FarbenLabel("");
		lblType = new FarbenLabel("");
		addRow(FarbenStrings.getStringFor("MEW_BDP_FILE"), lblPath);
		addRow(FarbenStrings.getStringFor("MEW_BDP_TYPE"), lblType);
	}
	
	/** Show path and type of the open file */
	protected void fileIsOpen(FarbenFile file)
	{
		lblPath.setText(file.getPath());
		lblType.setText(FileGuesserInterface.getFileTypeStringFor(file));
		this.revalidate();
	}
	
	/** Empty the path and type on close */
	protected void fileIsClosed()
	{
		lblPath.setText("");
		lblType.setText("");
		this.revalidate();
	}
	
	//-------------- HELPER METHODS --------------------------------------------------
	
	/** Add a row with a name and its value */
	private void addRow(String name, FarbenLabel value)
	{
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new FarbenLabel(name));
		row.add(value);
		this.add(row);
	}
	
}//end class
