/*
 * Swing frame that opens a GIF or PNG file, collects its GIF comment, PNG time and PNG text chunks
 * into a list shown as table rows, and lets the user view, edit, add or delete them. The menus
 * call doOpen and doClose, the table reports the selected row through noRowsSelected and
 * rowIsSelected, and the bottom button panel triggers the field actions. Those actions read the
 * chunk at the selected index from metaChunks. Each open and each field action that reaches the
 * file ends in fileHasChanged, which rebuilds metaChunks and refreshes the menus, table, top panel
 * and buttons, so table row i matches metaChunks entry i. Edits remove the old chunk and create a
 * new one instead of altering it in place.
 */
package melrolin.farben.ui.meditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.chunk.gif.GIFChunk;
import melrolin.farben.lib.chunk.gif.GIFComment;
import melrolin.farben.lib.chunk.png.PNGChunk;
import melrolin.farben.lib.chunk.png.TIMEChunk;
import melrolin.farben.lib.chunk.png.TextChunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FileGuesser;
import melrolin.farben.lib.file.GIFFile;
import melrolin.farben.lib.file.PNGFile;
import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.meditor.dialogs.PNGTextEditor;
import melrolin.farben.ui.meditor.dialogs.PNGTimeEditor;
import melrolin.farben.ui.meditor.dialogs.SimpleCommentDialog;

/** This is the Window (and main program) for the "Simple Metadata Editor." It
 * is designed to allow the viewing and editing of metadata in media files. It is
 * intentionally somewhat limited in its capabilities. Most fields are displayed in a
 * table, and when one is selected it can be deleted or edited. Users can add fields
 * of particular types, depending on the filetype involved (GIF vs. PNG). */
public class MEditorWindow extends JFrame 
{
	
	/** Initial width of window */
	public static final int INITIAL_WIDTH = 600;
	/** Initial height of window */
	public static final int INITIAL_HEIGHT = 500;
	/** Minimum width of window */
	public static final int SMALLEST_WIDTH = 550;
	/** Minimum height of window */
	public static final int SMALLEST_HEIGHT = 400;
	
	/**
	 * Sub-panels are kept as fields so open, close and selection events can be passed on to each
	 * of them.
	 */
	private JPanel contentPane = null;
	private MEMenus menus = null;
	private BasicDataPanel basic = null;
	private MetadataTable table = null;
	private BottomButtonPanel bottom = null;
	/**
	 * Parsed file currently open, or null; replaced only after a new file parses without an
	 * IOException.
	 */
	private FarbenFile theFile = null;
	/**
	 * Starts true and is changed only by a successful doOpen; it is passed to the bottom panel on
	 * open and on each row selection.
	 */
	private boolean readOnly = true;
	
	/**
	 * Chunks shown in the table, in row order: GIFComment objects for GIF files, PNGChunk wrappers
	 * for PNG files; null before the first open and after close.
	 */
	Vector<Chunk> metaChunks = null;
	/**
	 * Boxed so null can mean no selection; the view, edit and delete actions unbox it without a
	 * check, so they need a row to be selected first.
	 */
	private Integer currentSelection = null;
	
	/** File types supported by MEditor */
	public static Vector<String> supportedTypes = new Vector<String>();
	
	/**
	 * Holds the type strings returned by FileGuesser.guessFileType that doOpen accepts directly;
	 * GIF87a is not listed but is let through by a separate check in doOpen.
	 */
	static 
	{ 
	supportedTypes.add("FILETYPE_GIF89A"); 
	supportedTypes.add("FILETYPE_PNG"); 
	}
	
