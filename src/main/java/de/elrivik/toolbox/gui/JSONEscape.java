package de.elrivik.toolbox.gui;

import de.elrivik.toolbox.utils.ClipboardUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Frame that escapes text for use inside a JSON string literal while keeping its line layout
 * readable.
 */
public class JSONEscape extends JFrame implements ActionListener {
	private static final long serialVersionUID = -3150595702022577866L;
	final JTextArea textToEscape = new JTextArea(10, 20);
    final JTextArea escapedText = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(textToEscape);
    final JScrollPane scrollPane2 = new JScrollPane(escapedText);
	final JButton escapeBTN = new JButton("escape");
	final JButton closeEscapeBTN = new JButton("schließen");

	JSONEscape() {
		init();
	}

	private void init() {
		setTitle("JSON escape");
        // Closing the window disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // Erster Textbereich (editierbar)
        textToEscape.setText("JSON das escaped werden soll");
        textToEscape.setEditable(true);

        // Zweiter Textbereich (nicht editierbar), jedoch klickbar
        escapedText.setEditable(false);

        textToEscape.setLineWrap(true);
        textToEscape.setWrapStyleWord(true);

        // MouseListener zum ersten Textfeld, um den Platzhalter zu löschen
        textToEscape.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the placeholder is cleared; text already typed stays.
                if (textToEscape.getText().equals("JSON das escaped werden soll")) {
                    textToEscape.setText("");
                }
            }
        });

        // MouseListener für das zweite Textfeld, um den Inhalt in die Zwischenablage zu kopieren
        escapedText.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (escapedText.getText().length() > 0) {
                    // Kopiere den Inhalt des zweiten Textbereichs in die Zwischenablage
                	ClipboardUtils.copyToClipboard(escapedText.getText());

                    // Optional: Benutzer über das Kopieren informieren
                    JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        // Layout mit MigLayout einrichten
        setLayout(new MigLayout("", "[grow]", "[grow][]"));

        // ScrollPane für den ersten Textbereich hinzufügen
        add(scrollPane1, "grow, wrap, height 45%!");

        // ScrollPane für den zweiten Textbereich hinzufügen (nicht editierbar)
        add(scrollPane2, "grow, wrap, height 45%!");

		closeEscapeBTN.addActionListener(e -> dispose());
		add(escapeBTN, "split 2, sizegroupx button, growx");
		add(closeEscapeBTN, "sizegroupx button, growx");

        // Sichtbarkeit setzen
        setVisible(true);
        
        escapeBTN.addActionListener(ev -> {
        	// escapeJson escapes quotes, backslashes and slashes, and it turns newlines and tabs
        	// into \n and \t.
        	String escapedJson = StringEscapeUtils.escapeJson(textToEscape.getText());
        	// The escaped \n and \t are turned back into real line breaks and tabs, so the output
        	// keeps the input's layout. A literal backslash followed by n in the input becomes
        	// \\n, and this step turns that into a backslash plus a line break.
        	escapedText.setText(escapedJson.replace("\\n", "\n").replace("\\t", "\t"));
        });
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
