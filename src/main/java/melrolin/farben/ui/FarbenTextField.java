/*
 * Text field whose maximum height is the font height plus 10, with a very wide maximum width, so
 * stretching layouts widen it but never make it taller.
 */
package melrolin.farben.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JTextField;

public class FarbenTextField extends JTextField{

	public FarbenTextField(String text){
		super(text);
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		setMaximumSize(new Dimension(10000, height + 10));
	}

	public FarbenTextField(String text, int minimumWidth){
		super(text);
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		setMaximumSize(new Dimension(10000, height + 10));
		setPreferredSize(new Dimension(minimumWidth, height + 10));
	}
	
	public FarbenTextField(){
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		setMaximumSize(new Dimension(10000, height + 10));
	}
	
	public void setText(String text){
		super.setText(text);
		// The caret is reset to the start so long text shows its beginning.
		setCaretPosition(0);
	}
	
}
