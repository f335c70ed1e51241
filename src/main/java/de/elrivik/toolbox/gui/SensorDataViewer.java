package de.elrivik.toolbox.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.Sensors;
import oshi.software.os.OperatingSystem;

public class SensorDataViewer extends JFrame implements ActionListener {

    private static final long serialVersionUID = 3849312085456563067L;
    private final JTextArea sensorDataArea;
    private final JButton refreshButton;
    private final JButton closeButton;

    public SensorDataViewer() {
        super();

        // Fenster konfigurieren
        setTitle("Sensor-Daten");
        setSize(400, 300);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        // Rand hinzufügen
        Border padding = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        ((JComponent) getContentPane()).setBorder(padding);

        // TextArea für Sensor-Daten
        sensorDataArea = new JTextArea();
        sensorDataArea.setEditable(false);

        // Button "aktualisieren"
        refreshButton = new JButton("aktualisieren");
        refreshButton.addActionListener(this);

        closeButton = new JButton("schließen");
        closeButton.addActionListener(e -> dispose());

        // Panel für Buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(refreshButton);
        buttonPanel.add(closeButton);

        // Komponenten hinzufügen
        add(new JScrollPane(sensorDataArea), BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        // Anfangsdaten anzeigen. Like the refresh, the measurement runs on its own thread.
        new Thread(this::displaySensorData).start();

        setVisible(true);
    }

    private void displaySensorData() {
        SystemInfo si = new SystemInfo();
        HardwareAbstractionLayer hal = si.getHardware();
        Sensors sensors = hal.getSensors();
        OperatingSystem os = si.getOperatingSystem();

        // CPU-Temperatur
        double cpuTemperature = sensors.getCpuTemperature();

        // Lüftergeschwindigkeiten
        int[] fanSpeeds = sensors.getFanSpeeds();

        // Systemlaufzeit
        long systemUptime = os.getSystemUptime();

        // CPU-Auslastung
        CentralProcessor processor = hal.getProcessor();

        // CPU load is the share of non-idle ticks between two snapshots, so the snapshots must lie
        // some time apart. The sleep sets that two-second window; it runs off the event thread, so
        // the window stays responsive.
        long[] prevTicks = processor.getSystemCpuLoadTicks();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // After an interrupt the measurement goes on with a shorter window, and the thread's
            // interrupt flag remains cleared.
            e.printStackTrace();
        }
        // The result is a fraction from 0 to 1; multiplying gives percent, so 0.1234 becomes
        // 12.34.
        double cpuLoad = processor.getSystemCpuLoadBetweenTicks(prevTicks) * 100;

        StringBuilder sb = new StringBuilder();
        sb.append("CPU Temperatur: ").append(cpuTemperature).append("°C\n");
        sb.append("Lüftergeschwindigkeiten: ");
        // When no fan is reported, the line shows only its label.
        for (int speed : fanSpeeds) {
            sb.append(speed).append(" RPM ");
        }
        // Each unit is the whole uptime truncated, not a remainder: 3725 seconds show as 62
        // minutes and 1 hour.
        sb.append("\nSystemlaufzeit: ").append(systemUptime).append(" Sekunden")
                .append(" / ").append(systemUptime / 60).append(" Minuten")
                .append(" / ").append((systemUptime / 60) / 60).append(" Stunden");
        // This formats with the default locale, so a German locale prints a decimal comma.
        sb.append("\nCPU Auslastung: ").append(String.format("%.2f", cpuLoad)).append("%");

        // The text is set on the event thread because Swing components must be changed there.
        SwingUtilities.invokeLater(() -> sensorDataArea.setText(sb.toString()));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == refreshButton) {
            new Thread(this::displaySensorData).start();
        }
    }
}
