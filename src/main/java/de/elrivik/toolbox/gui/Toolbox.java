package de.elrivik.toolbox.gui;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.LocalDate;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Hauptfenster der Werkzeugsammlung.
 */
public class Toolbox extends JFrame {
  
  private static final long serialVersionUID = -1170385737778229232L;
  
  private final JMenuBar menuBar = new JMenuBar();
  private final JMenu menu = new JMenu();
  private final JMenuItem exit = new JMenuItem();
  private final JMenu hardware = new JMenu();
  private final JMenu software = new JMenu();
  private final JMenuItem endOfLife = new JMenuItem();
  private final JMenuItem asciiArt = new JMenuItem();
  private final JMenuItem pdfImage = new JMenuItem();
  private final JMenuItem emailServer = new JMenuItem();
  private final JMenuItem os = new JMenuItem();
  private final JMenuItem cpu = new JMenuItem();
  private final JMenuItem sensor = new JMenuItem();
  private final JMenuItem memory = new JMenuItem();
  private final JMenuItem volume = new JMenuItem();
  private final JMenuItem display = new JMenuItem();
  private final JMenu network = new JMenu();
  private final JMenuItem wanip = new JMenuItem();
  private final JMenuItem statistic = new JMenuItem();
  private final JMenuItem calculateSubnet = new JMenuItem();
  private final JMenu json = new JMenu();
  private final JMenuItem jsonPretty = new JMenuItem();
  private final JMenuItem jwt = new JMenuItem();
  private final JMenuItem unescape = new JMenuItem();
  private final JMenuItem escape = new JMenuItem();
  private final JMenu base64 = new JMenu();
  private final JMenuItem encode = new JMenuItem();
  private final JMenuItem decode = new JMenuItem();
  private final JMenuItem base64pdf = new JMenuItem();
  private final JMenuItem base64Image = new JMenuItem();
  private final JMenuItem fileToBase64 = new JMenuItem();
  private final JMenu timestamp = new JMenu();
  private final JMenuItem dateTime = new JMenuItem();
  private final JMenuItem timespan = new JMenuItem();
  private final JMenu help = new JMenu();
  private final JMenuItem about = new JMenuItem();
  private final JPanel albcodelogo = new JPanel();
  private final JLabel intro = new JLabel();
  private final JLabel logoLabel = new JLabel();
  private final JLabel copyright = new JLabel();
  
  /**
   * Konstruktor.
   */
  public Toolbox() {
    // Components must be added before pack, because pack sizes the frame from their preferred
    // sizes and the MigLayout constraints.
    initComponents();
    pack();
  }
  
  /**
   * Startet die Werkzeugkiste.
   */
  public static void main(String[] args) {
    // The frame is built and shown on the Swing event dispatch thread, as Swing requires for
    // creating and touching components.
    SwingUtilities.invokeLater(() -> {
      Toolbox toolbox = new Toolbox();
      // Closing the main window ends the whole JVM with exit status 0, unlike the Beenden menu
      // item.
      toolbox.setDefaultCloseOperation(EXIT_ON_CLOSE);
      toolbox.setVisible(true);
    });
  }
  
