/*
 * Lists each screen device with its current resolution and each graphics card reported by OSHI
 * with its name and formatted VRAM, one label per line, followed by a close button. Everything is
 * read once in the constructor, so the window shows a snapshot and does not refresh.
 */
package de.elrivik.toolbox.gui;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oshi.SystemInfo;
import oshi.hardware.GraphicsCard;
import oshi.hardware.HardwareAbstractionLayer;

/**
 * window to show monitor and graphic card information
 * <p>
 * using oshi
 *
 */
public class DisplayInfoVisualizer extends JFrame {
    private static final long serialVersionUID = 4890645371078246935L;

    public DisplayInfoVisualizer() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] screens = ge.getScreenDevices();
        SystemInfo si = new SystemInfo();
        HardwareAbstractionLayer hal = si.getHardware();
        List<GraphicsCard> graphicsCards = hal.getGraphicsCards();

        // One grid row per screen, one per graphics card and one for the button, with 10-pixel
        // gaps.
        setLayout(new GridLayout(screens.length + graphicsCards.size() + 1, 1, 10, 10));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        for (GraphicsDevice screen : screens) {
            // The current display mode is used, so the resolution shown is the active one.
            DisplayMode displayMode = screen.getDisplayMode();
            String monitorInfo = String.format("Monitor: %s, Auflösung: %dx%d", screen.getIDstring(),
                    displayMode.getWidth(), displayMode.getHeight());

            add(new JLabel(monitorInfo));
        }

        for (GraphicsCard card : graphicsCards) {
            String graphicsInfo = String.format("Grafikkarte: %s, VRAM: %s", card.getName(),
                    formatBytes(card.getVRam()));

            add(new JLabel(graphicsInfo));
        }

        JButton closeButton = new JButton("Schließen");

        closeButton.addActionListener(e -> dispose());
        add(closeButton);

        // pack sizes the window to the labels' preferred sizes, so long names widen it.
        pack();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Systeminformationen");
        setVisible(true);
    }

    /**
     * Uses binary steps of 1024: 512 gives "512 Bytes", 1536 gives "1.5 KB", and 4294967296 gives
     * "4096 MB" because MB is the largest unit. "#.##" drops trailing zeros, and the decimal
     * separator follows the default locale.
     */
    private String formatBytes(long bytes) {
        if (bytes < 1024)
            return bytes + " Bytes";

        double kbSize = bytes / 1024.0;

        if (kbSize < 1024) {
            return new DecimalFormat("#.##").format(kbSize) + " KB";
        }

        double mbSize = kbSize / 1024.0;

        return new DecimalFormat("#.##").format(mbSize) + " MB";
    }
}
