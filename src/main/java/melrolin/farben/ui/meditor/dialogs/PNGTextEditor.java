/*
 * Shows a modal dialog for viewing, adding or editing a PNG text chunk, with its text, keyword,
 * compression flag, encoding, language tag and translated keyword. The constructor builds all
 * controls, fills them from an optional existing chunk and calls setVisible(true). Because the
 * dialog is application modal, that call blocks until OK or Cancel hides the dialog, so the caller
 * reads wasCanceled() and the getters only after the constructor returns. In edit mode, OK runs
 * confirmValues first and keeps the dialog open with an error message while any value is rejected.
 */
package melrolin.farben.ui.meditor.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import melrolin.farben.lib.chunk.png.TextChunk;
import melrolin.farben.ui.FarbenLabel;
import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FarbenTextArea;
import melrolin.farben.ui.FarbenTextField;

/**
 * Dialog for editing PNG text chunks 
 * 
 */
public class PNGTextEditor extends JDialog{

	private JButton btnOK;
	private JButton btnCancel;
	private FarbenTextArea txtaText;
	private FarbenLabel lblKeyword;
	private JComboBox combKeyword;
	private JCheckBox chkCompressed;
	private FarbenLabel lblEncoding;
	private JComboBox combEncoding;
	private FarbenLabel lblLang;
	private FarbenTextField txtfLang;
	private FarbenLabel lblTrans;
	private FarbenTextField txtfTrans;
	/**
	 * Starts true and becomes false only when OK succeeds, so any way of hiding the dialog other
	 * than OK reads as canceled.
	 */
	private boolean canceled = true;
	private static final int PREFERRED_WIDTH = 475; //width of dialog
	private static final int PREFERRED_HEIGHT = 425; //height of dialog
	private static final int MINIMUM_WIDTH = 185; //minimum width of fields
	private boolean readOnly = false; //is interface read only? 

