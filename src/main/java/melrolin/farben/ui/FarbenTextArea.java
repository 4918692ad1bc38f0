/*
 * Scroll pane with a 400 by 400 preferred size that wraps one text area; the area starts empty
 * when given null.
 */
package melrolin.farben.ui;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FarbenTextArea extends JScrollPane{

	private JTextArea theTextArea = null;
	
	public FarbenTextArea(String initialText){
		if(initialText != null){
			theTextArea = new JTextArea(initialText);
		} else {
			theTextArea = new JTextArea();
		}
		setPreferredSize(new Dimension(400, 400));
		setViewportView(theTextArea);
	}
	
	/**
	 * Get the JTextArea inside this window
	 */
	public JTextArea getTextArea(){
		return theTextArea;
	}
	
	public void setText(String value){
		theTextArea.setText(value);
		// Moving the caret to the end of the document scrolls the view to the last line of the new
		// text.
		theTextArea.setCaretPosition(theTextArea.getDocument().getLength());
	}

	public String getText(){
		return theTextArea.getText();
	}
	
	
	
}
