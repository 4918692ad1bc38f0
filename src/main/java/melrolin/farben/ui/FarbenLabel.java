/*
 * Read-only, borderless, transparent text field used as a label whose preferred size follows its
 * text. The width is the text's pixel width plus 4 and the height is the font height plus 6,
 * recomputed whenever the text or font changes.
 */
package melrolin.farben.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JTextField;

public class FarbenLabel extends JTextField{
	
	public FarbenLabel(String lblText){
		super(lblText);
		setBorder(null);
		setOpaque(false);
		setEditable(false);
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		setMaximumSize(new Dimension(10000, height + 6));
		setPreferredSize(new Dimension(0, height + 6));
		
		
		
	    setText(lblText);

	}
		
		
	public void setText(String text){
		super.setText(text);
		setCaretPosition(0);
		
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		int width = fm.stringWidth(text)+2;
		setPreferredSize(new Dimension(width+2, height + 6));
		
	}
	
	public void setFont(Font font){
		super.setFont(font);
		String text = "";
		try{
			text = getText();
		}catch(Exception err){
			text = "";
		}
		setCaretPosition(0);
		
		FontMetrics fm = getFontMetrics(getFont());
		final int height = fm.getHeight();
		// If getText failed, the text is treated as empty and the width comes from the padding
		// alone.
		int width = fm.stringWidth(text)+2;
		setPreferredSize(new Dimension(width+2, height + 6));
		
	}
	

}
