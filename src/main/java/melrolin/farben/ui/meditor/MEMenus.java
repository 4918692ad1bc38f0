package melrolin.farben.ui.meditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import melrolin.farben.ui.FarbenStrings;

/** Menu bar of the MEditor interface: a File menu to open a file read-only or
 * for editing, close it, and quit. */
public class MEMenus extends JMenuBar 
{

	private MEditorWindow parent = null;
	private JMenuItem mnuClose = null;
	
	/** Constructor */
	public MEMenus(MEditorWindow parent)
	{
		this.parent = parent;
		JMenu mnuFile = new JMenu(FarbenStrings.getStringFor("MEW_MENU_FILE"));
		this.add(mnuFile);
		JMenuItem mnuOpenReadOnly = new JMenuItem(FarbenStrings.getStringFor("MEW_MENU_OPEN_READONLY"));
		mnuOpenReadOnly.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				chooseAndOpen(true);
			}
		});
		mnuFile.add(mnuOpenReadOnly);
		JMenuItem mnuOpenEdit = new JMenuItem(FarbenStrings.getStringFor("MEW_MENU_OPEN_EDIT"));
		mnuOpenEdit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				chooseAndOpen(false);
			}
		});
		mnuFile.add(mnuOpenEdit);
		mnuClose = new JMenuItem(FarbenStrings.getStringFor("MEW_MENU_CLOSE"));
		mnuClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				MEMenus.this.parent.doClose();
			}
		});
		mnuClose.setEnabled(false);
		mnuFile.add(mnuClose);
		mnuFile.addSeparator();
		JMenuItem mnuQuit = new JMenuItem(FarbenStrings.getStringFor("MEW_MENU_QUIT"));
		mnuQuit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				MEMenus.this.parent.doQuit();
			}
		});
		mnuFile.add(mnuQuit);
	}
	
	/** A file is open: it can be closed */
	protected void fileIsOpen()
	{
		mnuClose.setEnabled(true);
	}
	
	/** No file is open: nothing to close */
	protected void fileIsClosed()
	{
		mnuClose.setEnabled(false);
	}
	
	//-------------- HELPER METHODS --------------------------------------------------
	
	/** Let the user choose a file, then open it */
	private void chooseAndOpen(boolean readOnly)
	{
		JFileChooser chooser = new JFileChooser();
		if(chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
		{
			parent.doOpen(readOnly, chooser.getSelectedFile());
		}
	}
	
}//end class