	/** Main method */
	public static void main(String[] args)
	{
		try
		{
			// A failure here only shows a message, and the window is still built with the default
			// look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception err)
		{
			JOptionPane.showMessageDialog(null, "Error setting look and feel.");
		}
		// The constructor shows the window itself, so no reference needs to be kept.
		new MEditorWindow();
	}
	
	/** Constructor */
	public MEditorWindow()
	{
		// Closing the window ends the whole JVM, as doQuit does.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(true);
		setTitle(FarbenStrings.getStringFor("MEW_WINDOW_TITLE") + " " + FarbenStrings.getStringFor("VERSION"));
		contentPane=new JPanel();
		this.setContentPane(contentPane);
		contentPane.setBorder(new EmptyBorder(0, 20, 10, 20));
		BorderLayout bl = new BorderLayout();
		bl.setHgap(5);
		bl.setVgap(5);
		contentPane.setLayout(bl);
		setSize(INITIAL_WIDTH, INITIAL_HEIGHT);
		this.setMinimumSize(new Dimension(SMALLEST_WIDTH, SMALLEST_HEIGHT));
		//menus
		menus = new MEMenus(this);
		// Menus, table and bottom panel get this window so they can call back into its
		// package-visible actions.
		this.setJMenuBar(menus);
		//table
		table = new MetadataTable(this);
		this.contentPane.add(table, BorderLayout.CENTER);
		//top panel
		basic = new BasicDataPanel();
		this.contentPane.add(basic, BorderLayout.NORTH);
		//bottom panel
		bottom = new BottomButtonPanel(this);
		this.contentPane.add(bottom, BorderLayout.SOUTH);
		//center me
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		this.setVisible(true);
		// showMessageDialog is modal, so the constructor returns only after the user dismisses
		// this warning.
		JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_WARNING_MESSAGE"), 
				FarbenStrings.getStringFor("MEW_WARNING_TITLE"), JOptionPane.WARNING_MESSAGE);
	}
	
	//----------- MENU ITEMS -----------------------------------------
	
