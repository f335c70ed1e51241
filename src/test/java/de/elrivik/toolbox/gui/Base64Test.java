/*
 * Drives the Base64 windows of the toolbox through the Gui helpers, as a user would: each test
 * opens a window from the menu, fills its text fields by index, presses buttons and reads the
 * result field or the message dialog. Encode and decode results must also copy on click. PDF and
 * image output is checked by the bytes of the file handed to the browser. File input is checked by
 * its Base64 text and by a size limit.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.assertCopies;
import static de.elrivik.toolbox.gui.Gui.browsed;
import static de.elrivik.toolbox.gui.Gui.choose;
import static de.elrivik.toolbox.gui.Gui.click;
import static de.elrivik.toolbox.gui.Gui.dialog;
import static de.elrivik.toolbox.gui.Gui.nextBrowsed;
import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.pressLater;
import static de.elrivik.toolbox.gui.Gui.texts;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.type;
import static de.elrivik.toolbox.gui.Gui.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Base64Test {

  /** Presses the button and returns the bytes of the file that the browser stand-in was handed. */
  private static byte[] browsedFile(JFrame window, String button) throws Exception {
    int before = browsed().size();
    press(window, button);
    String opened = nextBrowsed(before);
    return Files.readAllBytes(opened.startsWith("file:") ? Path.of(URI.create(opened)) : Path.of(opened));
  }

  @Test
  void encodeGivesBase64() throws Exception {
    JFrame window = open(toolbox(), "BASE64>encode", "Text encoden");
    type(window, "Hi");
    // Clicking the input field must leave its text in place, unlike the result field, whose click
    // copies.
    click(texts(window).get(0));
    press(window, "encode");
    assertEquals("SGk=", texts(window).get(1).getText());
    assertCopies(texts(window).get(1));
  }

  @Test
  void decodeGivesText() throws Exception {
    JFrame window = open(toolbox(), "BASE64>decode", "Text decoden");
    type(window, "SGk=");
    click(texts(window).get(0));
    press(window, "decode");
    assertEquals("Hi", texts(window).get(1).getText());
    assertCopies(texts(window).get(1));
    // Two Base64 groups split by a line break must not decode. pressLater is used because the
    // error dialog is modal, and press would wait until it closes.
    type(window, "SGk=\nSGk=");
    pressLater(window, "decode");
    assertTrue(dialog().startsWith("Fehler beim decoden des Textes "));
  }

  @Test
  void pdfOpensInBrowser() throws Exception {
    // A one-page PDF is built in memory, and the file the window hands to the browser must hold
    // exactly these bytes.
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    try (PDDocument document = new PDDocument()) {
      document.addPage(new PDPage());
      document.save(pdf);
    }
    JFrame window = open(toolbox(), "BASE64>base64PDF", "PDF aus Base64");
    type(window, Base64.getEncoder().encodeToString(pdf.toByteArray()));
    assertArrayEquals(pdf.toByteArray(), browsedFile(window, "PDF erzeugen"));
  }

  @Test
  void imageOpensInBrowser() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 2x2 PNG is entered with its data: URL prefix. The equal bytes show that the prefix is cut
    // off before decoding.
    ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
    JFrame window = open(toolbox(), "BASE64>base64Image", "Bild aus Base64");
    type(window, "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    click(texts(window).get(0));
    assertArrayEquals(png.toByteArray(), browsedFile(window, "Bild erzeugen"));
  }

  @Test
  void pdfAndImageRejectInvalidBase64() {
    JFrame pdf = open(toolbox(), "BASE64>base64PDF", "PDF aus Base64");
    // '%' is no Base64 character, so each window must report its own error text.
    type(pdf, "%%%");
    pressLater(pdf, "PDF erzeugen");
    assertTrue(dialog().startsWith("Fehler beim erzeugen der PDF "));
    JFrame image = open(toolbox(), "BASE64>base64Image", "Bild aus Base64");
    type(image, "data:image/png;base64,%%%");
    pressLater(image, "Bild erzeugen");
    assertTrue(dialog().startsWith("Fehler beim erzeugen des Bildes "));
  }

  @Test
  void fileBecomesBase64(@TempDir Path dir) throws Exception {
    // The bytes 00 01 02 give "AAEC", and the lone ff gives "/w" padded by two '=', so four bytes
    // yield "AAEC/w==".
    Path file = Files.write(dir.resolve("klein.bin"), new byte[] {0, 1, 2, (byte) 0xff});
    JFrame window = open(toolbox(), "BASE64>dateiBase64", "Dateiauswahl und -verarbeitung");
    pressLater(window, "Datei auswählen");
    choose(file.toFile());
    waitFor("Base64", () -> texts(window).get(0).getText().equals("AAEC/w=="));
    assertCopies(texts(window).get(0));
  }

  @Test
  void fileOf2MbIsRefused(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("gross.bin");
    try (RandomAccessFile big = new RandomAccessFile(file.toFile(), "rw")) {
      // setLength gives a file of exactly 2,097,152 bytes without writing content; only the size
      // matters. It is refused, so the limit admits only smaller files, and the result field stays
      // empty.
      big.setLength(2 * 1024 * 1024);
    }
    JFrame window = open(toolbox(), "BASE64>dateiBase64", "Dateiauswahl und -verarbeitung");
    pressLater(window, "Datei auswählen");
    choose(file.toFile());
    assertEquals("Datei sollte nicht größer als 2 MB sein.", dialog());
    assertEquals("", texts(window).get(0).getText());
  }
}
