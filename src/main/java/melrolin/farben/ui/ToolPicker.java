/*
 * Launcher window that lets the user pick one tool with radio buttons and then opens it. main sets
 * the system look and feel, showing an error dialog and keeping the current look and feel if that
 * fails, and then constructs the frame. The constructor builds the label, the options and the
 * button, centers the frame and shows it. Pressing the launch button calls launch, which opens the
 * chosen tool's window and hides this one, and closing this frame exits the program.
 */
package melrolin.farben.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import melrolin.farben.ui.fileguesser.FileGuesserWindow;
import melrolin.farben.ui.meditor.MEditorWindow;

/**
 * Main class / window that gives access to other windows
 *
 */
public class ToolPicker extends JFrame {

	/**
	 * These values are both the initial and the minimum frame size, so the window can grow but not
	 * shrink below 300 by 160.
	 */
	public static final int WIDTH = 300;
	public static final int HEIGHT = 160;
	
	//GUI items
	private JPanel contentPane = null;
	private JButton btnLaunch = null;
	private FarbenLabel lblChoose = null;
	private JRadioButton radFileGuesser = null;
	private JRadioButton radFarbenEditor = null;
	private JRadioButton radFarbenMetadataEditor = null;

	/**
	 * Constructs and runs the ToolPicker window
	 */
	public static void main(String[]args){
		try { 
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
		} catch (Exception err) { 
			JOptionPane.showMessageDialog(null, "Error setting look and feel.");
		}
		new ToolPicker();
	}
	
	/**
	 * Main class/window
	 */
	public ToolPicker(){
		//basic window setup
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(true);
		setTitle(FarbenStrings.getStringFor("TP_WINDOW_TITLE") + " " + FarbenStrings.getStringFor("VERSION"));
		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);
		setSize(WIDTH,HEIGHT);
		setMinimumSize(new Dimension(WIDTH,HEIGHT));

		
		//add top/label
		JPanel pnlTop = new JPanel();
		pnlTop.setLayout(new FlowLayout(FlowLayout.CENTER));
		lblChoose = new FarbenLabel(FarbenStrings.getStringFor("TP_CHOOSE_LABEL"));
		pnlTop.add(lblChoose);
		getContentPane().add(pnlTop, BorderLayout.NORTH);
		
		//bottom panel/button
		JPanel pnlBottom = new JPanel();
		pnlBottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnLaunch = new JButton(FarbenStrings.getStringFor("TP_LAUNCH"));
		btnLaunch.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				launch();
			}
		});
		pnlBottom.add(btnLaunch);
		getContentPane().add(pnlBottom, BorderLayout.SOUTH);
		
		//add options panel
		JPanel pnlMid = new JPanel();
		// Zero rows lets the grid take any number of rows, so each radio button gets its own row
		// in a single column.
		pnlMid.setLayout(new GridLayout(0,1)); //one column!
		getContentPane().add(pnlMid, BorderLayout.CENTER);
		
		//options for inner panel
		radFileGuesser = new JRadioButton(FarbenStrings.getStringFor("TP_RADIO_FILE_GUESSER"));
		radFarbenEditor = new JRadioButton(FarbenStrings.getStringFor("TP_RADIO_FARBEN_EDITOR"));
		radFarbenMetadataEditor = new JRadioButton(FarbenStrings.getStringFor("TP_RADIO_FARBEN_METADATA_EDITOR"));
		// The group allows at most one selected option at a time, and preselecting the file
		// guesser means launch finds a choice from the start.
		ButtonGroup bg = new ButtonGroup();
		bg.add(radFarbenEditor);
		bg.add(radFarbenMetadataEditor);
		bg.add(radFileGuesser);
		radFileGuesser.setSelected(true);
		
		// The editor option is disabled and launch has no branch for it, so only the other two
		// options can start a tool.
		radFarbenEditor.setEnabled(false);
		radFarbenMetadataEditor.setEnabled(true);
		
		pnlMid.add(radFileGuesser);
		pnlMid.add(radFarbenEditor);
		pnlMid.add(radFarbenMetadataEditor);

		//set location
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		// The frame size is clamped to the screen before centering. For a 1920 by 1080 screen and
		// a 300 by 160 frame, the location is (810, 460).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		setVisible(true);
	}
	
	
	/**
	 * Perform launch action
	 */
	private void launch(){
		if(radFileGuesser.isSelected()){
			new FileGuesserWindow();
			// The picker is only hidden, not disposed, so it keeps its state and could be shown
			// again.
			setVisible(false);
		} 
		if(radFarbenMetadataEditor.isSelected()){
			new MEditorWindow();
			setVisible(false);
		}
	}
	
}
