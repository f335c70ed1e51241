package de.elrivik.toolbox.gui;

import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class WanIpVisualizer extends JFrame {
  
  private static final long serialVersionUID = 2102192547575677223L;
  
  /**
   * All work happens in the constructor; creating the object fetches the address and shows the
   * window.
   */
  public WanIpVisualizer() {
    // Setze Layout
    setLayout(new FlowLayout());
    
    // Setze Rahmen um Inhaltsbereich
    ((JComponent) getContentPane())
        .setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    // Erzeuge Label und füge es dem Fenster hinzu
    final String wanIp = getWanIp();
    final JLabel ipLabel = new JLabel("WAN IP-Adresse: " + wanIp);
    add(ipLabel);
    
    // Erzeuge Button und füge ihn dem Fenster hinzu
    final JButton closeButton = new JButton("Schließen");
    closeButton.addActionListener(e -> dispose());
    add(closeButton);
    
    // Setze Fenstergröße und Standardaktion beim Schließen
    pack();
    // Closing disposes only this window and leaves the application running.
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    
    setTitle("WAN IP-Adresse");
    
    // Zeige Fenster an
    setVisible(true);
  }
  
  /**
   * Returns the first line of the response body. Any failure returns a readable message instead of
   * throwing.
   */
  private String getWanIp() {
    try {
      // Erzeuge URL-Objekt
      final URL url = new URL(System.getProperty("toolbox.wanip.url", "http://checkip.amazonaws.com"));
      
      // Lese Inhalt von URL; the reader closes the connection's stream afterwards
      try (final BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
        // Extrahiere IP-Adresse
        return br.readLine();
      }
    } catch (final Exception e) {
      e.printStackTrace();
      // The message takes the place of the address in the label.
      return "IP-Adresse konnte nicht abgerufen werden";
    }
  }
  
}
