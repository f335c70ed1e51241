/*
 * Tests the Software windows: operating-system info, ASCII art, PDF pages turned into images and
 * saved, and the SMTP server test. Results are compared with system properties, with the FIGlet
 * library and with files read back through ImageIO. The mail tests run against a GreenMail server
 * and a bare loopback socket. File choosers and modal dialogs are handled by pressing with
 * pressLater, then answering through choose and dialog.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.all;
import static de.elrivik.toolbox.gui.Gui.assertCopies;
import static de.elrivik.toolbox.gui.Gui.choose;
import static de.elrivik.toolbox.gui.Gui.dialog;
import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.pressLater;
import static de.elrivik.toolbox.gui.Gui.texts;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.type;
import static de.elrivik.toolbox.gui.Gui.waitFor;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.lalyos.jfiglet.FigletFont;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareTest {

  @Test
  void osShowsNameVersionArchitecture() {
    String text = texts(open(toolbox(), "Software>Betriebssystem", "Betriebssystem-Informationen")).get(0).getText();
    // The whole text must equal the three system properties, joined with line breaks.
    assertEquals("Betriebssystem: " + System.getProperty("os.name") + "\nVersion: " + System.getProperty("os.version")
        + "\nArchitektur: " + System.getProperty("os.arch"), text);
  }

  @Test
  void asciiArtRendersFiglet() throws Exception {
    JFrame window = open(toolbox(), "Software>AsciiArt", "ASCII Art Generator");
    type(window, "Hi");
    press(window, "Generiere ASCII Art");
    String art = texts(window).get(1).getText();
    // The art must equal the library's rendering of "Hi" and span more than three lines.
    assertEquals(FigletFont.convertOneLine("Hi"), art);
    assertTrue(art.split("\n").length > 3, art);
    assertCopies(texts(window).get(1));
  }

  @Test
  void pdfPagesBecomeImages(@TempDir Path dir) throws Exception {
    File pdf = dir.resolve("zwei.pdf").toFile();
    try (PDDocument document = new PDDocument()) {
      document.addPage(new PDPage());
      document.addPage(new PDPage());
      document.save(pdf);
    }
    JFrame window = open(toolbox(), "Software>PDF zu Bild", "PDF zu Bild Konverter");
    pressLater(window, "PDF öffnen und konvertieren");
    choose(pdf);
    // Two pages must give two "Bild speichern" buttons. waitFor is needed because the conversion
    // runs after the chooser is approved.
    waitFor("2 Seiten", () -> all(window, JButton.class).stream().filter(b -> b.getText().equals("Bild speichern")).count() == 2);

    // button() takes the first match in component order, so this saves the first page's image.
    pressLater(window, "Bild speichern");
    choose(dir.resolve("seite.png").toFile());
    assertTrue(dialog().startsWith("Bild gespeichert: "));
    assertNotNull(ImageIO.read(dir.resolve("seite.png").toFile()));

    // The save-all chooser is given a directory. The pages are written there as image_0.png and
    // image_1.png, numbered from 0.
    File folder = Files.createDirectory(dir.resolve("alle")).toFile();
    pressLater(window, "Alle Bilder speichern");
    choose(folder);
    assertTrue(dialog().startsWith("Alle Bilder wurden gespeichert in: "));
    assertNotNull(ImageIO.read(new File(folder, "image_0.png")));
    assertNotNull(ImageIO.read(new File(folder, "image_1.png")));

    // After saving all, the open dialog takes files again, under its own title.
    pressLater(window, "PDF öffnen und konvertieren");
    // choose returns the chooser after approval, so its mode and title can be checked.
    JFileChooser chooser = choose(pdf);
    assertEquals(JFileChooser.FILES_ONLY, chooser.getFileSelectionMode());
    assertNull(chooser.getDialogTitle());
  }

  @Test
  void emailServerAnswersGreetingAndEhlo() {
    // GreenMail runs an SMTP server on a free port for this test only.
    GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
    mail.start();
    JFrame window = open(toolbox(), "Software>Email-Server-Test", "Email-Server-Test");
    String port = String.valueOf(mail.getSmtp().getPort());
    try {
      type(window, "127.0.0.1", port);
      // press waits for the listener, and the server test runs inside that listener on the event
      // thread, so the result is ready at once.
      press(window, "Testen");
      String[] lines = texts(window).get(2).getText().split("\n");
      assertTrue(lines[0].startsWith("220 "), lines[0]);
      assertTrue(lines[1].startsWith("250"), lines[1]);
    } finally {
      mail.stop();
    }
    // With the server stopped, connecting fails, and the IOException text is shown.
    press(window, "Testen");
    assertTrue(texts(window).get(2).getText().startsWith("Verbindung fehlgeschlagen: "));
  }

  @Test
  void emailServerRejectsBadPortAndUnreadyServer() throws Exception {
    JFrame window = open(toolbox(), "Software>Email-Server-Test", "Email-Server-Test");
    // "abc" fails parseInt, and NumberFormatException is an IllegalArgumentException, so the
    // window shows "Ungültige Eingabe".
    type(window, "127.0.0.1", "abc");
    press(window, "Testen");
    assertEquals("Ungültige Eingabe", texts(window).get(2).getText());

    // A loopback server on a free port accepts one connection, sends a 554 greeting and reads the
    // client's next line.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      CompletableFuture<String> sent = CompletableFuture.supplyAsync(() -> {
        try (Socket client = server.accept()) {
          client.getOutputStream().write("554 Kein Dienst\r\n".getBytes(StandardCharsets.US_ASCII));
          return new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      });
      type(window, "127.0.0.1", String.valueOf(server.getLocalPort()));
      press(window, "Testen");
      // The 554 greeting does not start with 220, so only that line and the notice appear.
      assertEquals("554 Kein Dienst\nDer Server ist nicht bereit.", texts(window).get(2).getText());
      // The window closes its socket without sending anything, so readLine gets null. This proves
      // no EHLO went out, and it is awaited for at most 10 seconds.
      assertNull(sent.get(10, SECONDS), "kein EHLO");
    }
  }
}
