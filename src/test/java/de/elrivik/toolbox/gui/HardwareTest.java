/*
 * Checks the Hardware windows against what the test reads from the machine itself. The oshi
 * library supplies processors, file stores and network interfaces, /proc/meminfo supplies memory,
 * and the AWT toolkit supplies the screen size. The WAN-IP test runs a local address service in a
 * separate process and points the program at it through a system property. The subnet tests trace
 * an IPv4 and an IPv6 mask as well as bad input.
 */
package de.elrivik.toolbox.gui;

import static de.elrivik.toolbox.gui.Gui.all;
import static de.elrivik.toolbox.gui.Gui.open;
import static de.elrivik.toolbox.gui.Gui.press;
import static de.elrivik.toolbox.gui.Gui.texts;
import static de.elrivik.toolbox.gui.Gui.toolbox;
import static de.elrivik.toolbox.gui.Gui.type;
import static de.elrivik.toolbox.gui.Gui.waitFor;
import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

import oshi.SystemInfo;
import oshi.hardware.NetworkIF;
import oshi.software.os.OSFileStore;

class HardwareTest {

  /**
   * Texts of all labels in the window, in component order, including nested containers.
   */
  private static List<String> labels(JFrame window) {
    return all(window, JLabel.class).stream().map(JLabel::getText).toList();
  }

  @Test
  void cpuShowsABarPerLogicalProcessor() {
    JFrame window = open(toolbox(), "Hardware>CPU", "CPU Core Usage");
    List<JProgressBar> bars = all(window, JProgressBar.class);
    // There must be one progress bar per logical processor.
    assertEquals(new SystemInfo().getHardware().getProcessor().getLogicalProcessorCount(), bars.size());
    // Bars are numbered from 0, so with 8 processors the last one must read "Kern 7: ". Waiting
    // for it shows that the bars are being filled with readings.
    waitFor("Kern-Anzeige", () -> bars.get(bars.size() - 1).getString().startsWith("Kern " + (bars.size() - 1) + ": "));
    press(window, "Schließen");
    // After closing, the test waits until no thread has a stack frame in CpuUsageVisualizer, so
    // the measuring work must end with the window.
    waitFor("Ende der Messung", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
        .noneMatch(f -> f.getClassName().equals(CpuUsageVisualizer.class.getName())));
  }

  @Test
  void sensorsMeasureAgainOnRefresh() {
    JFrame window = open(toolbox(), "Hardware>Sensoren", "Sensor-Daten");
    // Waits for the first non-empty reading and keeps it for comparison after the refresh.
    String first = waitFor("Messung", () -> texts(window).get(0).getText().isEmpty() ? null : texts(window).get(0).getText());
    assertTrue(first.contains("\nSystemlaufzeit: ") && first.contains("\nCPU Auslastung: "), first);
    // The two-second measurement runs beside the event thread: the press returns before it ends.
    press(window, "aktualisieren");
    // The text is unchanged right after the press, so the new reading has not yet been written
    // when the listener returns.
    assertEquals(first, texts(window).get(0).getText());
    waitFor("neue Messung", () -> !first.equals(texts(window).get(0).getText()));
  }

  @Test
  void memoryMatchesTheMachine() throws Exception {
    // Each line, such as "MemTotal:  16384000 kB", splits on the colon and spaces into name,
    // number and unit. The map keeps the number, which is in kB.
    Map<String, Long> kb = Files.readAllLines(Path.of("/proc/meminfo")).stream().map(l -> l.split(":?\\s+"))
        .collect(toMap(f -> f[0], f -> Long.parseLong(f[1])));
    String text = texts(open(toolbox(), "Hardware>Speicher", "Speicherinformationen")).get(0).getText();
    // kB divided by 1024 with integer division gives the MB shown; for example, 16384000 kB gives
    // 16000 MB.
    assertTrue(text.startsWith("Physischer Speicher: \nGesamt: " + kb.get("MemTotal") / 1024 + " MB\n"), text);
    assertTrue(text.contains("(Swap): \nGesamt: " + kb.get("SwapTotal") / 1024 + " MB\n"), text);
  }

