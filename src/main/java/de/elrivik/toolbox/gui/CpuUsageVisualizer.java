/*
 * Shows one progress bar per logical processor, refreshed about once a second with the per-core
 * load from OSHI. The constructor builds the bars from the processor count, shows the window and
 * then starts a background sampling thread. That thread reads the tick counters, waits, computes
 * the load between the two readings and posts the values to the Swing event thread.
 */
package de.elrivik.toolbox.gui;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * window to show the cpu usage
 * <p>
 * using oshi
 */
public class CpuUsageVisualizer extends JFrame {
    private static final long serialVersionUID = 6971767281574183857L;
    /**
     * Holds one bar per logical processor, indexed like OSHI's per-processor load array.
     */
    private final JProgressBar[] coreLoadBars;

    public CpuUsageVisualizer() {
        SystemInfo si = new SystemInfo();
        HardwareAbstractionLayer hal = si.getHardware();
        CentralProcessor processor = hal.getProcessor();
        int coreCount = processor.getLogicalProcessorCount();

        coreLoadBars = new JProgressBar[coreCount];
        // coreCount rows hold the bars and one more row holds the close button.
        setLayout(new GridLayout(coreCount + 1, 1));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        for (int i = 0; i < coreCount; i++) {
            coreLoadBars[i] = new JProgressBar(0, 100);
            coreLoadBars[i].setStringPainted(true);
            add(coreLoadBars[i]);
        }

        JButton closeButton = new JButton("Schließen");

        closeButton.addActionListener(e -> dispose());
        add(closeButton);

        // Gives about 25 pixels per row; for example, 8 logical processors give a 300x225 window.
        setSize(300, 25 * (coreCount + 1));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("CPU Core Usage");
        setVisible(true);

        updateCpuUsage(processor);
    }

    private void updateCpuUsage(final CentralProcessor processor) {
        // Sampling runs on its own thread so the one-second sleep never blocks the event thread.
        // The loop ends once the window has been disposed.
        new Thread(() -> {
            while (isDisplayable()) {
                // Load comes from the difference between two tick snapshots, so each pass takes a
                // fresh snapshot before the pause.
                long[][] prevTicks = processor.getProcessorCpuLoadTicks();
                try {
                    Thread.sleep(1000); // Warte 1 Sekunde zwischen den Messungen
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Gives one fraction from 0 to 1 per logical processor. For example, 0.347 becomes
                // bar value 34 because the cast truncates, and the label reads "Kern 0: 34.7%"
                // with the default locale's decimal separator.
                double[] loads = processor.getProcessorCpuLoadBetweenTicks(prevTicks);
                // Bar updates are queued to the event thread because Swing components should only
                // be changed there.
                SwingUtilities.invokeLater(() -> {
                    for (int i = 0; i < loads.length; i++) {
                        coreLoadBars[i].setValue((int) (loads[i] * 100));
                        coreLoadBars[i].setString(String.format("Kern %d: %.1f%%", i, loads[i] * 100));
                    }
                });
            }
        }).start();
    }

}
