package de.elrivik.toolbox.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Frame that tests whether an SMTP server answers: it reads the greeting, sends EHLO and QUIT and
 * shows every reply line. No mail is sent.
 */
public class EmailServerTest extends JFrame implements ActionListener {

    private static final long serialVersionUID = 2935141806215377716L;
    private static final int TIMEOUT_MS = 5000;
    private final JTextField tfServer, tfPort;
    private final JTextArea taResult;

    public EmailServerTest() {
        super();

        // Fenster einrichten
        setTitle("Email-Server-Test");
        setSize(400, 320);
        // Closing the window disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());

        // Server Eingabe
        add(new JLabel("Server:"));
        tfServer = new JTextField(15);
        add(tfServer);

        // Port Eingabe
        add(new JLabel("Port:"));
        tfPort = new JTextField("25", 5);
        add(tfPort);

        // Testen-Button
        var testButton = new JButton("Testen");
        testButton.addActionListener(this);
        add(testButton);

        // Ausgabe der Ergebnisse
        taResult = new JTextArea(10, 30);
        taResult.setEditable(false);
        add(new JScrollPane(taResult));

        var closeButton = new JButton("Schließen");
        closeButton.addActionListener(e -> dispose());
        add(closeButton);

        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // A port that is no number, or lies outside 0 to 65535, ends in the error text.
            int port = Integer.parseInt(tfPort.getText());
            taResult.setText(testServer(new InetSocketAddress(tfServer.getText(), port)));
        } catch (IllegalArgumentException ex) {
            taResult.setText("Ungültige Eingabe");
        } catch (IOException ex) {
            taResult.setText("Verbindung fehlgeschlagen: " + ex.getMessage());
        }
    }

    private String testServer(InetSocketAddress address) throws IOException {
        try (Socket socket = new Socket()) {
            // Connecting and every read wait at most 5 seconds.
            socket.connect(address, TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = socket.getOutputStream();
            StringBuilder sb = new StringBuilder();

            // Begrüßung des Servers
            if (!readReply(in, sb).startsWith("220")) {
                return sb.append("Der Server ist nicht bereit.").toString();
            }
            send(out, "EHLO " + InetAddress.getLocalHost().getHostName());
            readReply(in, sb);
            send(out, "QUIT");
            readReply(in, sb);
            return sb.toString();
        }
    }

    private void send(OutputStream out, String command) throws IOException {
        // SMTP ends every command with CRLF.
        out.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /**
     * Appends every line of one reply and returns its last line. In a multi-line reply such as
     * "250-..." the code is followed by '-' on all lines but the last, which has a space.
     */
    private String readReply(BufferedReader in, StringBuilder sb) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null) {
                throw new EOFException("Der Server hat die Verbindung geschlossen.");
            }
            sb.append(line).append('\n');
        } while (line.length() > 3 && line.charAt(3) == '-');
        return line;
    }
}
