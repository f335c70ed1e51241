/*
 * Builds and at once shows a small fixed-size information frame with an HTML label of contact
 * details, an optional scaled logo and a close button. All setup happens in the constructor
 * through initComponents, so creating the object is enough to display it.
 */
package de.elrivik.toolbox.gui;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * information window
 */
public class About extends JFrame implements ActionListener {
    private static final long serialVersionUID = -4444270668431677837L;

    public About() {
        initComponents();
    }

    private void initComponents() {
        Container contentPane = getContentPane();
        // One fill column and two rows: the label and the logo flow into row 0 because no wrap is
        // given, and the close button is pinned to column 0 of row 1 by its cell constraint.
        contentPane.setLayout(new MigLayout("hidemode 3", "[fill]", "[][]"));

        final JLabel text = new JLabel();
        text.setText("<html><body style=\"margin-left: 5px;\"><p>Beispielfirma<br/>Musterstraße 1<br/>12345 Musterstadt</p><br/><p>Telefon: 01234 567 89 00<br/>" + "E-Mail: <a href=\"mailto:kontakt@beispielfirma.example\">kontakt@beispielfirma.example</a><br/><br/></body></html>");
        contentPane.add(text);

        final JButton closeBTN = new JButton();
        closeBTN.setText("Schließen");
        closeBTN.addActionListener(ev -> dispose());

        JLabel logo = new JLabel();
        // The logo is looked up at the classpath root through the class loader. When it is
        // missing, the label is still added without an icon and only a console message is printed.
        URL url = About.class.getClassLoader().getResource("ElriVikLogo_black.png");

        if (url != null) {
            ImageIcon icon = new ImageIcon(url);
            // The image is scaled to a fixed 100x75 box whatever the aspect ratio of the source
            // image.
            logo.setIcon(new ImageIcon(icon.getImage().getScaledInstance(100, 75, Image.SCALE_SMOOTH)));
        } else {
            System.out.println("Bild konnte nicht geladen werden.");
        }

        contentPane.add(logo);
        contentPane.add(closeBTN, "cell 0 1,aligny bottom,push");

        setTitle("Informationen");
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(400, 200);
        // A null argument centres the frame on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override public void actionPerformed(ActionEvent e) {

    }
}
