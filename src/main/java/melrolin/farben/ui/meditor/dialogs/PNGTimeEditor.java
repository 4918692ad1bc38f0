/*
 * Shows a modal dialog for viewing, adding or editing a PNG tIME chunk as six separate numeric
 * fields: year, month, day, hour, minute and second. The constructor fills the fields from an
 * optional existing chunk and then calls setVisible(true). Because the dialog is application
 * modal, that call blocks until OK or Cancel hides it, so callers check wasCanceled() and read the
 * int getters after the constructor returns. In edit mode, OK accepts the entries only when every
 * field parses as an int.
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import melrolin.farben.lib.chunk.png.TIMEChunk;
import melrolin.farben.ui.FarbenLabel;
import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FarbenTextField;

/**
 * Dialog for editing PNG tIME chunks 
 * 
 */
public class PNGTimeEditor extends JDialog{

	private JButton btnOK;
	private JButton btnCancel;
	private FarbenLabel lblYear;
	private FarbenTextField txtfYear;
	private FarbenLabel lblMonth;
	private FarbenTextField txtfMonth;
	private FarbenLabel lblDay;
	private FarbenTextField txtfDay;
	private FarbenLabel lblHour;
	private FarbenTextField txtfHour;
	private FarbenLabel lblMinute;
	private FarbenTextField txtfMinute;
	private FarbenLabel lblSecond;
	private FarbenTextField txtfSecond;
	/**
	 * Becomes false only when OK succeeds. The close box is disabled, so Cancel is the only other
	 * way out.
	 */
	private boolean canceled = true;
	private static final int PREFERRED_WIDTH = 275; //width of dialog
	private static final int PREFERRED_HEIGHT = 275; //height of dialog
	/**
	 * Used as the width argument of every FarbenTextField, so all six fields are the same size.
	 */
	private static final int FIELD_WIDTH = 50; //standard width for year, month, day, etc
	private boolean readOnly = false; //is interface read only? 

