package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.controller.Controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Shared set-up for the GUI tests: the Controller is one per JVM, so each test empties it. */
public class GuiTestSupport {

	public interface Body {
		void run() throws Exception;
	}

	/** Runs body on the event thread, rethrowing its failure. */
	public static void onEdt(Body body) throws Throwable {
		Throwable[] failure = new Throwable[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					body.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
			});
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (failure[0] != null)
			throw failure[0];
	}

	public interface Answer {
		void answer(JDialog dialog);
	}

	/**
	 * Runs body, answering each dialog it opens so that none blocks: a file chooser takes file (or
	 * is cancelled when file is null), any other dialog closes. Returns how many dialogs opened. Call
	 * it on the event thread: a dialog closed while another thread opens it can leave that one waiting.
	 */
	public static int answeringDialogs(File file, Body body) throws Exception {
		return answeringDialogsWith(dialog -> {
			ArrayList<JFileChooser> choosers = findAll(dialog, JFileChooser.class);
			if (file == null || choosers.isEmpty()) {
				dialog.dispose();
			} else {
				choosers.get(0).setSelectedFile(file);
				choosers.get(0).approveSelection();
			}
		}, body);
	}

	/** As above, with each dialog that shows given to answer. */
	public static int answeringDialogsWith(Answer answer, Body body) throws Exception {
		int[] answered = {0};
		Timer timer = new Timer(50, e -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing()) {
					answered[0]++;
					answer.answer((JDialog) window);
				}
		});
		timer.start();
		try {
			body.run();
		} finally {
			timer.stop();
		}
		return answered[0];
	}

	/** Empties the model as Controller.reset does, without its dialog; full view, zoom level 0. */
	public static Controller resetController() {
		Controller controller = Controller.getInstance();
		BravevoFrame frame = controller.getFrame();
		controller.getConfig().reset();
		frame.reset();
		CommandManager.getInstance().reset();
		controller.zoomToLevel(0);
		frame.setViewMode("FULL_VIEW");
		frame.getMainPanel().switchToView("FULL_VIEW");
		controller.getConfig().setModified(false);
		return controller;
	}

	static String writeClog(String json) throws Exception {
		File file = File.createTempFile("bravevo-test", ".clog");
		file.deleteOnExit();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(json);
		}
		return file.getPath();
	}

	/** A temporary copy, so that the opened model's save file is not the shipped one. */
	static String copyOfShippedModel(String name) throws Exception {
		return writeClog(new String(Files.readAllBytes(Paths.get("src/main/resources/data", name))));
	}

	static String sequenceJson(String name, String periods) {
		return "{\"name\": \"" + name + "\", \"tags\": [], \"hidden\": false, \"periods\": [" + periods + "]}";
	}

	public static <T extends Component> ArrayList<T> findAll(Container root, Class<T> type) {
		ArrayList<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	static JMenuItem menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		throw new AssertionError("no menu item " + text);
	}

	static int nonWhitePixels(BufferedImage image) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF)
					count++;
		return count;
	}
}
