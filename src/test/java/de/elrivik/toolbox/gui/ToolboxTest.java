/*
 * Tests the main window of the toolbox: its title, close behaviour, top-level menus and labels,
 * plus the exit status of Menü > Beenden, the about dialog, the EndOfLife link and the closing of
 * each tool window. Menus are addressed by paths such as "Hardware>Netzwerk>WAN-IP". The Gui
 * helpers find menu items, open windows, press buttons, wait for results and run actions.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.all;
import static de.elrivik.toolbox.gui.Gui.browsed;
import static de.elrivik.toolbox.gui.Gui.item;
import static de.elrivik.toolbox.gui.Gui.nextBrowsed;
import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.run;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.waitFor;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToolboxTest {

  /** Child JVM of {@link #beendenEndsWithStatus2()}: clicks Menü > Beenden. */
  public static void main(String[] args) {
    // invokeLater builds the window and clicks the item on the event dispatch thread, where Swing
    // components must be used.
    SwingUtilities.invokeLater(() -> item(new Toolbox(), "Menü>Beenden").doClick());
  }

  @Test
  void startShowsMainWindow() {
    // Windows that exist before the start are recorded, so the wait below accepts only a Toolbox
    // created by this call and not one left from another test.
    List<Window> before = Arrays.asList(Window.getWindows());
    Toolbox.main(new String[0]);
    Toolbox main = waitFor("Hauptfenster", () -> Arrays.stream(Window.getWindows())
        .filter(w -> w instanceof Toolbox && w.isShowing() && !before.contains(w)).map(w -> (Toolbox) w).findFirst().orElse(null));
    assertEquals("Beispielfirma - Werkzeugkiste", main.getTitle());
    assertEquals(JFrame.EXIT_ON_CLOSE, main.getDefaultCloseOperation());
    // Only menus whose parent is the menu bar count, so nested menus such as Netzwerk stay out and
    // the list follows the bar's order.
    assertEquals(List.of("Menü", "Hardware", "Software", "JSON", "BASE64", "Timestamp", "?"), all(main, JMenu.class)
        .stream().filter(m -> m.getParent() instanceof JMenuBar).map(JMenu::getText).toList());
    List<JLabel> labels = all(main, JLabel.class);
    assertEquals("Werkzeugsammlung des täglichen Bedarf", labels.get(0).getText());
    assertEquals(200, labels.get(1).getIcon().getIconWidth());
    assertTrue(labels.get(2).getText().startsWith("©Beispielfirma " + LocalDate.now().getYear()));
    run(main::dispose);
  }

  @Test
  void beendenEndsWithStatus2() throws Exception {
    // The same java binary and class path start this class's main in a separate JVM, so the
    // process can end and report its status without ending the test JVM; inheritIO passes the
    // child's output to the test's console.
    Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        System.getProperty("java.class.path"), ToolboxTest.class.getName()).inheritIO().start();
    // waitFor returns false after 60 seconds if the child is still running, so a hanging click
    // fails the test instead of blocking it.
    assertTrue(child.waitFor(60, SECONDS));
    assertEquals(2, child.exitValue());
  }

  @Test
  void aboutShowsLogo() {
    JFrame about = open(toolbox(), "?>about", "Informationen");
    assertNotNull(all(about, JLabel.class).get(1).getIcon());
    press(about, "Schließen");
    assertFalse(about.isDisplayable());
  }

  @Test
  void endOfLifeOpensBrowser() {
    // The count taken before the click lets nextBrowsed check only the address added by this
    // click.
    int before = browsed().size();
    run(item(toolbox(), "Software>EndOfLife")::doClick);
    assertEquals("https://endoflife.date", nextBrowsed(before));
  }

  @Test
  void closingAToolClosesOnlyThatTool() {
    // Nothing listens there, so WAN-IP shows its failure text at once.
    System.setProperty("toolbox.wanip.url", "http://127.0.0.1:1/");
    Toolbox toolbox = toolbox();
    run(() -> toolbox.setVisible(true));
    // Each pair holds a menu path and the title that the window opened from it must have.
    String[][] tools = {{"Hardware>CPU", "CPU Core Usage"}, {"Hardware>Sensoren", "Sensor-Daten"},
        {"Hardware>Speicher", "Speicherinformationen"}, {"Hardware>Laufwerke", "Laufwerkinformationen"},
        {"Hardware>Display", "Systeminformationen"}, {"Hardware>Netzwerk>WAN-IP", "WAN IP-Adresse"},
        {"Hardware>Netzwerk>Statistik", "Netzwerkinformationen"}, {"Hardware>Netzwerk>Subnetz berechnen", "Subnetz-Rechner"},
        {"Software>Betriebssystem", "Betriebssystem-Informationen"}, {"Software>AsciiArt", "ASCII Art Generator"},
        {"Software>PDF zu Bild", "PDF zu Bild Konverter"}, {"Software>Email-Server-Test", "Email-Server-Test"},
        {"JSON>formatieren", "JSON formatieren"}, {"JSON>JWT decode", "JWT decoden"}, {"JSON>unescape", "JSON unescape"},
        {"JSON>escape", "JSON escape"}, {"BASE64>encode", "Text encoden"}, {"BASE64>decode", "Text decoden"},
        {"BASE64>base64PDF", "PDF aus Base64"}, {"BASE64>base64Image", "Bild aus Base64"},
        {"BASE64>dateiBase64", "Dateiauswahl und -verarbeitung"}, {"Timestamp>Datum Uhrzeit", "Timestamp zu ISO Datum Konverter"},
        {"Timestamp>Zeitspanne", "Zeitspannenrechner"}, {"?>about", "Informationen"}};
    List<JFrame> windows = new ArrayList<>();
    for (String[] tool : tools) {
      windows.add(open(toolbox, tool[0], tool[1]));
    }
    for (JFrame window : windows) {
      // A WINDOW_CLOSING event closes the window the same way the title bar's close button would,
      // so the window's own close handling runs.
      run(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
      // The title is passed as the failure message and names the tool whose window stayed
      // displayable.
      assertFalse(window.isDisplayable(), window.getTitle());
    }
    // After every tool window is closed, the main window must still be showing.
    assertTrue(toolbox.isShowing());
    run(toolbox::dispose);
  }
}
