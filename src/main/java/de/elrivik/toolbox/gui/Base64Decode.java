/*
 * Decodes Base64 text typed into the upper area and shows the decoded bytes as UTF-8 text in the
 * lower, read-only area. The package-private constructor creates and shows the window. init wires
 * a placeholder that is cleared on the first click, copy-on-click for the output, and the decode
 * and close buttons. Invalid input leaves the output unchanged and reports the decoder's message
 * in an error dialog.
 */
package de.elrivik.toolbox.gui;

import de.elrivik.toolbox.utils.ClipboardUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/**
 * window to decode an base64 string
 */
public class Base64Decode extends JFrame implements ActionListener {
    private static final long serialVersionUID = -3150595702022577866L;

    /**
     * Both areas start at 10 rows by 20 columns, but the MigLayout constraints in init size them
     * to the window.
     */
    final JTextArea textToDecode = new JTextArea(10, 20);
    final JTextArea decodedText = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(textToDecode);
    final JScrollPane scrollPane2 = new JScrollPane(decodedText);
    /**
     * The listener for this button is only registered at the end of init, after the frame is
     * already visible.
     */
    final JButton decodeBTN = new JButton("decode");
    final JButton closeDecodeBTN = new JButton("schließen");

    Base64Decode() {
        init();
    }

    private void init() {
        setTitle("Text decoden");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // This placeholder stays until the first click in the field, which clears it.
        this.textToDecode.setText("Text der decoded werden soll");
        this.textToDecode.setEditable(true);

        this.decodedText.setEditable(false);

        this.textToDecode.setLineWrap(true);
        this.textToDecode.setWrapStyleWord(true);
        // when the input field is clicked, the placeholder is deleted
        this.textToDecode.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The check compares the exact text, so once the user has changed the placeholder
                // in any way it is never cleared automatically.
                if (textToDecode.getText().equals("Text der decoded werden soll")) {
                    textToDecode.setText("");
                }
            }
        });

        this.decodedText.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clicks on an empty output area do nothing; otherwise the full text is copied and
                // a confirmation dialog opens.
                if (decodedText.getText().length() > 0) {
                    ClipboardUtils.copyToClipboard(decodedText.getText());
                    JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        setLayout(new MigLayout("", "[grow]", "[grow][]"));
        // Each scroll pane is fixed at 45% of the container height, because the "!" makes minimum,
        // preferred and maximum equal. That leaves the rest for the button row, and wrap starts a
        // new row after each pane.
        add(this.scrollPane1, "grow, wrap, height 45%!");
        add(this.scrollPane2, "grow, wrap, height 45%!");

        this.closeDecodeBTN.addActionListener(e -> dispose());

        // split 2 places both buttons in one cell of the last row, and the shared sizegroupx gives
        // them equal widths.
        add(this.decodeBTN, "split 2, sizegroupx button, growx");
        add(this.closeDecodeBTN, "sizegroupx button, growx");
        setVisible(true);

        this.decodeBTN.addActionListener(ev -> {
            try {
                // The basic decoder throws IllegalArgumentException on line breaks or other
                // non-alphabet characters. The bytes are read as UTF-8, so "SGk=" gives "Hi".
                this.decodedText.setText(new String(Base64.getDecoder().decode(this.textToDecode.getText().getBytes()), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // A null parent centres the dialog on the screen rather than over this window.
                JOptionPane.showMessageDialog(null, "Fehler beim decoden des Textes " + e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    @Override public void actionPerformed(ActionEvent e) {

    }

}
