/*
 * Decodes pasted Base64 text, writes the bytes to a new temporary .png file and asks the desktop
 * to open that file in the browser. Before decoding, a data-URL prefix such as
 * "data:image/png;base64," is removed, so both raw Base64 and data URLs are accepted. Decoding and
 * file errors are shown in an error dialog. The constructor builds and shows the window through
 * init.
 */
package de.elrivik.toolbox.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/**
 * window to show a image with the base64 image string in the default browser
 */
public class Base64ToImage extends JFrame implements ActionListener {
    private static final long serialVersionUID = -3150595702022577866L;

    final JTextArea base64ToImage = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(base64ToImage);
    final JButton decodeBTN = new JButton("Bild erzeugen");
    final JButton closeDecodeBTN = new JButton("schließen");

    Base64ToImage() {
        init();
    }

    private void init() {
        setTitle("Bild aus Base64");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // This placeholder stays until the first click in the field, which clears it.
        this.base64ToImage.setText("Base64-Inhalt");
        this.base64ToImage.setEditable(true);
        this.base64ToImage.setForeground(Color.BLACK);

        this.base64ToImage.setLineWrap(true);
        this.base64ToImage.setWrapStyleWord(true);
        // when the input field is clicked, the placeholder is deleted
        this.base64ToImage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (base64ToImage.getText().equals("Base64-Inhalt")) {
                    base64ToImage.setText("");
                }
            }
        });

        setLayout(new MigLayout("", "[grow]", "[grow][]"));
        // There is only one text area, so it takes the whole growing first row and the buttons sit
        // below it.
        add(this.scrollPane1, "grow, wrap");

        this.closeDecodeBTN.addActionListener(e -> dispose());

        add(this.decodeBTN, "split 2, sizegroupx button, growx");
        add(this.closeDecodeBTN, "sizegroupx button, growx");
        setVisible(true);

        this.decodeBTN.addActionListener(ev -> {
            try {
                // The greedy regex removes everything from "data:image/" up to the last "base64,"
                // on that line, so "data:image/png;base64,iVBO" becomes "iVBO". Any line breaks
                // left in the text make the basic decoder throw IllegalArgumentException.
                byte[] image = Base64.getDecoder().decode(this.base64ToImage.getText().replaceAll("data:image\\/.*base64,", "").getBytes());
                // Each click creates a new, randomly named file between the prefix and the suffix.
                // The .png suffix is used whatever format the decoded bytes actually have.
                Path tmpFile = Files.createTempFile("albocde", ".png");
                Files.write(tmpFile, image);
                Desktop.getDesktop().browse(tmpFile.toUri());
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,
                        "Fehler beim erzeugen des Bildes " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            } catch (IllegalArgumentException e) {
                JOptionPane.showMessageDialog(null, "Fehler beim erzeugen des Bildes " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }

        });
    }

    @Override public void actionPerformed(ActionEvent e) {

    }

}
