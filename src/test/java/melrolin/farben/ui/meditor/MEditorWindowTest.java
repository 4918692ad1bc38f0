/*
 * Tests the Simple Metadata Editor by driving its menus, bottom buttons and modal dialogs through
 * SwingDriver. An action that opens a dialog is started without waiting. The dialog is found by
 * its title and answered, and then the action is awaited. Results are checked in two places: the
 * window's labels, table cells and button states, and a fresh PNGFile or GIFFile parse of the file
 * on disk. Refused input must leave the file byte for byte unchanged.
 */
package melrolin.farben.ui.meditor;

import static melrolin.farben.ui.SwingDriver.click;
import static melrolin.farben.ui.SwingDriver.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrolin.farben.lib.TestFiles;
import melrolin.farben.lib.chunk.gif.GIFChunk;
import melrolin.farben.lib.chunk.gif.GIFComment;
import melrolin.farben.lib.chunk.png.PNGChunk;
import melrolin.farben.lib.chunk.png.TIMEChunk;
import melrolin.farben.lib.chunk.png.TextChunk;
import melrolin.farben.lib.file.GIFFile;
import melrolin.farben.lib.file.PNGFile;
import melrolin.farben.ui.FarbenLabel;
import melrolin.farben.ui.FarbenTextArea;
import melrolin.farben.ui.FarbenTextField;
import melrolin.farben.ui.SwingDriver;
import melrolin.farben.ui.SwingDriver.Pending;

/**
 * The Simple Metadata Editor, driven through its menus, buttons and dialogs; each change is
 * checked in the file on disk
 */
