/*
 * Reads a start and an end as date and time text, and shows the time between them split into
 * hours, minutes and seconds. The handler joins each date field and its time field with a space
 * and parses the result with one pattern. So each part must be present and in exactly the form its
 * label shows.
 */
package de.elrivik.toolbox.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TimeSpanCalculator extends JFrame implements ActionListener {

    private static final long serialVersionUID = 4656395112695698290L;
    private final JTextField startDateField, startTimeField, endDateField, endTimeField;
    private final JButton calculateButton, closeButton;
    private final JTextArea resultArea;

    public TimeSpanCalculator() {
        super();
        setTitle("Zeitspannenrechner");
        setSize(400, 300);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        var padding = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        ((JComponent) getContentPane()).setBorder(padding);

        // Five rows of two: four label and field pairs, then the two buttons.
        var inputPanel = new JPanel(new GridLayout(5, 2));
        startDateField = new JTextField(10);
        startTimeField = new JTextField(10);
        endDateField = new JTextField(10);
        endTimeField = new JTextField(10);

        inputPanel.add(new JLabel("Startdatum (yyyy-MM-dd):"));
        inputPanel.add(startDateField);
        inputPanel.add(new JLabel("Startzeit (HH:mm:ss):"));
        inputPanel.add(startTimeField);
        inputPanel.add(new JLabel("Enddatum (yyyy-MM-dd):"));
        inputPanel.add(endDateField);
        inputPanel.add(new JLabel("Endzeit (HH:mm:ss):"));
        inputPanel.add(endTimeField);

        calculateButton = new JButton("Berechnen");
        calculateButton.addActionListener(this);
        inputPanel.add(calculateButton);

        closeButton = new JButton("Schließen");
        closeButton.addActionListener(e -> dispose());
        inputPanel.add(closeButton);

        add(inputPanel, BorderLayout.NORTH);

        resultArea = new JTextArea(3, 30);
        resultArea.setEditable(false);
        add(new JScrollPane(resultArea), BorderLayout.CENTER);

        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == calculateButton) {
            try {
                // Seconds are required, so a time of 08:30 without them fails to parse and ends in
                // the error text, as does an empty field.
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                // The parsed values carry no time zone, so a clock change between start and end is
                // not taken into account.
                LocalDateTime startDateTime = LocalDateTime.parse(startDateField.getText() + " " + startTimeField.getText(), dateFormatter);
                LocalDateTime endDateTime = LocalDateTime.parse(endDateField.getText() + " " + endTimeField.getText(), dateFormatter);

                // Hours are not wrapped into days, and minutes and seconds are the remainder below
                // 60. For example, 08:00:00 to 09:30:15 on the next day gives 25 hours, 30 minutes
                // and 15 seconds. If the end lies before the start, all three parts come out zero
                // or negative.
                long hours = Duration.between(startDateTime, endDateTime).toHours();
                long minutes = Duration.between(startDateTime, endDateTime).toMinutes() % 60;
                long seconds = Duration.between(startDateTime, endDateTime).getSeconds() % 60;

                resultArea.setText("Zeitspanne: " + hours + " Stunden, " + minutes + " Minuten, " + seconds + " Sekunden");
            } catch (Exception ex) {
                resultArea.setText("Fehler bei der Eingabe. Bitte überprüfen Sie das Format.");
            }
        }
    }
}
