/*
 * Tests the JSON windows for formatting, JWT decoding, unescaping and escaping. Each has a good
 * input that must give an exact result that copies on click, and a bad input that must raise an
 * error dialog. The dialogs are modal, so bad-input cases press with pressLater and then read and
 * close the dialog.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.assertCopies;
import static de.elrivik.toolbox.gui.Gui.click;
import static de.elrivik.toolbox.gui.Gui.dialog;
import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.pressLater;
import static de.elrivik.toolbox.gui.Gui.texts;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class JsonTest {

  @Test
  void formatIndents() throws Exception {
    JFrame window = open(toolbox(), "JSON>formatieren", "JSON formatieren");
    type(window, "{\"a\":1,\"b\":[1,2]}");
    click(texts(window).get(0));
    press(window, "formatieren");
    // The expected layout uses a two-space indent and " : " between key and value, and keeps the
    // array on one line.
    assertEquals("{\n  \"a\" : 1,\n  \"b\" : [ 1, 2 ]\n}", texts(window).get(1).getText());
    assertCopies(texts(window).get(1));
  }

  @Test
  void formatRejectsInvalidJson() {
    JFrame window = open(toolbox(), "JSON>formatieren", "JSON formatieren");
    type(window, "{\"a\":");
    pressLater(window, "formatieren");
    assertTrue(dialog().startsWith("Fehler bei der Verarbeitung des JSON "));
    // After the error, the result field stays empty.
    assertEquals("", texts(window).get(1).getText());
  }

  @Test
  void jwtShowsHeaderAndPayload() throws Exception {
    JFrame window = open(toolbox(), "JSON>JWT decode", "JWT decoden");
    // The token is built and signed with HS256 by the auth0 JWT library and carries the single
    // claim name=Max.
    type(window, JWT.create().withClaim("name", "Max").sign(Algorithm.HMAC256("geheim")));
    click(texts(window).get(0));
    press(window, "decode");
    String text = texts(window).get(1).getText();
    assertTrue(text.startsWith("Header: {\n") && text.contains("  \"alg\" : \"HS256\""), text);
    // The payload shows only that one claim, indented like formatted JSON.
    assertTrue(text.endsWith("\nPayload: {\n  \"name\" : \"Max\"\n}"), text);
    assertCopies(texts(window).get(1));
  }

  @Test
  void jwtRejectsBadToken() {
    JFrame window = open(toolbox(), "JSON>JWT decode", "JWT decoden");
    type(window, "kein.token");
    pressLater(window, "decode");
    // A malformed token gives a fixed message with no exception text appended, and no result.
    assertEquals("Fehler beim Decodieren des Token.", dialog());
    assertEquals("", texts(window).get(1).getText());
  }

  @Test
  void unescapeGivesIndentedObject() throws Exception {
    JFrame window = open(toolbox(), "JSON>unescape", "JSON unescape");
    // The Java literal types {\"a\":1}, with a backslash before each quote.
    type(window, "{\\\"a\\\":1}");
    click(texts(window).get(0));
    press(window, "unescape");
    assertEquals("{\n  \"a\" : 1\n}", texts(window).get(1).getText());
    assertCopies(texts(window).get(1));
  }

  @Test
  void unescapeKeepsTextThatIsNoJson() {
    JFrame window = open(toolbox(), "JSON>unescape", "JSON unescape");
    type(window, "kein \\\"JSON\\\"");
    pressLater(window, "unescape");
    assertTrue(dialog().startsWith("Fehler bei der Verarbeitung des JSON "));
    // Even when the unescaped text is no JSON, it is still written to the result field, next to
    // the error dialog.
    assertEquals("kein \"JSON\"", texts(window).get(1).getText());
  }

  @Test
  void escapeKeepsLineBreaks() throws Exception {
    JFrame window = open(toolbox(), "JSON>escape", "JSON escape");
    type(window, "er sagt \"hallo\"\nzweite Zeile");
    click(texts(window).get(0));
    press(window, "escape");
    // Quotes gain a backslash, but the line break stays a real line break rather than becoming \n.
    assertEquals("er sagt \\\"hallo\\\"\nzweite Zeile", texts(window).get(1).getText());
    assertCopies(texts(window).get(1));
  }
}
