/*
 * Opens a small window showing one snapshot of physical memory and swap, read through OSHI when
 * the window is built. The constructor fills in the values once and never refreshes them, and the
 * close button only disposes the frame.
 */
package de.elrivik.toolbox.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oshi.SystemInfo;
import oshi.hardware.GlobalMemory;
import oshi.hardware.VirtualMemory;

public class MemoryInfo extends JFrame implements ActionListener {
	private final JTextArea memoryInfoArea;
    private final JButton closeButton;

    public MemoryInfo() {
        setTitle("Speicherinformationen");
        setSize(400, 300);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        memoryInfoArea = new JTextArea();
        memoryInfoArea.setEditable(false);
        // Called once before the frame is shown, so reopening the window is the only way to see
        // current numbers.
        updateMemoryInfo();

        closeButton = new JButton("Schließen");
        closeButton.addActionListener(this);

        add(new JScrollPane(memoryInfoArea), BorderLayout.CENTER);
        add(closeButton, BorderLayout.SOUTH);

        setVisible(true);
    }

    /**
     * Each byte count is divided by 1048576 with integer division, so fractions are cut off:
     * 8589934592 bytes show as 8192 MB and 1572863 bytes as 1 MB. Used physical memory and free
     * swap are not read directly but derived as total minus available and swap total minus swap
     * used.
     */
    private void updateMemoryInfo() {
        // OSHI SystemInfo initialisieren
        SystemInfo si = new SystemInfo();
        GlobalMemory memory = si.getHardware().getMemory();
        VirtualMemory vm = memory.getVirtualMemory();

        // Speicherinformationen abrufen
        String info = "Physischer Speicher: \n" +
                      "Gesamt: " + (memory.getTotal() / (1024 * 1024)) + " MB\n" +
                      "Verwendet: " + ((memory.getTotal() - memory.getAvailable()) / (1024 * 1024)) + " MB\n" +
                      "Verfügbar: " + (memory.getAvailable() / (1024 * 1024)) + " MB\n\n" +
                      "Virtueller Speicher (Swap): \n" +
                      "Gesamt: " + (vm.getSwapTotal() / (1024 * 1024)) + " MB\n" +
                      "Verwendet: " + (vm.getSwapUsed() / (1024 * 1024)) + " MB\n" +
                      "Verfügbar: " + ((vm.getSwapTotal() - vm.getSwapUsed()) / (1024 * 1024)) + " MB";

        memoryInfoArea.setText(info);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The frame is this button's listener, so the source check keeps other action events from
        // closing it.
        if (e.getSource() == closeButton) {
            dispose();
        }
    }
}
