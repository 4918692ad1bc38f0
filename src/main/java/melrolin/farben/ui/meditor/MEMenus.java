package melrolin.farben.ui.meditor;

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
		addItem(mnuFile, "MEW_MENU_OPEN_READONLY", e -> chooseAndOpen(true));
		addItem(mnuFile, "MEW_MENU_OPEN_EDIT", e -> chooseAndOpen(false));
		mnuClose = addItem(mnuFile, "MEW_MENU_CLOSE", e -> parent.doClose());
		mnuClose.setEnabled(false);
		mnuFile.addSeparator();
		addItem(mnuFile, "MEW_MENU_QUIT", e -> parent.doQuit());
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
	
	/** Add an item with the text for this key, doing this action, to the menu */
	private JMenuItem addItem(JMenu menu, String key, ActionListener action)
	{
		JMenuItem item = new JMenuItem(FarbenStrings.getStringFor(key));
		item.addActionListener(action);
		menu.add(item);
		return item;
	}
	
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
