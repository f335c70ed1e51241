/*
 * Turns a one-line text into large letters drawn with characters, using the jfiglet library, and
 * shows the result in a read-only monospaced area. The generate button is wired to this frame's
 * actionPerformed, which reads the input field, converts it and replaces the area's text. Clicking
 * the area copies its whole contents to the clipboard through ClipboardUtils. The window is built
 * and made visible in the constructor.
 */
package de.elrivik.toolbox.gui;

import com.github.lalyos.jfiglet.FigletFont;

import de.elrivik.toolbox.utils.ClipboardUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * ASCII Art Generator window (letters)
 */
public class AsciiArtGenerator extends JFrame implements ActionListener {
    private static final long serialVersionUID = -1279569120001706387L;
    private final JTextField inputField;
    private final JTextArea resultTextArea;
    private final JButton generateButton;
    private final JButton closeButton;

    public AsciiArtGenerator() {
        // Setup des Fensters
        setTitle("ASCII Art Generator");
        setSize(800, 300);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        // Textfield für die EIngabe
        inputField = new JTextField(50);
        generateButton = new JButton("Generiere ASCII Art");
        // The frame itself is the listener, so actionPerformed below handles only this one button.
        generateButton.addActionListener(this);

        JPanel topPanel = new JPanel();
        topPanel.add(inputField);
        topPanel.add(generateButton);
        add(topPanel, BorderLayout.NORTH);

        // Textarea für das Ergebnis
        resultTextArea = new JTextArea();
        // A monospaced font keeps the columns of each figlet line aligned; with proportional
        // glyphs the letter shapes would be distorted.
        resultTextArea.setFont(new Font("monospaced", Font.PLAIN, 12));
        resultTextArea.setEditable(false);
        resultTextArea.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // An empty area, as before the first generation, is not copied and shows no
                // dialog.
                if (resultTextArea.getText().length() > 0) {
                    ClipboardUtils.copyToClipboard(resultTextArea.getText());
                    JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        add(new JScrollPane(resultTextArea), BorderLayout.CENTER);

        // Schliesen Button
        closeButton = new JButton("schließen");
        closeButton.addActionListener(e -> dispose());

        // Bottom Panel für den Close button
        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.add(closeButton);
        add(bottomPanel, BorderLayout.SOUTH);

        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Wenn der Generiere Button gedrückt wird
        String text = inputField.getText();
        try {
            // convertOneLine renders with the library's default font. Each call renders the whole
            // input afresh, so the area shows only the latest result.
            String asciiArt = FigletFont.convertOneLine(text);
            resultTextArea.setText(asciiArt);
        } catch (IOException ex) {
            // If loading or rendering the font fails with an I/O error, the previous output is
            // replaced by this message rather than kept.
            resultTextArea.setText("Error generating ASCII art.");
        }
    }
}
