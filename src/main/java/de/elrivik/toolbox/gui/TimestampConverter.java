package de.elrivik.toolbox.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TimestampConverter extends JFrame implements ActionListener {

    private static final long serialVersionUID = 404074175110994812L;
    private final JTextField tfTimestamp;
    private final JTextArea taResult;

    public TimestampConverter() {
        super();

        // Fenster einrichten
        setTitle("Timestamp zu ISO Datum Konverter");
        setSize(400, 200);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());

        // Label und Textfeld für den Unix-Timestamp in Sekunden
        add(new JLabel("Unix-Timestamp (in Sekunden):"));
        tfTimestamp = new JTextField(20);
        add(tfTimestamp);

        // Konvertieren-Button
        JButton convertButton = new JButton("Konvertieren");
        convertButton.addActionListener(this);
        add(convertButton);

        // Ausgabe der Ergebnisse
        taResult = new JTextArea(2, 30);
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
            // Only an optional sign followed by digits is accepted; blank text, spaces, decimals or
            // a value outside the supported date range end in the error text.
            long timestamp = Long.parseLong(tfTimestamp.getText());
            String isoDate = convertToIsoDate(timestamp);
            taResult.setText(isoDate);
        } catch (NumberFormatException | DateTimeException ex) {
            taResult.setText("Ungültige Eingabe");
        }
    }

    private String convertToIsoDate(long timestamp) {
        // The input is read as seconds, not milliseconds: 0 is the epoch instant itself, and a
        // millisecond value lands a factor of 1000 later.
        Instant instant = Instant.ofEpochSecond(timestamp);
        ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
        DateTimeFormatter formatter = DateTimeFormatter.ISO_DATE_TIME;
        // ISO_DATE_TIME appends the offset and the zone ID, e.g. "+01:00[Europe/Berlin]", so the
        // output depends on the machine's time zone.
        return formatter.format(zonedDateTime);
    }
}
