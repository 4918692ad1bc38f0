/*
 * Tests that the File Guesser describes each chosen file. A PNG, a GIF, a JPEG and a plain text
 * file are chosen together in the window's file chooser. The text area must then list one line per
 * file, in the order they were chosen.
 */
package melrolin.farben.ui.fileguesser;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrolin.farben.lib.TestFiles;
import melrolin.farben.ui.FarbenTextArea;
import melrolin.farben.ui.SwingDriver;

/**
 * The File Guesser window describes each file chosen in its file chooser
 */
public class FileGuesserWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		SwingDriver.disposeAll();
	}

	@Test
	public void chosenFilesAreDescribed() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", false);
		File gif = TestFiles.gif(tmp.getRoot(), "b.gif", null, -1);
		File jpg = new File(tmp.getRoot(), "c.jpg");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		File txt = tmp.newFile("d.txt");
		Files.writeString(txt.toPath(), "just some text\n");

		FileGuesserWindow[] window = new FileGuesserWindow[1];
		// The window is built on the event thread. The array carries it back to the test thread.
		SwingDriver.run(() -> window[0] = new FileGuesserWindow());
		SwingDriver.click(window[0], "Choose Files...");
		// The click does not wait, so the test polls for the chooser's dialog and takes the
		// JFileChooser inside it.
		JFileChooser chooser = SwingDriver.first(SwingDriver.window(javax.swing.JDialog.class), JFileChooser.class);
		SwingDriver.run(() -> {
			// approveSelection closes the modal chooser, so the code that opened it can go on and
			// describe the files.
			chooser.setSelectedFiles(new File[] {png, gif, jpg, txt});
			chooser.approveSelection();
		});
		FarbenTextArea results = SwingDriver.first(window[0], FarbenTextArea.class);
		SwingDriver.run(() -> { }); //the chooser's caller has run by now
		// A known type is described with its name and extensions, and a GIF also with its version.
		// The text file must be reported as unknown.
		assertEquals("\"" + png.getPath() + "\" is a file of type PNG image {.png}\n"
				+ "\"" + gif.getPath() + "\" is a file of type GIF image (GIF89a) {.gif}\n"
				+ "\"" + jpg.getPath() + "\" is a file of type JPEG image {.jpg,.jpeg,.jfif,.jpe}\n"
				+ "\"" + txt.getPath() + "\" is of an unknown file type\n", results.getText());
	}

}
