/*
 * Shows the operating system's name, version and architecture in a window, read from the JVM's
 * system properties once while the window is built.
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

public class SystemInfoViewer extends JFrame implements ActionListener {

    private static final long serialVersionUID = -1767314486419851509L;
    private final JTextArea infoArea;
    private final JButton closeButton;

    public SystemInfoViewer() {
        super();

        setTitle("Betriebssystem-Informationen");
        setSize(400, 200);
        // Closing the window disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        var padding = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        ((JComponent) getContentPane()).setBorder(padding);

        infoArea = new JTextArea();
        infoArea.setEditable(false);

        // Must run after the text area is created, because it writes into it; the text is not
        // refreshed while the window stays open.
        displaySystemInfo();

        closeButton = new JButton("Schließen");
        closeButton.addActionListener(this);

        add(new JScrollPane(infoArea), BorderLayout.CENTER);
        add(closeButton, BorderLayout.SOUTH);

        setVisible(true);
    }

    private void displaySystemInfo() {
        // A property the JVM does not set comes back as null and appears as the word null in the
        // text.
        var osName = System.getProperty("os.name");
        var osVersion = System.getProperty("os.version");
        var osArch = System.getProperty("os.arch");

        String info = "Betriebssystem: " + osName + "\n"
                + "Version: " + osVersion + "\n"
                + "Architektur: " + osArch;

        infoArea.setText(info);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The close button is the only component registered with this listener.
        if (e.getSource() == closeButton) {
            dispose();
        }
    }
}
