package melrolin.farben.ui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs actions on the event thread without waiting for the modal dialogs they
 * open, finds those dialogs and their components, and answers them.
 */
public final class SwingDriver {

	private static final long TIMEOUT_MS = 15000;

	private SwingDriver() {
	}

	/**
	 * An action started on the event thread
	 */
	public static final class Pending {
		private final CountDownLatch done = new CountDownLatch(1);
		private volatile Throwable error;

		/** Waits until the action has returned, and rethrows what it threw */
		public void await() throws Exception {
			if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
				fail("action did not finish; showing: " + showingTitles());
			}
			if (error != null) {
				throw new AssertionError(error);
			}
		}
	}

	/**
	 * Starts an action on the event thread and returns at once
	 */
	public static Pending start(Runnable action) {
		Pending pending = new Pending();
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable err) {
				pending.error = err;
			} finally {
				pending.done.countDown();
			}
		});
		return pending;
	}

	/**
	 * Runs an action on the event thread and waits for it
	 */
	public static void run(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Waits for a showing dialog with this title
	 */
	public static Dialog dialog(String title) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
					return (Dialog) w;
				}
			}
			Thread.sleep(20);
		}
		fail("no dialog \"" + title + "\"; showing: " + showingTitles());
		return null;
	}

	/**
	 * Waits for a showing window of this type
	 */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(20);
		}
		fail("no " + type.getSimpleName() + "; showing: " + showingTitles());
		return null;
	}

	/**
	 * Waits for the dialog to be hidden
	 */
	public static void hidden(Window w) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (w.isShowing()) {
			if (System.currentTimeMillis() > end) {
				fail("still showing: " + showingTitles());
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Clicks the button with this text in the container, without waiting for what it opens
	 */
	public static void click(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		fail("no button \"" + text + "\"");
	}

	/**
	 * All components of a type in the container, in the order they were added
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * The first component of a type in the container
	 */
	public static <T> T first(Container c, Class<T> type) {
		List<T> found = all(c, type);
		if (found.isEmpty()) {
			fail("no " + type.getSimpleName());
		}
		return found.get(0);
	}

	/**
	 * Hides and disposes every window
	 */
	public static void disposeAll() throws Exception {
		run(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private static String showingTitles() {
		List<String> titles = new ArrayList<String>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				titles.add(w instanceof Dialog ? ((Dialog) w).getTitle() : w.getClass().getSimpleName());
			}
		}
		return titles.toString();
	}

}
