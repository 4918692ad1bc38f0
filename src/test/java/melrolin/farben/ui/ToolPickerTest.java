/*
 * Tests that the tool picker opens the chosen tool and then hides itself. The tool is chosen by
 * selecting a radio button, found by its localized text, and the choice is confirmed with Launch.
 */
package melrolin.farben.ui;

import static melrolin.farben.ui.SwingDriver.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

import melrolin.farben.ui.fileguesser.FileGuesserWindow;
import melrolin.farben.ui.meditor.MEditorWindow;

/**
 * The tool picker opens the tool that is chosen
 */
public class ToolPickerTest {

	@After
	public void closeWindows() throws Exception {
		// Every window is disposed after the test, so none remains open to be matched by a later
		// window() or dialog() search.
		SwingDriver.disposeAll();
	}

	@Test
	public void launchOpensTheChosenTool() throws Exception {
		// A one-element array lets the lambda that runs on the event thread hand the new picker
		// back to the test.
		ToolPicker[] picker = new ToolPicker[1];
		SwingDriver.run(() -> picker[0] = new ToolPicker());
		// The radio button for the editor is expected to be disabled.
		assertFalse(radio(picker[0], "TP_RADIO_FARBEN_EDITOR").isEnabled());
		// With the default choice, Launch should open the File Guesser and hide the picker.
		click(picker[0], "Launch");
		SwingDriver.window(FileGuesserWindow.class);
		SwingDriver.hidden(picker[0]);

		SwingDriver.run(() -> picker[0] = new ToolPicker());
		SwingDriver.run(() -> radio(picker[0], "TP_RADIO_FARBEN_METADATA_EDITOR").setSelected(true));
		click(picker[0], "Launch");
		// The metadata editor shows a modal Warning while it is constructed, and that dialog must
		// be answered before the window shows.
		click(SwingDriver.dialog("Warning"), "OK");
		assertTrue(SwingDriver.window(MEditorWindow.class).isShowing());
		SwingDriver.hidden(picker[0]);
	}

	private static JRadioButton radio(ToolPicker picker, String key) {
		for (JRadioButton radio : SwingDriver.all(picker, JRadioButton.class)) {
			// Radio buttons are matched by the text FarbenStrings gives for the key, so the test
			// follows the current language.
			if (radio.getText().equals(FarbenStrings.getStringFor(key))) {
				return radio;
			}
		}
		throw new AssertionError("no radio button " + key);
	}

}
