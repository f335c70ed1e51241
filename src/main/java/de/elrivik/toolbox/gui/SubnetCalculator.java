/*
 * Takes an address and a subnet mask as text, and shows the broadcast address and the number of
 * usable hosts. The button handler parses both fields with InetAddress. calculateSubnet then works
 * byte by byte on their raw forms. countHostBits supplies the number of zero bits in the mask.
 * Both inputs must be of the same family: 4 bytes for IPv4 or 16 for IPv6.
 */
package de.elrivik.toolbox.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.BitSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SubnetCalculator extends JFrame implements ActionListener {

    private static final long serialVersionUID = -1311987030067301529L;
    private final JTextField tfNetworkAddress, tfSubnetMask;
    private final JTextArea taResult;

    public SubnetCalculator() {
        super();

        // Fenster einrichten
        setTitle("Subnetz-Rechner");
        setSize(400, 320);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new FlowLayout());

        // Netzwerkadresse Eingabe
        add(new JLabel("Netzwerkadresse:"));
        tfNetworkAddress = new JTextField(15);
        add(tfNetworkAddress);

        // Subnetzmaske Eingabe
        add(new JLabel("Subnetzmaske:"));
        tfSubnetMask = new JTextField(15);
        add(tfSubnetMask);

        // Berechnen-Button
        var calculateButton = new JButton("Berechnen");
        calculateButton.addActionListener(this);
        add(calculateButton);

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
            // getByName also accepts host names, which it looks up, and it resolves an empty field
            // to the loopback address instead of failing. Only text that cannot be resolved leads
            // to the error text.
            InetAddress networkAddress = InetAddress.getByName(tfNetworkAddress.getText());
            InetAddress subnetMask = InetAddress.getByName(tfSubnetMask.getText());

            String result = calculateSubnet(networkAddress, subnetMask);
            taResult.setText(result);
        } catch (UnknownHostException ex) {
            taResult.setText("Ungültige Eingabe");
        }
    }

    private String calculateSubnet(InetAddress networkAddress, InetAddress subnetMask) {
        byte[] networkBytes = networkAddress.getAddress();
        byte[] subnetMaskBytes = subnetMask.getAddress();

        // An IPv4 address with an IPv6 mask, or the reverse, compares 4 bytes against 16 and is
        // rejected here.
        if (networkBytes.length != subnetMaskBytes.length) {
            return "Netzwerkadresse und Subnetzmaske müssen im gleichen Format sein.";
        }

        // Berechnung der Broadcast-Adresse
        byte[] broadcastBytes = new byte[networkBytes.length];
        for (int i = 0; i < networkBytes.length; i++) {
            broadcastBytes[i] = (byte) (networkBytes[i] | ~subnetMaskBytes[i]);
        }

        try {
            InetAddress broadcastAddress = InetAddress.getByAddress(broadcastBytes);
            int hostBits = countHostBits(subnetMaskBytes);
            // With 8 host bits this gives 2^8 - 2 = 254. BigInteger holds the up to 128 host bits of
            // IPv6, and a mask with fewer than two addresses gives 0.
            BigInteger numberOfHosts = BigInteger.TWO.pow(hostBits).subtract(BigInteger.TWO).max(BigInteger.ZERO); // Abzüglich der Netzwerk- und Broadcast-Adresse

            return String.format("Netzwerkadresse: %s\nSubnetzmaske: %s\nBroadcast-Adresse: %s\nAnzahl möglicher Hosts: %d",
                    networkAddress.getHostAddress(),
                    subnetMask.getHostAddress(),
                    broadcastAddress.getHostAddress(),
                    numberOfHosts);
        } catch (UnknownHostException e) {
            return "Fehler bei der Berechnung des Subnetzes.";
        }
    }

    private int countHostBits(byte[] subnetMask) {
        BitSet bits = BitSet.valueOf(subnetMask);
        return subnetMask.length * 8 - bits.cardinality(); // 32 Bit bei IPv4, 128 Bit bei IPv6
    }
}