public class MEditorWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The window is assigned on the event thread in openWindow and is read by every helper.
	 */
	private MEditorWindow window;

	@Before
	public void openWindow() throws Exception {
		// The constructor shows a modal Warning. It is started and not run, because an
		// invokeAndWait would block until the dialog closes, and nothing could click it.
		Pending constructed = SwingDriver.start(() -> window = new MEditorWindow());
		click(dialog("Warning"), "OK");
		constructed.await();
	}

	@After
	public void closeWindows() throws Exception {
		SwingDriver.disposeAll();
	}

	@Test
	public void openShowsFileAndFieldsThenCloses() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		// The menu item opens a modal file chooser, so its click must not block the test thread.
		Pending opening = SwingDriver.start(() -> menuItem("Open Read-Only...").doClick());
		JFileChooser chooser = SwingDriver.first(SwingDriver.window(javax.swing.JDialog.class), JFileChooser.class);
		SwingDriver.run(() -> {
			chooser.setSelectedFile(png);
			chooser.approveSelection();
		});
		opening.await();
		// The labels come in name and value pairs: File, the path, Type and the type name.
		assertEquals("[File:, " + png.getPath() + ", Type:, PNG image]", labels().toString());
		// The table has two cells per row: the field's type and a summary of its value.
		assertEquals("[PNG Time (tIME), Year:2024  Month:2  Day:29  Hour:13  Minute:45  Second:7, PNG Text (tEXt), "
				+ "Title : Plain title, PNG International Text (iTXt), Author : J\u00fcrgen Gr\u00fc\u00df, "
				+ "PNG Compressed Text (zTXt), Comment : Compressed comment]", rows().toString());
		// The buttons are View, Edit, Delete and New, in that order. In a read-only file with
		// nothing selected, all four are off.
		assertEquals("[false, false, false, false]", enabled());
		select(0);
		// With a row selected in read-only mode, only View is on.
		assertEquals("[true, false, false, false]", enabled());
		assertTrue(menuItem("Close").isEnabled());
		SwingDriver.start(() -> menuItem("Close").doClick()).await();
		assertEquals("[]", rows().toString());
		// Close empties the table and the labels.
		assertEquals("[File:, , Type:, ]", labels().toString());
		assertFalse(menuItem("Close").isEnabled());

		open(TestFiles.gif(tmp.getRoot(), "b.gif", "A comment", 0), false);
		assertEquals("[GIF Comment, A comment]", rows().toString());
		// Once the GIF is open for editing, New is on before anything is selected.
		assertEquals("[false, false, false, true]", enabled());
		select(0);
		assertEquals("[true, true, true, true]", enabled());
	}

	@Test
	public void unsupportedMissingAndGif87aFilesAreReported() throws Exception {
		// The file does not exist, so opening it must report an error.
		Pending bmp = SwingDriver.start(() -> window.doOpen(false, tmp.getRoot().toPath().resolve("x.bmp").toFile()));
		click(dialog("Error Opening File"), "OK");
		bmp.await();
		File bitmap = TestFiles.bmp(tmp.getRoot(), "a.bmp", java.awt.image.BufferedImage.TYPE_3BYTE_BGR);
		// A 24-bit BMP is opened but is not supported for metadata editing.
		Pending unsupported = SwingDriver.start(() -> window.doOpen(true, bitmap));
		click(dialog("Unsupported File Type"), "OK");
		unsupported.await();
		assertEquals("[File:, , Type:, ]", labels().toString());

		File gif87 = TestFiles.gif87(tmp.getRoot(), "old.gif");
		// Opening read-only is expected to show no dialog, so open() returns.
		open(gif87, true); //read-only: no warning
		Pending editing = SwingDriver.start(() -> window.doOpen(false, gif87));
		// Opening a GIF87a for editing shows a notice first.
		click(dialog("GIF87a File"), "OK");
		editing.await();
		// The type label is expected to still show GIF87a, so the file is not upgraded just by
		// opening it.
		assertEquals("GIF image (GIF87a)", labels().get(3));
	}

	@Test
	public void viewShowsTheSelectedField() throws Exception {
		open(TestFiles.png(tmp.getRoot(), "a.png", true), true);
		// Row 2 is the iTXt Author field, by the order of the rows checked in the first test.
		select(2);
		Pending viewing = press("View");
		Dialog text = dialog("View Text");
		assertEquals("J\u00fcrgen Gr\u00fc\u00df", SwingDriver.first(text, FarbenTextArea.class).getText());
		// The visible fields are expected as keyword, encoding, language tag and translated
		// keyword.
		assertEquals("[Author, UTF-8, de-DE, Autor]", fieldTexts(text).toString());
		click(text, "OK");
		viewing.await();
		select(0);
		viewing = press("View");
		Dialog time = dialog("View Time");
		// The time fields are expected in the order hour, year, month, day, minute, second.
		assertEquals("[13, 2024, 2, 29, 45, 7]", fieldTexts(time).toString());
		click(time, "OK");
		viewing.await();

		open(TestFiles.gif(tmp.getRoot(), "b.gif", "Seen comment", -1), true);
		select(0);
		viewing = press("View");
		Dialog comment = dialog("View GIF Comment");
		assertEquals("Seen comment", SwingDriver.first(comment, FarbenTextArea.class).getText());
		click(comment, "OK");
		viewing.await();
	}

	@Test
	public void editChangesTheFieldInTheFile() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		open(png, false);
		select(0);
		Pending editing = press("Edit");
		Dialog time = dialog("Edit Time");
		// By the order above, field 1 is the year.
		SwingDriver.run(() -> SwingDriver.all(time, FarbenTextField.class).get(1).setText("1999"));
		click(time, "OK");
		editing.await();
		// The edited tIME chunk is expected last among the time and text chunks on disk.
		assertEquals(1999, ((TIMEChunk) fieldsOnDisk(png).lastElement().getChunkData()).getYear());

		// After the time edit, row 0 holds a text field, as the Edit Text dialog below shows.
		select(0);
		editing = press("Edit");
		Dialog text = dialog("Edit Text");
		SwingDriver.run(() -> {
			SwingDriver.first(text, FarbenTextArea.class).setText("Neue \u00dcberschrift");
			// Choosing UTF-8 in the second combo box is expected to turn the field into an iTXt
			// chunk. The checkbox asks for compression, and text field 0 holds the language tag.
			SwingDriver.all(text, JComboBox.class).get(1).setSelectedItem("UTF-8");
			SwingDriver.first(text, JCheckBox.class).setSelected(true);
			SwingDriver.all(text, FarbenTextField.class).get(0).setText("de");
		});
		click(text, "OK");
		editing.await();
		TextChunk edited = (TextChunk) fieldsOnDisk(png).lastElement().getChunkData();
		assertEquals("iTXt Title Neue \u00dcberschrift de true", "iTXt " + edited.getKeyword() + " " + edited.getValue()
				+ " " + edited.getLanguageTag() + " " + edited.getCompressed());
		// Index 6 is row 3, column 0, because each row has two cells.
		assertEquals("PNG International Text (iTXt)", rows().get(6));

		File gif = TestFiles.gif(tmp.getRoot(), "b.gif", "Before", 0);
		open(gif, false);
		select(0);
		editing = press("Edit");
		// Editing a GIF comment opens a dialog titled New GIF Comment.
		Dialog comment = dialog("New GIF Comment");
		SwingDriver.run(() -> SwingDriver.first(comment, FarbenTextArea.class).setText("After"));
		click(comment, "OK");
		editing.await();
		// Exactly one comment is expected afterwards, so the old comment was replaced and not
		// kept.
		assertEquals("[After]", commentsOnDisk(gif).toString());
	}

	@Test
	public void newAddsFieldsToTheFile() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", false);
		open(png, false);
		Pending adding = press("New");
		Dialog choice = dialog("New Field");
		SwingDriver.run(() -> SwingDriver.first(choice, JComboBox.class).setSelectedItem("PNG Time (tIME)"));
		click(choice, "OK");
		Dialog time = dialog("Add Time");
		// The values follow the field order hour, year, month, day, minute, second, which gives
		// 8:30:05 on 2026-12-18.
		String[] values = {"8", "2026", "12", "18", "30", "5"};
		SwingDriver.run(() -> {
			for (int counter = 0; counter < values.length; counter++) {
				SwingDriver.all(time, FarbenTextField.class).get(counter).setText(values[counter]);
			}
		});
		click(time, "OK");
		adding.await();
		// The PNG had no fields before, so the new tIME chunk is the first on disk.
		TIMEChunk added = (TIMEChunk) fieldsOnDisk(png).get(0).getChunkData();
		assertEquals("2026-12-18 8:30:5", added.getYear() + "-" + added.getMonth() + "-" + added.getDay() + " "
				+ added.getHour() + ":" + added.getMinute() + ":" + added.getSecond());

		adding = press("New");
		click(dialog("New Field"), "OK"); //PNG Text is the first choice
		Dialog text = dialog("Add Text");
		SwingDriver.run(() -> {
			SwingDriver.first(text, JComboBox.class).setSelectedItem("Software");
			// The checkbox asks for compression, and the row then shows zTXt.
			SwingDriver.first(text, JCheckBox.class).setSelected(true);
			SwingDriver.first(text, FarbenTextArea.class).setText("Farben f\u00fcr Caf\u00e9s");
		});
		click(text, "OK");
		adding.await();
		TextChunk latin = (TextChunk) fieldsOnDisk(png).get(1).getChunkData();
		assertEquals("1 Software Farben f\u00fcr Caf\u00e9s", latin.getChunkType() + " " + latin.getKeyword() + " " + latin.getValue());
		// Index 0 is row 0, column 0, and index 2 is row 1, column 0.
		assertEquals("PNG Time (tIME) / PNG Compressed Text (zTXt)", rows().get(0) + " / " + rows().get(2));

		File gif87 = TestFiles.gif87(tmp.getRoot(), "old.gif");
		Pending opening = SwingDriver.start(() -> window.doOpen(false, gif87));
		click(dialog("GIF87a File"), "OK");
		opening.await();
		// After the GIF87a notice, New goes straight to the comment dialog, with no choice of
		// field type.
		adding = press("New");
		Dialog comment = dialog("New GIF Comment");
		SwingDriver.run(() -> SwingDriver.first(comment, FarbenTextArea.class).setText("First comment"));
		click(comment, "OK");
		adding.await();
		// Adding the comment must upgrade the header on disk to GIF89a, and the type label must
		// follow.
		assertEquals("GIF89a", new GIFFile(gif87.getPath()).getGIFFileChunk().getGIFFileHeader().getFileType());
		assertEquals("[First comment]", commentsOnDisk(gif87).toString());
		assertEquals("GIF image (GIF89a)", labels().get(3));
	}

	@Test
	public void deleteRemovesTheFieldOnlyWhenConfirmed() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		open(png, false);
		select(1);
		Pending deleting = press("Delete");
		click(dialog("Delete Field"), "Cancel");
		deleting.await();
		// Cancel must keep all four fields.
		assertEquals(4, fieldsOnDisk(png).size());
		select(1);
		deleting = press("Delete");
		click(dialog("Delete Field"), "OK");
		deleting.await();
		// Row 1 is the Title tEXt field, so only Author and Comment remain.
		assertEquals("[Author, Comment]", keywordsOnDisk(png).toString());
		// Six cells are three rows, one fewer than before.
		assertEquals(6, rows().size());

		File gif = TestFiles.gif(tmp.getRoot(), "b.gif", "Doomed", -1);
		open(gif, false);
		select(0);
		deleting = press("Delete");
		click(dialog("Delete Field"), "OK");
		deleting.await();
		assertEquals("[]", commentsOnDisk(gif).toString());
	}

	@Test
	public void dialogsRefuseBadTimesAndKeywords() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		byte[] before = Files.readAllBytes(png.toPath());
		open(png, false);
		select(0);
		Pending editing = press("Edit");
		Dialog time = dialog("Edit Time");
		// By the time field order, field 2 is the month. "7a" is not a number.
		SwingDriver.run(() -> SwingDriver.all(time, FarbenTextField.class).get(2).setText("7a"));
		click(time, "OK");
		click(dialog("Invalid Value"), "OK");
		// After the error is acknowledged, the edit dialog must stay open so the value can be
		// corrected.
		assertTrue(time.isShowing());
		click(time, "Cancel");
		editing.await();

		select(1);
		editing = press("Edit");
		Dialog text = dialog("Edit Text");
		// An empty keyword must be refused in the same way.
		SwingDriver.run(() -> SwingDriver.first(text, JComboBox.class).setSelectedItem(""));
		click(text, "OK");
		click(dialog("Invalid Value"), "OK");
		assertTrue(text.isShowing());
		click(text, "Cancel");
		editing.await();
		// Neither refused edit may have written to the file.
		assertTrue(java.util.Arrays.equals(before, Files.readAllBytes(png.toPath())));
	}

	//opens a file through doOpen, as the File menu does after its chooser
	private void open(File file, boolean readOnly) throws Exception {
		// This is used only when opening shows no dialog. If one appears, await fails after
		// SwingDriver's timeout.
		SwingDriver.start(() -> window.doOpen(readOnly, file)).await();
	}

	//selects a row of the metadata table
	private void select(int row) throws Exception {
		// The selection is set on the event thread, where the table's listeners enable the
		// buttons.
		SwingDriver.run(() -> table().setRowSelectionInterval(row, row));
	}

	//clicks a bottom button and returns while its dialogs are open
	private Pending press(String text) {
		for (JButton button : SwingDriver.all(SwingDriver.first(window.getContentPane(), BottomButtonPanel.class), JButton.class)) {
			if (button.getText().equals(text)) {
				// The click is started on the event thread without waiting, because the button may
				// open modal dialogs.
				return SwingDriver.start(button::doClick);
			}
		}
		throw new AssertionError("no button " + text);
	}

	//enabled state of View, Edit, Delete and New
	private String enabled() {
		// The buttons come back in the order they were added to the bottom panel.
		List<JButton> buttons = SwingDriver.all(SwingDriver.first(window.getContentPane(), BottomButtonPanel.class), JButton.class);
		List<Boolean> states = new Vector<Boolean>();
		for (JButton button : buttons) {
			states.add(button.isEnabled());
		}
		return states.toString();
	}

	private JMenuItem menuItem(String text) {
		// Only the first menu of the menu bar is searched. Its items are reached through the popup
		// menu.
		for (JMenuItem item : SwingDriver.all(window.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class)) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private JTable table() {
		// The JTable sits inside the MetadataTable component.
		return SwingDriver.first(window.getContentPane(), MetadataTable.class).getTable();
	}

	//cells of the table, row after row
	private List<String> rows() {
		List<String> cells = new Vector<String>();
		for (int row = 0; row < table().getRowCount(); row++) {
			for (int col = 0; col < table().getColumnCount(); col++) {
				// Every cell is expected to hold a String. Any other value fails the cast.
				cells.add((String) table().getValueAt(row, col));
			}
		}
		return cells;
	}

	private List<String> labels() {
		List<String> texts = new Vector<String>();
		// The labels are taken only from the BasicDataPanel, in the order they were added.
		for (FarbenLabel label : SwingDriver.all(SwingDriver.first(window.getContentPane(), BasicDataPanel.class), FarbenLabel.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	//texts of the visible text fields of a dialog, in the order they were added
	private static List<String> fieldTexts(Container dialog) {
		List<String> texts = new Vector<String>();
		for (FarbenTextField field : SwingDriver.all(dialog, FarbenTextField.class)) {
			// Hidden fields are skipped, so each dialog lists only the fields it shows for this
			// field type.
			if (field.isVisible()) {
				texts.add(field.getText());
			}
		}
		return texts;
	}

	//the PNG time and text chunks in the file on disk
	private static Vector<PNGChunk> fieldsOnDisk(File file) throws Exception {
		Vector<PNGChunk> fields = new Vector<PNGChunk>();
		// Chunks are read in file order, and every chunk that is neither time nor text is left
		// out.
		for (PNGChunk chunk : new PNGFile(file.getPath()).getPNGFileChunk().getPNGChunks()) {
			if (chunk.getChunkData() instanceof TIMEChunk || chunk.getChunkData() instanceof TextChunk) {
				fields.add(chunk);
			}
		}
		return fields;
	}

	private static List<String> keywordsOnDisk(File file) throws Exception {
		List<String> keywords = new Vector<String>();
		for (PNGChunk chunk : fieldsOnDisk(file)) {
			if (chunk.getChunkData() instanceof TextChunk) {
				keywords.add(((TextChunk) chunk.getChunkData()).getKeyword());
			}
		}
		return keywords;
	}

	private static List<String> commentsOnDisk(File file) throws Exception {
		List<String> comments = new Vector<String>();
		// Only comment extensions are kept, in the order the GIF holds them.
		for (GIFChunk chunk : new GIFFile(file.getPath()).getGIFFileChunk().getGIFChunks()) {
			if (chunk instanceof GIFComment) {
				comments.add(((GIFComment) chunk).getComment());
			}
		}
		return comments;
	}

}