  @Test
  void drivesShowEveryStore() {
    List<OSFileStore> stores = new SystemInfo().getOperatingSystem().getFileSystem().getFileStores();
    List<String> labels = labels(open(toolbox(), "Hardware>Laufwerke", "Laufwerkinformationen"));
    // There must be one label per file store.
    assertEquals(stores.size(), labels.size());
    // The store mounted at / must appear by its name in one of the labels.
    String root = stores.stream().filter(s -> s.getMount().equals("/")).findFirst().orElseThrow().getName();
    assertTrue(labels.stream().anyMatch(l -> l.startsWith("Laufwerk: " + root + ", Gesamt: ")), labels.toString());
  }

  @Test
  void displayShowsTheScreenSize() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    List<String> labels = labels(open(toolbox(), "Hardware>Display", "Systeminformationen"));
    assertTrue(labels.stream().anyMatch(l -> l.endsWith("Auflösung: " + screen.width + "x" + screen.height)), labels.toString());
  }

  @Test
  void wanIpAsksTheAddressService() throws Exception {
    // Starts stubs/CheckIpServer.java with this JVM's java command and the argument 0. The port is
    // the text after the last colon of the process's first output line.
    Process service = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "stubs/CheckIpServer.java", "0").start();
    try {
      String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
      System.setProperty("toolbox.wanip.url", "http://127.0.0.1:" + line.substring(line.lastIndexOf(':') + 1));
      assertEquals(List.of("WAN IP-Adresse: 127.0.0.1"), labels(open(toolbox(), "Hardware>Netzwerk>WAN-IP", "WAN IP-Adresse")));
    } finally {
      // destroy plus waitFor make sure the process has ended, so the second window reaches no
      // service and must show the failure text.
      service.destroy();
      service.waitFor();
    }
    assertEquals(List.of("WAN IP-Adresse: IP-Adresse konnte nicht abgerufen werden"),
        labels(open(toolbox(), "Hardware>Netzwerk>WAN-IP", "WAN IP-Adresse")));
  }

  @Test
  void statisticShowsEveryInterface() {
    List<NetworkIF> interfaces = new SystemInfo().getHardware().getNetworkIFs();
    List<String> labels = labels(open(toolbox(), "Hardware>Netzwerk>Statistik", "Netzwerkinformationen"));
    // Labels must match the oshi interfaces one to one and in the same order.
    assertEquals(interfaces.size(), labels.size());
    for (int i = 0; i < labels.size(); i++) {
      assertTrue(labels.get(i).startsWith("<html>Interface: " + interfaces.get(i).getName() + "<br>IP: "), labels.get(i));
      assertTrue(labels.get(i).contains("<br>Subnetzmaske: "), labels.get(i));
    }
  }

  @Test
  void subnetGivesBroadcastAndHosts() {
    JFrame window = open(toolbox(), "Hardware>Netzwerk>Subnetz berechnen", "Subnetz-Rechner");
    type(window, "192.168.1.0", "255.255.255.0");
    press(window, "Berechnen");
    String result = texts(window).get(2).getText();
    assertTrue(result.contains("\nBroadcast-Adresse: 192.168.1.255\nAnzahl möglicher Hosts: 254"), result);
    type(window, "2001:db8::", "ffff:ffff:ffff:ffff::");
    press(window, "Berechnen");
    // A /64 IPv6 mask leaves 64 host bits, so 2^64 − 2 = 18446744073709551614 hosts, a count
    // beyond the long range.
    assertTrue(texts(window).get(2).getText().endsWith("\nAnzahl möglicher Hosts: 18446744073709551614"), texts(window).get(2).getText());
  }

  @Test
  void subnetRejectsBadInput() {
    JFrame window = open(toolbox(), "Hardware>Netzwerk>Subnetz berechnen", "Subnetz-Rechner");
    // The colon makes it an invalid address literal, so no name lookup is tried.
    type(window, "192.168.1.0:24", "255.255.255.0");
    press(window, "Berechnen");
    assertEquals("Ungültige Eingabe", texts(window).get(2).getText());
    type(window, "192.168.1.0", "ffff:ffff:ffff:ffff::");
    press(window, "Berechnen");
    // An IPv4 address with an IPv6 mask must be refused as mixed formats.
    assertEquals("Netzwerkadresse und Subnetzmaske müssen im gleichen Format sein.", texts(window).get(2).getText());
  }
}
