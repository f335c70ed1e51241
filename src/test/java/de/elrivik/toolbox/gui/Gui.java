package de.elrivik.toolbox.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program as a user would: menu clicks, buttons, dialogs and file choosers. */
final class Gui {

  private Gui() {
  }

  /** Runs on the event thread and returns the result. */
  static <T> T edt(Supplier<T> s) {
    AtomicReference<T> r = new AtomicReference<>();
    try {
      SwingUtilities.invokeAndWait(() -> r.set(s.get()));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    return r.get();
  }

  static void run(Runnable r) {
    edt(() -> {
      r.run();
      return null;
    });
  }

  /** Polls on the event thread until the supplier gives a value other than null or false. */
  static <T> T waitFor(String what, Supplier<T> s) {
    long end = System.currentTimeMillis() + 30_000;
    while (System.currentTimeMillis() < end) {
      T v = edt(s);
      if (v != null && !Boolean.FALSE.equals(v)) {
        return v;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    return fail("nicht erschienen: " + what);
  }

  static Toolbox toolbox() {
    return edt(Toolbox::new);
  }

  static JMenuItem item(Toolbox toolbox, String path) {
    List<Component> level = new ArrayList<>(all(toolbox, JMenu.class).stream()
        .filter(m -> m.getParent() instanceof JMenuBar).toList());
    JMenuItem found = null;
    for (String name : path.split(">")) {
      found = (JMenuItem) level.stream().filter(c -> name.trim().equals(((JMenuItem) c).getText())).findFirst().orElseThrow();
      level = found instanceof JMenu ? Arrays.asList(((JMenu) found).getMenuComponents()) : List.of();
    }
    return found;
  }

  /** Clicks the menu item and returns the new window with the given title. */
  static JFrame open(Toolbox toolbox, String path, String title) {
    List<Window> before = Arrays.asList(Window.getWindows());
    JMenuItem item = item(toolbox, path);
    SwingUtilities.invokeLater(item::doClick);
    return waitFor(title, () -> Arrays.stream(Window.getWindows())
        .filter(w -> !before.contains(w) && w.isShowing() && w instanceof JFrame && title.equals(((JFrame) w).getTitle()))
        .map(w -> (JFrame) w).findFirst().orElse(null));
  }

  static <T extends Component> List<T> all(Container c, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        out.add(type.cast(k));
      }
      if (k instanceof Container) {
        out.addAll(all((Container) k, type));
      }
    }
    return out;
  }

  static AbstractButton button(Container c, String text) {
    return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
  }

  /** Presses the button and waits until its listeners have run. */
  static void press(Container c, String text) {
    run(button(c, text)::doClick);
  }

  /** Presses the button later, for listeners that open a modal dialog. */
  static void pressLater(Container c, String text) {
    SwingUtilities.invokeLater(button(c, text)::doClick);
  }

  static List<JTextComponent> texts(Container c) {
    return all(c, JTextComponent.class);
  }

  static void type(Container c, String... values) {
    run(() -> {
      List<JTextComponent> fields = texts(c);
      for (int i = 0; i < values.length; i++) {
        fields.get(i).setText(values[i]);
      }
    });
  }

  private static <T extends Component> T inDialog(Class<T> type) {
    return Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
        .flatMap(w -> all((Container) w, type).stream()).findFirst().orElse(null);
  }

  /** Waits for a message dialog, closes it and returns its message. */
  static String dialog() {
    JOptionPane pane = waitFor("Dialog", () -> inDialog(JOptionPane.class));
    run(() -> SwingUtilities.getWindowAncestor(pane).dispose());
    return String.valueOf(pane.getMessage());
  }

  /** Waits for a file chooser, picks the file in it and returns the chooser. */
  static JFileChooser choose(File file) {
    JFileChooser chooser = waitFor("Dateiauswahl", () -> inDialog(JFileChooser.class));
    run(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    return chooser;
  }

  /** Clicks into the text area, as a user does to place the cursor: the entered text stays. */
  static void click(JTextComponent area) {
    String before = edt(area::getText);
    run(() -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    assertEquals(before, edt(area::getText));
  }

  /** Clicks the filled result area: its text lands on the system clipboard, and a dialog says so. */
  static void assertCopies(JTextComponent area) throws Exception {
    SwingUtilities.invokeLater(() -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    assertEquals("Text wurde in die Zwischenablage kopiert.", dialog());
    assertEquals(area.getText(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  /** Lines logged so far by the browser stand-in of stubs/ (its log is set in the pom). */
  static List<String> browsed() {
    try {
      Path log = Path.of(System.getenv("TOOLBOX_BROWSER_LOG"));
      return Files.exists(log) ? Files.readAllLines(log) : List.of();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Waits for the stand-in to log one more line than before and returns that line. */
  static String nextBrowsed(int before) {
    return waitFor("Browser", () -> {
      List<String> lines = browsed();
      return lines.size() > before ? lines.get(before) : null;
    });
  }
}