	/**
	 * Create new dialog
	 * 
	 * @param parent parent JFrame
	 * @param initialValues original value of the time chunk (null if new chunk)
	 * @param readOnly is interface to be locked?
	 */
	public PNGTimeEditor(JFrame parent, TIMEChunk initialValues, boolean readOnly){
		super(parent);
		this.readOnly = readOnly;
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		JPanel contentPanel = new JPanel();
		this.add(contentPanel);
		BorderLayout bl = new BorderLayout();
		contentPanel.setLayout(bl);
		JPanel pnlFields = new JPanel();
		BoxLayout b = new BoxLayout(pnlFields,BoxLayout.Y_AXIS);
		pnlFields.setLayout(b);
		contentPanel.add(pnlFields,BorderLayout.CENTER);
		//hour
		JPanel pHour = new JPanel();
		lblHour = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_HOUR"));
		txtfHour = new FarbenTextField("",FIELD_WIDTH);
		pHour.setLayout(new FlowLayout());
		pHour.add(lblHour);
		pHour.add(txtfHour);
		if(initialValues != null){
			txtfHour.setText(""+initialValues.getHour());
		}
		if(readOnly){
			txtfHour.setEditable(false);
		}
		pnlFields.add(pHour);
		//year
		JPanel pYear = new JPanel();
		lblYear = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_YEAR"));
		txtfYear = new FarbenTextField("",FIELD_WIDTH);
		pYear.setLayout(new FlowLayout());
		pYear.add(lblYear);
		pYear.add(txtfYear);
		if(initialValues != null){
			txtfYear.setText(""+initialValues.getYear());
		}
		if(readOnly){
			txtfYear.setEditable(false);
		}
		pnlFields.add(pYear);
		//month
		JPanel pMonth = new JPanel();
		lblMonth = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_MONTH"));
		txtfMonth = new FarbenTextField("",FIELD_WIDTH);
		pMonth.setLayout(new FlowLayout());
		pMonth.add(lblMonth);
		pMonth.add(txtfMonth);
		if(initialValues != null){
			txtfMonth.setText(""+initialValues.getMonth());
		}
		if(readOnly){
			txtfMonth.setEditable(false);
		}
		pnlFields.add(pMonth);
		//day
		JPanel pDay = new JPanel();
		lblDay = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_DAY"));
		txtfDay = new FarbenTextField("",FIELD_WIDTH);
		pDay.setLayout(new FlowLayout());
		pDay.add(lblDay);
		pDay.add(txtfDay);
		if(initialValues != null){
			txtfDay.setText(""+initialValues.getDay());
		}
		if(readOnly){
			txtfDay.setEditable(false);
		}
		pnlFields.add(pDay);
		//minute
		JPanel pMinute = new JPanel();
		lblMinute = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_MINUTE"));
		txtfMinute = new FarbenTextField("",FIELD_WIDTH);
		pMinute.setLayout(new FlowLayout());
		pMinute.add(lblMinute);
		pMinute.add(txtfMinute);
		if(initialValues != null){
			txtfMinute.setText(""+initialValues.getMinute());
		}
		if(readOnly){
			txtfMinute.setEditable(false);
		}
		pnlFields.add(pMinute);
		//second
		JPanel pSecond = new JPanel();
		lblSecond = new FarbenLabel(FarbenStrings.getStringFor("MEW_PTE_SECOND"));
		txtfSecond = new FarbenTextField("",FIELD_WIDTH);
		pSecond.setLayout(new FlowLayout());
		pSecond.add(lblSecond);
		pSecond.add(txtfSecond);
		if(initialValues != null){
			txtfSecond.setText(""+initialValues.getSecond());
		}
		if(readOnly){
			txtfSecond.setEditable(false);
		}
		pnlFields.add(pSecond);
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
		// Adding btnOK again moves it to the end of the panel, so in edit mode OK follows Cancel.
		buttonPanel.add(btnOK);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		contentPanel.setBorder(new EmptyBorder(10,10,10,10));
		if(readOnly){
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_VIEW"));
		}
		else if (initialValues == null){
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_ADD"));
		}
		else{
			this.setTitle(FarbenStrings.getStringFor("MEW_PTE_EDIT"));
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
	 * Get year
	 */
	public int getYear(){
		// Each getter parses the current field text. Text that is not an integer throws
		// NumberFormatException, so callers should read these only after OK succeeded.
		return Integer.parseInt(txtfYear.getText());
	}
	
	/**
	 * Get month
	 */
	public int getMonth(){
		return Integer.parseInt(txtfMonth.getText());
	}
	
	/**
	 * Get day
	 */
	public int getDay(){
		return Integer.parseInt(txtfDay.getText());
	}
	
	/**
	 * Get hour
	 */
	public int getHour(){
		return Integer.parseInt(txtfHour.getText());
	}
	
	/**
	 * Get minute
	 */
	public int getMinute(){
		return Integer.parseInt(txtfMinute.getText());
	}
	
	/**
	 * Get second
	 */
	public int getSecond(){
		return Integer.parseInt(txtfSecond.getText());
	}
	
	/**
	 * Get read only 
	 */
	public boolean getReadOnly(){
		return readOnly;
	}
	
	/**
	 * End process with OK action
	 */
	private void doOK(){
		// Read-only mode skips validation. In that mode the fields still hold the chunk's own
		// numbers, so the getters parse them.
		if(getReadOnly() || confirmValues()){ //if edit mode, make sure values are valid, or if read only
			canceled = false;
			setVisible(false);
		}
		else{
			JOptionPane.showMessageDialog(this,FarbenStrings.getStringFor("MEW_PTE_BAD_VALUE"),FarbenStrings.getStringFor("MEW_PTE_BAD_VALUE_TITLE"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Confirm that values entered are valid for chunk. Returns true if values are valid. 
	 */
	private boolean confirmValues(){
		// Checks only that each field parses as an int, not that it is in range. For example,
		// month "13" or second "-1" is accepted, while "" or "7a" is rejected.
		try {
			Integer.parseInt(txtfYear.getText());
			Integer.parseInt(txtfMonth.getText());
			Integer.parseInt(txtfDay.getText());
			Integer.parseInt(txtfHour.getText());
			Integer.parseInt(txtfMinute.getText());
			Integer.parseInt(txtfSecond.getText());
		}
		catch (Exception err){
			return false;
		}
		return true;
	}
}
