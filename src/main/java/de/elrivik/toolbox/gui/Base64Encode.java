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
 * window to encode a string to an base64 string
 */
public class Base64Encode extends JFrame implements ActionListener {
    private static final long serialVersionUID = -3150595702022577866L;

    private final JTextArea textToEncode = new JTextArea(10, 20);
    private final JTextArea encodeText = new JTextArea(10, 20);
    private final JScrollPane scrollPane1 = new JScrollPane(textToEncode);
    private final JScrollPane scrollPane2 = new JScrollPane(encodeText);
    private final JButton encodeBTN = new JButton("encode");
    private final JButton closeEncodeBTN = new JButton("schließen");

    Base64Encode() {
        init();
    }

    private void init() {
        setTitle("Text encoden");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // This placeholder stays until the first click in the field, which clears it.
        this.textToEncode.setText("Text der encoded werden soll");
        this.textToEncode.setEditable(true);

        this.encodeText.setEditable(false);

        this.textToEncode.setLineWrap(true);
        this.textToEncode.setWrapStyleWord(true);
        // when the input field is clicked, the placeholder is deleted
        this.textToEncode.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (textToEncode.getText().equals("Text der encoded werden soll")) {
                    textToEncode.setText("");
                }
            }
        });

        this.encodeText.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Copies and confirms only when there is a result.
                if (encodeText.getText().length() > 0) {
                    ClipboardUtils.copyToClipboard(encodeText.getText());
                    JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        setLayout(new MigLayout("", "[grow]", "[grow][]"));
        // "45%!" fixes each area at 45% of the window height, leaving the rest for the buttons.
        add(this.scrollPane1, "grow, wrap, height 45%!");
        add(this.scrollPane2, "grow, wrap, height 45%!");

        this.closeEncodeBTN.addActionListener(e -> dispose());

        // split 2 shares one cell between both buttons, and sizegroupx keeps their widths equal.
        add(this.encodeBTN, "split 2, sizegroupx button, growx");
        add(this.closeEncodeBTN, "sizegroupx button, growx");
        setVisible(true);

        this.encodeBTN.addActionListener(ev -> {
            // The text is encoded as UTF-8 bytes on every system, so "ß" always gives two bytes.
            // The output has no line breaks and is 4*ceil(n/3) chars long, e.g. "Hi" (2 bytes)
            // gives "SGk=".
            String encodedText = Base64.getEncoder().encodeToString(this.textToEncode.getText().getBytes(StandardCharsets.UTF_8));
            this.encodeText.setText(encodedText);
        });
    }

    @Override public void actionPerformed(ActionEvent e) {

    }
}