	/**
	 * Create new dialog
	 * 
	 * @param parent parent JFrame
	 * @param initialValues initial values for the chunk (null if new chunk)
	 * @param readOnly read only or editable?
	 */
	public PNGTextEditor(JFrame parent, TextChunk initialValues, boolean readOnly){
		super(parent);
		this.readOnly = readOnly;
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// Closing the window does nothing, so only the OK and Cancel buttons can end the blocking
		// setVisible call.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		JPanel contentPanel = new JPanel();
		this.add(contentPanel);
		BorderLayout bl = new BorderLayout();
		contentPanel.setLayout(bl);
		txtaText = new FarbenTextArea("");
		if(readOnly){
			txtaText.getTextArea().setEditable(false);
		}
		if(initialValues != null){
			txtaText.setText(initialValues.getValue());
		}
		contentPanel.add(txtaText,BorderLayout.CENTER);
		JPanel pnlTop = new JPanel();
		BoxLayout layTop = new BoxLayout(pnlTop,BoxLayout.Y_AXIS);
		pnlTop.setLayout(layTop);
		contentPanel.add(pnlTop,BorderLayout.NORTH);
		//row 2
		JPanel pnlCompressed = new JPanel();
		FlowLayout fLeft = new FlowLayout();
		fLeft.setAlignment(FlowLayout.LEFT);
		pnlCompressed.setLayout(fLeft);
		chkCompressed = new JCheckBox(FarbenStrings.getStringFor("MEW_PTE_COMPRESSED"));
		// Puts the label text to the left of the box, matching the label-then-field order of the
		// other rows.
		chkCompressed.setHorizontalTextPosition(JCheckBox.LEFT);
		pnlTop.add(pnlCompressed);
		pnlCompressed.add(chkCompressed);
		if(readOnly){
			chkCompressed.setEnabled(false);
		}
		if(initialValues != null){
			chkCompressed.setSelected(initialValues.getCompressed());
		}
		//row 3
		JPanel pnlKey = new JPanel();
		pnlTop.add(pnlKey); //keyword panel
		// This row reuses the left-aligned FlowLayout created for row 2. The same instance also
		// serves rows 4, 5 and 6.
		pnlKey.setLayout(fLeft);
		lblKeyword = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_KEYWORD"));
		pnlKey.add(lblKeyword);
		// In read-only mode the keyword is a non-editable text field, and combKeyword is never
		// created.
		if(readOnly){
			FarbenTextField ftd = new FarbenTextField("",MINIMUM_WIDTH);
			if(initialValues != null){
				ftd.setText(initialValues.getKeyword());
			}
			ftd.setEditable(false);
			pnlKey.add(ftd);	
		}
		else{
			combKeyword = new JComboBox();
			// An editable combo lets the user type a keyword that is not in the list. The listed
			// entries only offer common choices.
			combKeyword.setEditable(true);
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_COMMENT"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_AUTHOR"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_COPYRIGHT"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_CREATION_TIME"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_DESCRIPTION"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_DISCLAIMER"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_SOFTWARE"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_SOURCE"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_TITLE"));
			combKeyword.addItem(FarbenStrings.getStringFor("MEW_PTE_KEYWORD_WARNING"));
			pnlKey.add(combKeyword);
			if(initialValues != null){
				// Selecting a keyword that is not in the list puts it in the editable combo as its
				// value.
				combKeyword.setSelectedItem(initialValues.getKeyword());
			}
		}
		//row 4
		JPanel pnlEncoding = new JPanel();
		pnlEncoding.setLayout(fLeft);
		lblEncoding = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_ENCODING"));
		pnlEncoding.add(lblEncoding);
		pnlTop.add(pnlEncoding);
		// The encoding combo is always created and set, even in read-only mode, because isUTF8 and
		// showHideUTFControls read it.
		combEncoding = new JComboBox();
		combEncoding.addItem(FarbenStrings.getStringFor("MEW_PTE_ENCODING_LATIN1"));
		combEncoding.addItem(FarbenStrings.getStringFor("MEW_PTE_ENCODING_UTF8"));
		if(initialValues != null){
			if (initialValues.getChunkType() == TextChunk.CHUNK_TYPE_ITXT){ //iTXt holds UTF-8 text
				combEncoding.setSelectedItem(FarbenStrings.getStringFor("MEW_PTE_ENCODING_UTF8"));
			}
			else{
				combEncoding.setSelectedItem(FarbenStrings.getStringFor("MEW_PTE_ENCODING_LATIN1"));
			}
		}
		if(readOnly){
			// Read-only mode shows the encoding as plain text instead of the combo. This block
			// reads initialValues without a null check.
			FarbenTextField txtfEncoding = new FarbenTextField("",MINIMUM_WIDTH);
			if (initialValues.getChunkType() == TextChunk.CHUNK_TYPE_ITXT){
				txtfEncoding.setText(FarbenStrings.getStringFor("MEW_PTE_ENCODING_UTF8"));
			}
			else{
				txtfEncoding.setText(FarbenStrings.getStringFor("MEW_PTE_ENCODING_LATIN1"));
			}
			txtfEncoding.setEditable(false);
			pnlEncoding.add(txtfEncoding);
		}
		else{
			pnlEncoding.add(combEncoding);
		}
		//row 5
		JPanel pnlLang = new JPanel();
		pnlLang.setLayout(fLeft);
		pnlTop.add(pnlLang);
		lblLang = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_LBLLANG"));
		txtfLang = new FarbenTextField("",MINIMUM_WIDTH);
		pnlLang.add(lblLang);
		pnlLang.add(txtfLang);
		//row 6
		JPanel pnlTrans = new JPanel();
		pnlTrans.setLayout(fLeft);
		pnlTop.add(pnlTrans);
		lblTrans = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_LBLTRANS"));
		txtfTrans = new FarbenTextField("",MINIMUM_WIDTH);
		pnlTrans.add(lblTrans);
		pnlTrans.add(txtfTrans);
		if(readOnly){
			txtfTrans.setEditable(false);
			txtfLang.setEditable(false);
		}
		if(initialValues != null){
			txtfTrans.setText(initialValues.getTranslatedKeyword());
			txtfLang.setText(initialValues.getLanguageTag());
		}
		// Runs once before the listener is attached, so the language and translation rows match
		// the starting encoding. For example, an existing Latin-1 chunk opens with those rows
		// hidden.
		showHideUTFControls();
		combEncoding.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				showHideUTFControls();
			}
		});
		JPanel buttonPanel = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(fl);
		btnOK = new JButton(FarbenStrings.getStringFor("MEW_PTE_BTNOK"));
		btnOK.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				doOK();	
			}
		});
		buttonPanel.add(btnOK);
		if(!readOnly){
			btnCancel = new JButton(FarbenStrings.getStringFor("MEW_PTE_BTNCANCEL"));
			btnCancel.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					canceled = true;
					setVisible(false);	
				}
			});
			buttonPanel.add(btnCancel);
		}
		// Adding btnOK again moves it to the end of the panel. In edit mode that puts OK after
		// Cancel, and in read-only mode it leaves OK where it was.
		buttonPanel.add(btnOK);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		contentPanel.setBorder(new EmptyBorder(10,10,10,10));
		if(readOnly){
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_VIEWT"));
		}
		else if (initialValues == null){
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_ADDT"));
		}
		else{
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_EDITT"));
		}
		this.setPreferredSize(new Dimension(PREFERRED_WIDTH,PREFERRED_HEIGHT));
		this.pack();
		// Centers the dialog over the parent.
		this.setLocation (parent.getX()+parent.getWidth()/2 - this.getWidth()/2,parent.getY()+parent.getHeight()/2 - this.getHeight()/2);
		this.setVisible(true);
	}
	
	/**
	 * Was dialog canceled?
	 */
	public boolean wasCanceled(){
		return canceled;
	}
	
	/**
	 * Get text content
	 */
	public String getTextContent(){
		return txtaText.getText();
	}
	
	/**
	 * Get keyword
	 */
	public String getKeyword(){
		// Reads combKeyword, which exists only in edit mode.
		return (String)combKeyword.getSelectedItem();
	}
	
	/**
	 * Get compressed setting
	 */
	public boolean isCompressed(){
		return chkCompressed.isSelected();
	}
	
	/**
	 * Get UTF8 setting
	 */
	public boolean isUTF8(){
		// Compares against the localized UTF-8 label, so the result depends on the combo still
		// holding that exact string.
		return combEncoding.getSelectedItem().equals(FarbenStrings.getStringFor("MEW_PTE_ENCODING_UTF8"));
	}
		
	/**
	 * Get translated keyword
	 */
	public String getTranslatedKeyword(){
		return txtfTrans.getText();
	}
	
	/**
	 * Get language
	 */
	public String getLanguage(){
		return txtfLang.getText();
	}

	/**
	 * Get read only
	 */
	public boolean getReadOnly(){
		return readOnly;
	}
	
	/**
	 * Show or hide language and translation controls depending on UTF8 status
	 */
	private void showHideUTFControls(){
		String selectedEncoding = (String)combEncoding.getSelectedItem();
		// Only the Latin-1 label hides the rows, and any other selection shows them. pack()
		// resizes the dialog so that the hidden rows give back their space.
		if(selectedEncoding.equals(FarbenStrings.getStringFor("MEW_PTE_ENCODING_LATIN1"))){
			txtfLang.setVisible(false);
			txtfTrans.setVisible(false);
			lblLang.setVisible(false);
			lblTrans.setVisible(false);
			this.pack();
		}
		else{
			txtfLang.setVisible(true);
			txtfTrans.setVisible(true);
			lblLang.setVisible(true);
			lblTrans.setVisible(true);
			this.pack();
		}
	}
	
	/**
	 * End process with OK action
	 */
	private void doOK(){
		// Read-only mode skips validation because nothing can have changed.
		if(getReadOnly() || confirmValues()){ //if edit mode, make sure values are valid, or if read only
			canceled = false;
			setVisible(false);
		}
		else{
			JOptionPane.showMessageDialog(this,FarbenStrings.getStringFor("MEW_PTE_BAD_VALUE"),FarbenStrings.getStringFor("MEW_PTE_BAD_VALUE_TITLE"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Confirm that values entered are valid for chunk. Returns true if entries are valid. 
	 */
	private boolean confirmValues(){
		String text = getTextContent();
		String keyword = getKeyword(); 
		if(keyword.length() < 1 || keyword.length() > 79){ //keywords must be 1-79 chars
			return false;
		}
		try {
			if(!isUTF8()){ //latin-1
				// getBytes("ISO-8859-1") replaces each character outside Latin-1 with '?', so the
				// round trip differs whenever such a character is present. For example, "café"
				// passes, and a check mark comes back as "?" and is rejected.
				if(!text.equals(new String(text.getBytes("ISO-8859-1"), "ISO-8859-1"))){
					return false;
				}
			}
			else{ //utf8
				// The UTF-8 round trip changes only text that UTF-8 cannot encode, such as an
				// unpaired surrogate, which is replaced on the way out.
				if(!text.equals(new String(text.getBytes("UTF8"), "UTF8"))){
					return false;
				}
			}
			//keyword must be ASCII
			if(!keyword.equals(new String(keyword.getBytes("ASCII")))){
				return false;
			}
			return true;
		}
		catch (Exception err){
			return false;
		}	
	}
}
