package melrolin.farben.ui.fileguesser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import melrolin.farben.ui.FarbenStrings;
import melrolin.farben.ui.FarbenTextArea;
import melrolin.farben.ui.FileGuesserInterface;

/**
 * Window that guesses the type of the files the user chooses, from their contents
 *
 */
public class FileGuesserWindow extends JFrame {

	public static final int WIDTH = 500;
	public static final int HEIGHT = 400;
	
	//GUI items
	private JPanel contentPane = null;
	private JButton btnChoose = null;
	private FarbenTextArea txtaResults = null;

	/**
	 * Constructs and shows the File Guesser window
	 */
	public FileGuesserWindow(){
		//basic window setup
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(true);
		setTitle(FarbenStrings.getStringFor("FG_WINDOW_TITLE") + " " + FarbenStrings.getStringFor("VERSION"));
		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		setContentPane(contentPane);
		setSize(WIDTH,HEIGHT);
		setMinimumSize(new Dimension(WIDTH,HEIGHT));
		
		//top panel/button
		JPanel pnlTop = new JPanel();
		pnlTop.setLayout(new FlowLayout(FlowLayout.LEFT));
		btnChoose = new JButton(FarbenStrings.getStringFor("FG_BTN_CHOOSE"));
		btnChoose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				chooseFiles();
			}
		});
		pnlTop.add(btnChoose);
		getContentPane().add(pnlTop, BorderLayout.NORTH);
		
		//results
		txtaResults = new FarbenTextArea(null);
		txtaResults.getTextArea().setEditable(false);
		getContentPane().add(txtaResults, BorderLayout.CENTER);

		//centre on screen
		setLocationRelativeTo(null);

		setVisible(true);
	}
	
	/**
	 * Let the user choose files, and show a description of each
	 */
	private void chooseFiles(){
		JFileChooser chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		if(chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION){
			return;
		}
		String results = "";
		for(File file : chooser.getSelectedFiles()){
			results += FileGuesserInterface.getDescriptionFor(file) + "\n";
		}
		txtaResults.setText(results);
	}
	
}
