/*
 * Tests the Timestamp windows, Unix seconds to ISO date and time and the span between two
 * date-time pairs, each with a text message for bad input.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.texts;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.type;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** The pom runs the tests with TZ=UTC. */
class TimestampTest {

  @Test
  void unixSecondsBecomeIsoDateTime() {
    JFrame window = open(toolbox(), "Timestamp>Datum Uhrzeit", "Timestamp zu ISO Datum Konverter");
    type(window, "1700000000");
    press(window, "Konvertieren");
    assertEquals("2023-11-14T22:13:20Z[UTC]", texts(window).get(1).getText());
    type(window, "abc");
    press(window, "Konvertieren");
    assertEquals("Ungültige Eingabe", texts(window).get(1).getText());
  }

  @Test
  void spanInHoursMinutesSeconds() {
    JFrame window = open(toolbox(), "Timestamp>Zeitspanne", "Zeitspannenrechner");
    // 2024-01-01 00:00:00 to 2024-01-02 02:03:04 is 24 h plus 2 h 3 min 4 s. Hours are not folded
    // into days, so the result reads 26 hours.
    type(window, "2024-01-01", "00:00:00", "2024-01-02", "02:03:04");
    press(window, "Berechnen");
    assertEquals("Zeitspanne: 26 Stunden, 3 Minuten, 4 Sekunden", texts(window).get(4).getText());
    // Only the first field changes; "2024-1-1", without leading zeros, must be refused.
    type(window, "2024-1-1");
    press(window, "Berechnen");
    assertEquals("Fehler bei der Eingabe. Bitte überprüfen Sie das Format.", texts(window).get(4).getText());
  }
}