	protected void doOpen(boolean readOnly, File file)
	{
		// A null, missing, unreadable or non-regular file shows an error and returns, leaving any
		// file already open untouched.
		if((file == null) || ((!file.isFile()) || (!file.exists()) || (!file.canRead())))
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_ERR_OPENING"), 
					FarbenStrings.getStringFor("MEW_ERR_OPENING_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		String type = "";
		try
		{
			// An IOException while sniffing the type is handled the same way as an unusable file.
			type = FileGuesser.guessFileType(file);
		}
		catch(IOException err)
		{
			err.printStackTrace();
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_ERR_OPENING"), 
					FarbenStrings.getStringFor("MEW_ERR_OPENING_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Types outside supportedTypes are refused, except GIF87a: it is still opened as a
		// GIFFile, and only when opening for editing is a warning shown first.
		if(!(supportedTypes.contains(type)))
		{ //special check for GIF87a files
			if(type.equals("FILETYPE_GIF87A"))
			{
				if(!readOnly)
				{
					JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CONVERT87"), 
							FarbenStrings.getStringFor("MEW_CONVERT87_TITLE"), JOptionPane.WARNING_MESSAGE);
				}
			}
			else //unsupported
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNSUPPORTED_TYPE"), 
						FarbenStrings.getStringFor("MEW_UNSUPPORTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);
				return;
			}			
		}
		try
		{
			// GIF87a and GIF89a are both parsed by GIFFile.
			if((type.equals("FILETYPE_GIF87A")) || (type.equals("FILETYPE_GIF89A")))
			{
				this.theFile = new GIFFile(file.getPath());
			}
			else if(type.equals("FILETYPE_PNG"))
			{
				this.theFile = new PNGFile(file.getPath());
			}
			else 
			{
				return;
			}
		}
		catch(IOException err)
		{
			err.printStackTrace();
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CORRUPT_FILE"), 
					FarbenStrings.getStringFor("MEW_CORRUPT_FILE_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Mode is stored only after a successful parse, so a failed open keeps the previous mode.
		this.readOnly = readOnly;
		fileHasChanged();
	}
	
	protected void doClose()
	{
		// Clearing both references makes getTable return an empty table if it is called before the
		// next open.
		theFile = null;
		metaChunks = null;
		menus.fileIsClosed();
		table.fileIsClosed();
		basic.fileIsClosed();
		bottom.fileIsClosed();
	}
	
	protected void doQuit()
	{
		// Exits at once without any save or confirmation prompt.
		System.exit(0);
	}
	
	protected boolean getReadOnly()
	{
		return readOnly;
	}
	
	/**
	 * Shared refresh after open and after field actions; findMetaChunks must run before getTable,
	 * which sizes its rows from metaChunks.
	 */
	protected void fileHasChanged()
	{
		findMetaChunks();
		menus.fileIsOpen();
		table.fileIsOpen(getTable());
		basic.fileIsOpen(theFile);
		bottom.fileIsOpen(readOnly);
	}
	
	
	//--------- TABLE ROW ACTIONS ------------
	
	/** No rows of table selected */
	protected void noRowsSelected()
	{
		// Lets the bottom panel react to the empty selection and clears the index the field
		// actions read.
		bottom.noRowsSelected();
		currentSelection = null;
	}
	
	/** 1 row of table is selected */
	protected void rowIsSelected(int selection)
	{
		// The table passes its lowest selected index, so with several rows selected only the first
		// one is acted on.
		bottom.rowIsSelected(readOnly);
		currentSelection = selection;
	}
	
	//--------- BUTTON ACTIONS ---------------
	
	/** Open viewer appropriate for current metadata field in viewing mode */
	protected void doViewField()
	{
		// The selected row index is used directly as an index into metaChunks, which relies on the
		// table and metaChunks being rebuilt together.
		Chunk chunk = metaChunks.get(currentSelection);
		if(theFile instanceof PNGFile)
		{
			// PNG rows hold the PNGChunk wrapper; its parsed body decides which dialog is shown,
			// and the true flag opens the dialog for viewing only.
			if(chunk instanceof PNGChunk)
			{
				Chunk sub = ((PNGChunk)chunk).getChunkData();
				if(sub instanceof TIMEChunk)
				{
					new PNGTimeEditor(this, (TIMEChunk)sub, true);
				}
				else if(sub instanceof TextChunk)
				{
					new PNGTextEditor(this, (TextChunk)sub, true);
				}
				else
				{
					JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
							FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
						FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
			}
		}
		else if(theFile instanceof GIFFile)
		{
			// GIF comments are shown in a plain text dialog; nothing returned by it is used, so
			// the file is not changed.
			if(chunk instanceof GIFComment)
			{
				GIFComment gif = (GIFComment)chunk;
				String comment = gif.getComment();
				new SimpleCommentDialog(this, FarbenStrings.getStringFor("MEW_TYPES_GIFCOMMENT"), 
						"ASCII", comment);
			}
			else
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
						FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);			
			}			
		}
		else
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	/** Open editor appropriate for current metadata field in editing mode */
	protected void doEditField()
	{
		// Same dispatch as doViewField, but each dialog is opened with false so its contents can
		// be changed.
		Chunk chunk = metaChunks.get(currentSelection);
		if(theFile instanceof PNGFile)
		{
			if(chunk instanceof PNGChunk)
			{
				PNGChunk pc = (PNGChunk)chunk;
				if((pc.getChunkData()) instanceof TIMEChunk)
				{
					PNGTimeEditor pte = new PNGTimeEditor(this, (TIMEChunk)(pc.getChunkData()), false);
					// A canceled dialog leaves the file alone; otherwise the old chunk is removed
					// and a new time chunk is built from the dialog's six fields.
					if(!(pte.wasCanceled()))
					{
						try
						{
							((PNGFile)theFile).getPNGFileChunk().removeChunk(pc);
							((PNGFile)theFile).getPNGFileChunk().createNewTimeChunk(pte.getYear(), 
									pte.getMonth(), pte.getDay(), pte.getHour(), 
									pte.getMinute(), pte.getSecond());
						}
						catch(IOException err)
						{
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
									FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);
						}
						// Runs even after an IOException, so the table shows whatever removal or
						// creation took effect.
						fileHasChanged();
					}					
				}
				else if((pc.getChunkData()) instanceof TextChunk)
				{
					PNGTextEditor pte = new PNGTextEditor(this, (TextChunk)(pc.getChunkData()), false);
					if(!(pte.wasCanceled()))
					{
						try
						{
							((PNGFile)theFile).getPNGFileChunk().removeChunk(pc);
							// UTF-8 text becomes an iTXt chunk carrying language and translated
							// keyword; otherwise the Latin-1 branch below is taken.
							if(pte.isUTF8())
							{
								((PNGFile)theFile).getPNGFileChunk().createNewITXTChunk(pte.getKeyword(), 
										pte.getTextContent(), pte.isCompressed(), pte.getLanguage(), pte.getTranslatedKeyword());
							}
							else
							{ //iso-8859-1: create tEXt or zTXt chunk as appropriate
								((PNGFile)theFile).getPNGFileChunk().createNewTextChunk(pte.getKeyword(), 
										pte.getTextContent(), pte.isCompressed());
							}
						}
						catch(IOException err)
						{
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
									FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);
						}		
						fileHasChanged();
					}
					//if text chunk is selected, delete old one and add new one
				}
				else
				{
					JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
							FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
						FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
			}
		}
		else if(theFile instanceof GIFFile)
		{
			if(chunk instanceof GIFComment)
			{
				GIFComment gif = (GIFComment)chunk;
				String oldComment = gif.getComment();
				SimpleCommentDialog scd = new SimpleCommentDialog(this, FarbenStrings.getStringFor("MEW_TYPES_GIFCOMMENT"), 
						"ASCII", oldComment, false);
				if(!(scd.wasCanceled()))
				{
					String newText= scd.getValue();
					// Unchanged text skips the remove-and-create step, though the table is still
					// refreshed.
					if(!(newText.equals(oldComment)))
					{
						try
						{
							((GIFFile)theFile).getGIFFileChunk().removeExtensionChunk(gif);
							((GIFFile)theFile).getGIFFileChunk().createComment(newText, true);
						}
						catch(IOException err)
						{
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_ADD"), 
									FarbenStrings.getStringFor("MEW_CANT_ADD_TITLE"), JOptionPane.ERROR_MESSAGE);
						}						
					}
					fileHasChanged();
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
						FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);			
			}	
		}
		else
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	/** Delete selected metadata field */
	protected void doDeleteField()
	{
		// Any answer other than OK, including closing the dialog, returns without deleting.
		int answer = JOptionPane.showConfirmDialog(this, FarbenStrings.getStringFor("MEW_CONFIRM_DELETE"), 
				FarbenStrings.getStringFor("MEW_CONFIRM_DELETE_TITLE"), 
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		if(answer != JOptionPane.OK_OPTION) {return;}
		Chunk chunk = metaChunks.get(currentSelection);
		if(theFile instanceof PNGFile)
		{
			PNGFile png = (PNGFile)theFile;
			Vector<PNGChunk> chunks = png.getPNGFileChunk().getPNGChunks();
			//what chunk does my chunk correspond to?
			//won't be the same object, have to match actual data
			boolean foundit = false;
			// The loop stops at the first chunk whose start byte and length both match the
			// selected one; if none matches, an error is shown instead.
			for(int counter = 0; ((counter < chunks.size()) && (foundit == false)); counter++)
			{
				PNGChunk candidate = chunks.get(counter);
				if(candidate.getStartByte() == chunk.getStartByte())
				{
					if(candidate.getLength() == chunk.getLength())
					{
						foundit = true;
						try
						{
							png.getPNGFileChunk().removeChunk(candidate);
						}
						catch(IOException err)
						{
							err.printStackTrace();
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_DELETE"), 
									FarbenStrings.getStringFor("MEW_CANT_DELETE_TITLE"), JOptionPane.ERROR_MESSAGE);
						}						
					}
				}
			}
			if(!foundit)
			{
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_DELETE"), 
						FarbenStrings.getStringFor("MEW_CANT_DELETE_TITLE"), JOptionPane.ERROR_MESSAGE);
			}
					
		}
		else if(theFile instanceof GIFFile)
		{
			GIFFile gif = (GIFFile)theFile;
			try
			{
				// The cast holds because findMetaChunks adds only GIFComment objects for GIF
				// files.
				gif.getGIFFileChunk().removeExtensionChunk((GIFComment)chunk);
			}
			catch(IOException err)
			{
				err.printStackTrace();
				JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_DELETE"), 
						FarbenStrings.getStringFor("MEW_CANT_DELETE_TITLE"), JOptionPane.ERROR_MESSAGE);			
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);			
		}
		// Refreshes after every outcome, so a failed delete still rebuilds the table from the
		// file's current chunks.
		fileHasChanged();
	}
	
	/** Add a new metadata field */
	protected void doNewField()
	{
		if(theFile instanceof GIFFile)
		{
			// A new GIF comment starts from empty text; a canceled dialog adds nothing and skips
			// the refresh.
			SimpleCommentDialog scd = new SimpleCommentDialog(this, FarbenStrings.getStringFor("MEW_TYPES_GIFCOMMENT"), 
					"ASCII", "", false);
			if(!(scd.wasCanceled()))
			{
				String newText = scd.getValue();
				try
				{
					((GIFFile)theFile).getGIFFileChunk().createComment(newText, true);
				}
				catch(IOException err)
				{
					JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_ADD"), 
							FarbenStrings.getStringFor("MEW_CANT_ADD_TITLE"), JOptionPane.ERROR_MESSAGE);
				}						
				fileHasChanged();
			}
		}
		else if(theFile instanceof PNGFile)
		{
			String[] strings = { FarbenStrings.getStringFor("MEW_TYPES_PNGTEXT_GENERIC"), FarbenStrings.getStringFor("MEW_TYPES_PNGTIME")};
			// Offers text or time; showInputDialog returns null when canceled, which the check
			// below treats as doing nothing.
			String s = (String)JOptionPane.showInputDialog(this, 
					FarbenStrings.getStringFor("MEW_DLG_NEW_CHUNK"), 
					FarbenStrings.getStringFor("MEW_DLG_NEW_CHUNK_TITLE"), 
					JOptionPane.PLAIN_MESSAGE, 
					null, strings, strings[0]);
			if((s != null) && (s.length() > 0))
			{
				// Only the time label selects the time editor; any other non-empty choice falls
				// through to the text editor.
				if(s.equals(FarbenStrings.getStringFor("MEW_TYPES_PNGTIME")))
				{ //time
					// A null chunk opens the time editor blank, for a new entry rather than an
					// edit.
					PNGTimeEditor pte = new PNGTimeEditor(this, null, false);
					if(!(pte.wasCanceled()))
					{
						try
						{
							((PNGFile)theFile).getPNGFileChunk().createNewTimeChunk(pte.getYear(), 
									pte.getMonth(), pte.getDay(), pte.getHour(), 
									pte.getMinute(), pte.getSecond());
						}
						catch(IOException err)
						{
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
									FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);
						}
						fileHasChanged();
					}					
				}
				else
				{ //text
					// A null chunk opens the text editor blank; the chunk kind then follows the
					// same UTF-8 rule as in doEditField.
					PNGTextEditor pte = new PNGTextEditor(this, null, false);
					if(!(pte.wasCanceled()))
					{
						try
						{
							if(pte.isUTF8())
							{
								((PNGFile)theFile).getPNGFileChunk().createNewITXTChunk(pte.getKeyword(), 
										pte.getTextContent(), pte.isCompressed(), pte.getLanguage(), pte.getTranslatedKeyword());
							}
							else
							{ //iso-8859-1: create tEXt or zTXt chunk as appropriate
								((PNGFile)theFile).getPNGFileChunk().createNewTextChunk(pte.getKeyword(), 
										pte.getTextContent(), pte.isCompressed());
							}
						}
						catch(IOException err)
						{
							JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_CANT_EDIT"), 
									FarbenStrings.getStringFor("MEW_CANT_EDIT_TITLE"), JOptionPane.ERROR_MESSAGE);
						}		
						fileHasChanged();
					}
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	//------------- HELPER METHODS ----------------------------
	
	/** Entries to display in table */
	private String[][] getTable()
	{
		// With no open file this returns a 0x0 table, which the table shows as empty.
		if(theFile == null) { return new String[0][0]; }
		if(theFile instanceof GIFFile)
		{
			// One two-column row per metaChunks entry: a type label and a shortened value.
			String[][] data = new String[metaChunks.size()][2];
			for(int counter = 0; counter < metaChunks.size(); counter++)
			{
				data[counter][0] = FarbenStrings.getStringFor("MEW_TYPES_GIFCOMMENT");
				data[counter][1] = shorten(((GIFComment)(metaChunks.get(counter))).getComment());
			}
			return data;
		}
		else if(theFile instanceof PNGFile)
		{
			String[][] data = new String[metaChunks.size()][2];
			for(int counter = 0; counter < metaChunks.size(); counter++)
			{
				PNGChunk pngChunk = (PNGChunk) metaChunks.get(counter);
				Chunk chunkData = pngChunk.getChunkData();
				if(chunkData instanceof TIMEChunk)
				{
					data[counter][0] = FarbenStrings.getStringFor("MEW_TYPES_PNGTIME");
					data[counter][1] = formatPNGDateFor((TIMEChunk)chunkData);
				}
				else if(chunkData instanceof TextChunk)
				{
					TextChunk txt = (TextChunk)chunkData;
					// Text chunks are labeled by their chunk type constant, with the value shown
					// as keyword, " : ", then text.
					if(txt.getChunkType() == TextChunk.CHUNK_TYPE_ITXT)
					{ //iTXt
						data[counter][0] = FarbenStrings.getStringFor("MEW_TYPES_PNGITXT");
						data[counter][1] = shorten(txt.getKeyword() + " : " + txt.getValue());
					}
					else if(txt.getChunkType() == TextChunk.CHUNK_TYPE_ZTXT)
					{ //zTXt
						data[counter][0] = FarbenStrings.getStringFor("MEW_TYPES_PNGZTXT");
						data[counter][1] = shorten(txt.getKeyword() + " : " + txt.getValue());
					}
					else if(txt.getChunkType() == TextChunk.CHUNK_TYPE_TEXT)
					{ //tEXt
						data[counter][0] = FarbenStrings.getStringFor("MEW_TYPES_PNGTEXT");
						data[counter][1] = shorten(txt.getKeyword() + " : " + txt.getValue());
					}
					else
					{
						// Unknown text chunk types still get a blank row so row indices keep
						// matching metaChunks.
						data[counter][0] = "";
						data[counter][1] = "";
					}
				}
				else
				{
					data[counter][0] = "";
					data[counter][1] = "";				
				}
			}
			return data;
		}
		else
		{
			// A file of any other type shows a message and yields an empty table.
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);
			return new String[0][0];
		}
	}

	/** Set up internal vector of meta-relevant chunks */
	private void findMetaChunks()
	{
		// A new vector replaces the old one on each call, so rows for removed chunks disappear.
		metaChunks = new Vector<Chunk>();
		if(theFile instanceof GIFFile)
		{
			GIFFile gif = (GIFFile)theFile;
			// For GIF files only comment extension chunks are kept.
			Vector<GIFChunk> chunks = gif.getGIFFileChunk().getGIFChunks();
			for(int counter = 0; counter < chunks.size(); counter++)
			{
				GIFChunk gifChunk = chunks.get(counter);
				if(gifChunk instanceof GIFComment)
				{
					metaChunks.add(gifChunk);
				}
			}
		}
		else if(theFile instanceof PNGFile)
		{
			PNGFile png = (PNGFile)theFile;
			Vector<PNGChunk> chunks = png.getPNGFileChunk().getPNGChunks();
			// For PNG files the wrapper is kept rather than its parsed body, because edit and
			// delete work on wrappers and compare their start byte and length.
			for(int counter = 0; counter < chunks.size(); counter++)
			{
				PNGChunk pngChunk = chunks.get(counter);
				Chunk chunkData = pngChunk.getChunkData();
				// Chunks without parsed data are skipped; only time and text bodies become rows.
				if(chunkData != null)
				{
					if(chunkData instanceof TIMEChunk)
					{
						metaChunks.add(pngChunk);
					}
					else if(chunkData instanceof TextChunk)
					{
						metaChunks.add(pngChunk);
					}
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE"), 
					FarbenStrings.getStringFor("MEW_UNIMPLEMENTED_TYPE_TITLE"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** Shorten a string to fit the max display length */
	private String shorten(String string)
	{
		// Strings shorter than STRING_LENGTH (250) pass unchanged; longer ones, or one of exactly
		// 250, keep 247 characters plus "...". Example: a 300-character value becomes 247
		// characters followed by "...", 250 in all.
		if(string.length() < MetadataTable.STRING_LENGTH) { return string; }
		else
		{
			return string.substring(0, MetadataTable.STRING_LENGTH - 3) + "...";
		}
	}
	
	/** Format a PNG time chunk */
	private String formatPNGDateFor(TIMEChunk time)
	{
		// Builds one line with labeled fields from year to second, each pair separated by two
		// spaces.
		String retString = "Year:" + time.getYear() + "  Month:" +  time.getMonth() + "  Day:" +  time.getDay();
		retString = retString + "  Hour:" + time.getHour() + "  Minute:" + time.getMinute() + "  Second:" + time.getSecond();
		return retString;
	}

}//end class
