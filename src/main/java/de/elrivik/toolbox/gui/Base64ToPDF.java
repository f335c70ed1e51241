/*
 * Decodes pasted Base64 text into bytes, writes them to a new temporary .pdf file and asks the
 * desktop to open that file's URI in the browser. Unlike the image window, the input is decoded as
 * it stands with no prefix removed, so it must hold only Base64 alphabet characters and padding.
 * Errors from decoding or from writing the file are reported in a dialog.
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
 * window to convert a base64 string into a PDF and opens this in the default browser
 */
public class Base64ToPDF extends JFrame implements ActionListener {
    private static final long serialVersionUID = -3150595702022577866L;

    final JTextArea base64ToPDF = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(base64ToPDF);
    final JButton decodeBTN = new JButton("PDF erzeugen");
    final JButton closeDecodeBTN = new JButton("schließen");

    Base64ToPDF() {
        init();
    }

    private void init() {
        setTitle("PDF aus Base64");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // This placeholder stays until the first click in the field, which clears it.
        this.base64ToPDF.setText("Base64-Inhalt");
        this.base64ToPDF.setEditable(true);
        this.base64ToPDF.setForeground(Color.BLACK);

        this.base64ToPDF.setLineWrap(true);
        this.base64ToPDF.setWrapStyleWord(true);
        // when the input field is clicked, the placeholder is deleted
        this.base64ToPDF.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The comparison is exact, so placeholder text that has been edited is not
                // cleared.
                if (base64ToPDF.getText().equals("Base64-Inhalt")) {
                    base64ToPDF.setText("");
                }
            }
        });

        setLayout(new MigLayout("", "[grow]", "[grow][]"));
        add(this.scrollPane1, "grow, wrap");

        this.closeDecodeBTN.addActionListener(e -> dispose());

        add(this.decodeBTN, "split 2, sizegroupx button, growx");
        add(this.closeDecodeBTN, "sizegroupx button, growx");
        setVisible(true);

        this.decodeBTN.addActionListener(ev -> {
            try {
                // The bytes are written exactly as decoded; nothing checks that they form a PDF.
                byte[] pdf = Base64.getDecoder().decode(this.base64ToPDF.getText().getBytes());
                // Each click creates a fresh, randomly named file, and the .pdf suffix lets the
                // system's handler recognise the type.
                Path tmpFile = Files.createTempFile("albocde", ".pdf");
                Files.write(tmpFile, pdf);
                // Any IOException from creating, writing or opening the file goes to the first
                // catch, and malformed Base64 goes to the second.
                Desktop.getDesktop().browse(tmpFile.toUri());
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null,
                        "Fehler beim erzeugen der PDF " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            } catch (IllegalArgumentException e) {
                JOptionPane.showMessageDialog(null, "Fehler beim erzeugen der PDF " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }

        });
    }

    @Override public void actionPerformed(ActionEvent e) {

    }

}
