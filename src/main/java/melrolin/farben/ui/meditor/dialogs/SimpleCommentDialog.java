/*
 * Shows a comment value in a modal dialog with its text encoding beside the buttons. One
 * constructor builds a read-only view with only an OK button, and the other an editable form with
 * OK and Cancel. Each constructor ends by showing the dialog, which blocks until a button hides
 * it. The caller then reads wasCanceled and getValue. The canceled flag is the only state the
 * buttons pass back.
 */
package melrolin.farben.ui.meditor.dialogs;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import melrolin.farben.ui.FarbenLabel;
import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FarbenTextArea;

/** simple dialog used for editing a comment value */

public class SimpleCommentDialog extends JDialog {
	
	private JButton btnOK;
	private JButton btnCancel;
	
	private FarbenTextArea theText;
	
	/**
	 * Starts true, and only the OK handlers set it false, so any exit other than OK reports
	 * canceled.
	 */
	private boolean canceled = true;
	
	/** creates a read-only version of this dialog*/
	public SimpleCommentDialog(JFrame parent, String fieldName, String encoding, String initialValue) {
		super(parent);
		// Application modality makes the final setVisible(true) block, so the constructor returns
		// only after a button hides the dialog.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// The window close button is ignored, so the dialog can only be left through its buttons.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
	    JPanel contentPanel = new JPanel();
	    add(contentPanel);
	    BorderLayout borderLayout = new BorderLayout();
	    borderLayout.setVgap(5);
	    borderLayout.setHgap(5);
	    contentPanel.setLayout(borderLayout);
	    // The trailing spaces pad the encoding text from the OK button in the right-aligned button
	    // row.
	    FarbenLabel lblEncoding = new FarbenLabel(FarbenStrings.getStringFor("MEW_SCD_ENCODING")+ ": " + encoding + "    ");
	    JPanel buttonPanel = new JPanel();
	    FlowLayout flowLayout = new FlowLayout();
	    flowLayout.setAlignment(FlowLayout.RIGHT);
	    buttonPanel.setLayout(flowLayout);
	    btnOK = new JButton(FarbenStrings.getStringFor("MEW_SCD_BTNOK"));
	    btnOK.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	canceled = false;
	        	setVisible(false);	        	
	        }
	    });	    
	    buttonPanel.add(lblEncoding);
	    buttonPanel.add(btnOK);
	    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
	    theText = new FarbenTextArea(initialValue);
	    // Only the inner text area is locked, so the user can still select and copy but not change
	    // the value.
	    theText.getTextArea().setEditable(false);
	    contentPanel.add(theText, BorderLayout.CENTER);
	    contentPanel.setBorder(new EmptyBorder(10,10,10,10));  
	    this.setTitle(FarbenStrings.getStringFor("MEW_SCD_VIEW")+" "+fieldName);
	    this.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
	    pack();
	    // Centers the dialog over the parent, which must not be null. This needs pack() first so
	    // getWidth is set.
	    setLocation(parent.getX() + parent.getWidth() / 2 - this.getWidth() / 2,
	    		parent.getY() + parent.getHeight() / 2 - this.getHeight() / 2);
	    setVisible(true);		
	}
	
	/** creates an editable version of this dialog; exists chooses between the edit and the new title. Set fieldName
	 * to whatever short definitive name there is in their format for this tag (ie TIT2)*/
	public SimpleCommentDialog(JFrame parent, String fieldName, String encoding, String initialValue, boolean exists) {
		super(parent);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
	    JPanel contentPanel = new JPanel();
	    add(contentPanel);
	    BorderLayout borderLayout = new BorderLayout();
	    borderLayout.setVgap(5);
	    borderLayout.setHgap(5);
	    contentPanel.setLayout(borderLayout);
	    FarbenLabel lblEncoding = new FarbenLabel(FarbenStrings.getStringFor("MEW_SCD_ENCODING")+ ": " + encoding + "    ");
	    JPanel buttonPanel = new JPanel();
	    FlowLayout flowLayout = new FlowLayout();
	    flowLayout.setAlignment(FlowLayout.RIGHT);
	    buttonPanel.setLayout(flowLayout);
	    btnOK = new JButton(FarbenStrings.getStringFor("MEW_SCD_BTNOK"));
	    btnOK.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	canceled = false;
	        	setVisible(false);	        	
	        }
	    });
	    btnCancel = new JButton(FarbenStrings.getStringFor("MEW_SCD_BTNCANCEL"));
	    btnCancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        	// Set again explicitly because the flag is already true by default.
	        	canceled = true;
	        	setVisible(false);	        	
	        }
	    });
	    buttonPanel.add(lblEncoding);
	    buttonPanel.add(btnOK);
	    buttonPanel.add(btnCancel);
	    contentPanel.add(buttonPanel, BorderLayout.SOUTH);
	    theText = new FarbenTextArea(initialValue);
	    contentPanel.add(theText, BorderLayout.CENTER);
	    contentPanel.setBorder(new EmptyBorder(10,10,10,10));  
	    // Only the title depends on exists; the layout and behaviour are the same either way.
	    if(exists) {
	    	this.setTitle(FarbenStrings.getStringFor("MEW_SCD_EDIT")+" "+fieldName);
	    }
	    else {
		    this.setTitle(FarbenStrings.getStringFor("MEW_SCD_NEW")+" "+fieldName);
	    }
	    this.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
	    pack();
	    setLocation(parent.getX() + parent.getWidth() / 2 - this.getWidth() / 2,
	    		parent.getY() + parent.getHeight() / 2 - this.getHeight() / 2);
	    setVisible(true);
	}
	
	/**
	 * Both constructors use this size as the preferred size before pack().
	 */
	private static final int PREFERRED_WIDTH = 375;
	private static final int PREFERRED_HEIGHT = 375;
	
	/** was dialog canceled? */
	public boolean wasCanceled() {
		return canceled;
	}
	
	/** get value of dialog */
	public String getValue() {
		// Returns the current text even after Cancel, so callers should check wasCanceled first.
		return theText.getText();
	}

}
