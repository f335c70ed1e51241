/*
 * Lists every file store OSHI reports with its name and its total, free and used space, one label
 * per store, plus a close button. Values are read once in the constructor, so the window shows a
 * snapshot and does not refresh.
 */
package de.elrivik.toolbox.gui;

import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oshi.SystemInfo;
import oshi.software.os.FileSystem;
import oshi.software.os.OSFileStore;

/**
 * windows to show hard drive information
 * <p>
 * using oshi
 */
public class DriveInfoVisualizer extends JFrame {
    private static final long serialVersionUID = -4322010559633643855L;

    public DriveInfoVisualizer() {
        SystemInfo si = new SystemInfo();
        FileSystem fileSystem = si.getOperatingSystem().getFileSystem();
        List<OSFileStore> fileStores = fileSystem.getFileStores();

        // One row per file store plus one for the button, with 10-pixel gaps.
        setLayout(new GridLayout(fileStores.size() + 1, 1, 10, 10));
        setEmptyBorder(10);

        for (OSFileStore store : fileStores) {
            long totalSpace = store.getTotalSpace();
            // Used space is derived as total minus usable rather than read directly, so any space
            // not usable here counts as used.
            long usableSpace = store.getUsableSpace();
            long usedSpace = totalSpace - usableSpace;
            String info = String.format("Laufwerk: %s, Gesamt: %s, Frei: %s, Belegt: %s",
                    store.getName(), formatSize(totalSpace), formatSize(usableSpace), formatSize(usedSpace));

            add(new JLabel(info));
        }

        JButton closeButton = new JButton("Schließen");

        closeButton.addActionListener(e -> dispose());
        add(closeButton);

        pack();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Laufwerkinformationen");
        setVisible(true);
    }

    /**
     * Sets an empty border of the given width on all four sides; the layout stays as it is.
     */
    private void setEmptyBorder(int margin) {
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
    }

    /**
     * Uses the same binary 1024 steps with MB as the largest unit. For example, 500107862016 bytes
     * give 476940.02 MB, and anything below 1024 is printed as plain bytes.
     */
    private String formatSize(long size) {
        if (size < 1024)
            return size + " Bytes";
        double kbSize = size / 1024.0;

        if (kbSize < 1024)
            return new DecimalFormat("#.##").format(kbSize) + " KB";

        double mbSize = kbSize / 1024.0;

        return new DecimalFormat("#.##").format(mbSize) + " MB";
    }
}
