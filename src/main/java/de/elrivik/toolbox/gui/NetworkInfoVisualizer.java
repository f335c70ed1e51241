/*
 * Builds a window listing every network interface OSHI reports, one label each. Each label shows
 * packet and error counters from OSHI, plus an address and prefix length looked up by the same
 * name through java.net.NetworkInterface. The data is read once in the constructor, and the window
 * is sized to its content with no refresh.
 */
package de.elrivik.toolbox.gui;

import java.awt.FlowLayout;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oshi.SystemInfo;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;

public class NetworkInfoVisualizer extends JFrame {
    private static final long serialVersionUID = -2164203811549449346L;

	public NetworkInfoVisualizer() {
        SystemInfo si = new SystemInfo();
        HardwareAbstractionLayer hal = si.getHardware();
        List<NetworkIF> networkIFs = hal.getNetworkIFs();

        // Vertikal angeordnetes Layout
        setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        for (NetworkIF net : networkIFs) {
            // Wrapping the text in html lets one JLabel show each field on its own line through br
            // tags.
            String info = String.format(
                    "<html>Interface: %s<br>IP: %s<br>Subnetzmaske: %s<br>Gesendete Pakete: %d<br>Empfangene Pakete: %d<br>Fehler beim Senden: %d<br>Fehler beim Empfangen: %d</html>",
                    net.getName(),
                    getIpAddress(net),
                    getSubnetMask(net),
                    net.getPacketsSent(),
                    net.getPacketsRecv(),
                    net.getOutErrors(),
                    net.getInErrors()
            );
            // With the vertical BoxLayout each interface label stacks below the previous one, and
            // the button panel ends up last.
            add(new JLabel(info));
        }

        // Button hinzufügen, um das Fenster zu schließen
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton closeButton = new JButton("Schließen");
        closeButton.addActionListener(e -> dispose());
        buttonPanel.add(closeButton);
        add(buttonPanel);

        // pack runs after every label is added, so the window height grows with the number of
        // interfaces.
        pack(); // Anpassung der Fenstergröße an den Inhalt
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Netzwerkinformationen");
        setVisible(true);
    }

    private String getIpAddress(NetworkIF net) {
        String ipAddress = "N/A";
        try {
            // Returns null when java.net knows no interface by that name, which falls through to
            // N/A.
            NetworkInterface networkInterface = NetworkInterface.getByName(net.getName());
            if (networkInterface != null && networkInterface.getInetAddresses().hasMoreElements()) {
                // Only the first address of the enumeration is shown, which may be an IPv6 address
                // on an interface that has both kinds.
                ipAddress = networkInterface.getInetAddresses().nextElement().getHostAddress();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    private String getSubnetMask(NetworkIF net) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(net.getName());
            if (networkInterface != null && networkInterface.getInterfaceAddresses().size() > 0) {
                return networkInterface.getInterfaceAddresses().get(0).getNetworkPrefixLength() + "";
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "N/A";
    }
}