  private void initComponents() {
    //======== this ========
    setLayout(new MigLayout("fillx,hidemode 3", "[498,fill]", "[][502][45]"));
    setTitle("Beispielfirma - Werkzeugkiste");
    
    //======== menu ========
    {
      menu.setText("Menü");
      
      //---- exit ----
      exit.setText("Beenden");
      exit.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Ends the whole JVM at once with exit status 2, so every open tool window goes with it.
          System.exit(2);
        }
      });
      menu.add(exit);
    }
    menuBar.add(menu);
    
    //======== hardware ========
    {
      hardware.setText("Hardware");
      
      //---- cpu ----
      cpu.setText("CPU");
      // Each click constructs a new tool object, and no reference is kept, so the menu neither
      // tracks nor reuses tools it has already opened.
      cpu.addActionListener(ev -> new CpuUsageVisualizer());
      hardware.add(cpu);
      
      //---- sensor ----
      sensor.setText("Sensoren");
      sensor.addActionListener(ev -> new SensorDataViewer());
      hardware.add(sensor);
      
      //---- memory ----
      memory.setText("Speicher");
      memory.addActionListener(ev -> new MemoryInfo());
      hardware.add(memory);
      
      //---- volume ----
      volume.setText("Laufwerke");
      volume.addActionListener(ev -> new DriveInfoVisualizer());
      hardware.add(volume);
      
      //---- display ----
      display.setText("Display");
      display.addActionListener(ev -> new DisplayInfoVisualizer());
      hardware.add(display);
      
      //======== network ========
      {
        network.setText("Netzwerk");
        
        //---- wanip ----
        wanip.setText("WAN-IP");
        // Construction is deferred to a later event-thread task. The WanIpVisualizer constructor
        // reads the first line from the URL in the system property toolbox.wanip.url, or the
        // default service, and then shows its own window.
        wanip.addActionListener(ev -> SwingUtilities.invokeLater(WanIpVisualizer::new));
        network.add(wanip);
        
        //---- statistic ----
        statistic.setText("Statistik");
        statistic.addActionListener(ev -> new NetworkInfoVisualizer());
        network.add(statistic);
        
        //---- calculateSubnet ----
        calculateSubnet.setText("Subnetz berechnen");
        calculateSubnet.addActionListener(ev -> new SubnetCalculator());
        network.add(calculateSubnet);
      }
      // Netzwerk is a submenu nested inside Hardware, added after the Display item so it appears
      // last there.
      hardware.add(network);
    }
    menuBar.add(hardware);
    
    //======== software ========
    {
      software.setText("Software");
      
      //---- os ----
      os.setText("Betriebssystem");
      os.addActionListener(ev -> new SystemInfoViewer());
      software.add(os);
      
      //---- endOfLife ----
      endOfLife.setText("EndOfLife");
      endOfLife.addActionListener(ev -> {
        try {
          // Opens the site in the system's default browser. A malformed URI or an IOException from
          // launching the browser is reported in a modal error dialog instead of being thrown on.
          Desktop.getDesktop().browse(new URI("https://endoflife.date"));
        } catch (IOException | URISyntaxException e) {
          JOptionPane.showMessageDialog(null, "EndOfLife konnte nicht geöffnet werden", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
      });
      software.add(endOfLife);
      
      //---- asciiArt ----
      asciiArt.setText("AsciiArt");
      asciiArt.addActionListener(ev -> new AsciiArtGenerator());
      software.add(asciiArt);
      
      //---- pdfImage ----
      pdfImage.setText("PDF zu Bild");
      pdfImage.addActionListener(ev -> new PdfToImageConverter());
      software.add(pdfImage);
      
      //---- emailServer ----
      emailServer.setText("Email-Server-Test");
      emailServer.addActionListener(ev -> new EmailServerTest());
      software.add(emailServer);
    }
    menuBar.add(software);
    
    //======== json ========
    {
      json.setText("JSON");
      
      //---- pretty ----
      jsonPretty.setText("formatieren");
      jsonPretty.addActionListener(ev -> new JSON());
      json.add(jsonPretty);
      
      //---- jwt ----
      jwt.setText("JWT decode");
      jwt.addActionListener(ev -> new JWTDecode());
      json.add(jwt);
      
      //---- unescape ----
      unescape.setText("unescape");
      unescape.addActionListener(ev -> new JSONUnescape());
      json.add(unescape);
      
      //---- escape ----
      escape.setText("escape");
      escape.addActionListener(ev -> new JSONEscape());
      json.add(escape);
    }
    menuBar.add(json);
    
    //======== base64 ========
    {
      base64.setText("BASE64");
      
      //---- encode ----
      encode.setText("encode");
      encode.addActionListener(ev -> new Base64Encode());
      base64.add(encode);
      
      //---- decode ----
      decode.setText("decode");
      // Adding the item before or after registering its listener makes no difference, since
      // listeners are only called when the item is clicked.
      base64.add(decode);
      decode.addActionListener(ev -> new Base64Decode());
      
      //---- base64pdf ----
      base64pdf.setText("base64PDF");
      base64.add(base64pdf);
      base64pdf.addActionListener(ev -> new Base64ToPDF());
      
      //---- base64Image ----
      base64Image.setText("base64Image");
      base64Image.addActionListener(ev -> new Base64ToImage());
      base64.add(base64Image);
      
      //---- fileToBase64 ----
      fileToBase64.setText("dateiBase64");
      fileToBase64.addActionListener(ev -> new FileToBase64());
      base64.add(fileToBase64);
    }
    menuBar.add(base64);
    
    //======== timestamp ========
    {
      timestamp.setText("Timestamp");
      
      //---- datetime ----
      dateTime.setText("Datum Uhrzeit");
      dateTime.addActionListener(ev -> new TimestampConverter());
      timestamp.add(dateTime);
      
      //---- timespan ----
      timespan.setText("Zeitspanne");
      timespan.addActionListener(ev -> new TimeSpanCalculator());
      timestamp.add(timespan);
    }
    menuBar.add(timestamp);
    
    //======== help ========
    {
      help.setText("?");
      
      //---- about ----
      about.setText("about");
      about.addActionListener(ev -> {
        System.out.println("sdfsdfsdsdf");
        new About();
        
      });
      help.add(about);
    }
    menuBar.add(help);
    // The menu bar goes into the first layout row as a plain component rather than through
    // setJMenuBar, so it is laid out together with the rest of the content.
    add(menuBar, "cell 0 0");
    
    //======== albcodelogo ========
    {
      // The inner panel centers a single 839 px column, with a 138 px row for the intro text and a
      // 177 px row for the logo.
      albcodelogo.setLayout(new MigLayout("hidemode 3", "[839,center]", "[138][177]"));
      
      //---- intro ----
      intro.setText("Werkzeugsammlung des täglichen Bedarf");
      // Keeps the label's default font family and style and only raises the size to 24 points.
      intro.setFont(new Font(intro.getFont().getName(), intro.getFont().getStyle(), 24));
      albcodelogo.add(intro, "cell 0 0");
      
      //---- logo ----
      final ImageIcon imageIcon = new ImageIcon(getClass().getClassLoader().getResource("ElriVikLogo_black.png"));
      // The icon is loaded from the classpath root, so the image must be present there;
      // getResource returns null when it is not found.
      logoLabel.setIcon(imageIcon);
      albcodelogo.add(logoLabel, "cell 0 1");
    }
    add(albcodelogo, "cell 0 1");
    
    //---- copyright ----
    copyright.setText("©Beispielfirma " + LocalDate.now().getYear() + " www.beispielfirma.example");
    // The year is read from the system clock once, when the window is built. A window left open
    // past New Year therefore keeps showing the previous year.
    add(copyright, "cell 0 2");
    
    // Uses the same classpath image as the logo for the frame's icon, loading it a second time.
    setIconImage(new ImageIcon(getClass().getClassLoader().getResource("ElriVikLogo_black.png")).getImage());
  }
}
