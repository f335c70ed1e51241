package de.elrivik.toolbox.gui;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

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
 * Frame that unescapes a JSON string body and then shows the result as pretty-printed JSON.
 */
public class JSONUnescape extends JFrame implements ActionListener {
	private static final long serialVersionUID = -3150595702022577866L;
	final JTextArea textToUnescape = new JTextArea(10, 20);
    final JTextArea unescapedText = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(textToUnescape);
    final JScrollPane scrollPane2 = new JScrollPane(unescapedText);
	final JButton unescapeBTN = new JButton("unescape");
	final JButton closeUnescapeBTN = new JButton("schließen");

	JSONUnescape() {
		init();
	}

	private void init() {
		setTitle("JSON unescape");
        // Closing the window disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // Erster Textbereich (editierbar)
        textToUnescape.setText("JSON das unescaped werden soll");
        textToUnescape.setEditable(true);

        // Zweiter Textbereich (nicht editierbar), jedoch klickbar
        unescapedText.setEditable(false);

        textToUnescape.setLineWrap(true);
        textToUnescape.setWrapStyleWord(true);

        // MouseListener zum ersten Textfeld, um den Platzhalter zu löschen
        textToUnescape.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the placeholder is cleared; text already entered stays.
                if (textToUnescape.getText().equals("JSON das unescaped werden soll")) {
                    textToUnescape.setText("");
                }
            }
        });

        // MouseListener für das zweite Textfeld, um den Inhalt in die Zwischenablage zu kopieren
        unescapedText.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (unescapedText.getText().length() > 0) {
                    // Kopiere den Inhalt des zweiten Textbereichs in die Zwischenablage
                	ClipboardUtils.copyToClipboard(unescapedText.getText());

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

		closeUnescapeBTN.addActionListener(e -> dispose());
		add(unescapeBTN, "split 2, sizegroupx button, growx");
		add(closeUnescapeBTN, "sizegroupx button, growx");

        // Sichtbarkeit setzen
        setVisible(true);
        
        unescapeBTN.addActionListener(ev -> {
			try {
				// Escape sequences are resolved here. For example, {\"a\":1} becomes {"a":1} and
				// \n becomes a real line break.
				String unescapedJson = StringEscapeUtils.unescapeJson(textToUnescape.getText());
				// The plain unescaped text is shown first. If parsing below fails, it stays
				// visible next to the error dialog.
				unescapedText.setText(unescapedJson);

				// Objekt-Mapper erstellen
				ObjectMapper mapper = new ObjectMapper();

				// JSON als Objekt lesen
				Object json = mapper.readValue(unescapedJson, Object.class);

				// ObjectWriter mit Pretty Printing erstellen
				ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();

				// JSON als String mit Sonderzeichen-Escape schreiben
				String prettyJsonString = writer.writeValueAsString(json);

				// This is reached only when the unescaped text is valid JSON. It replaces the raw
				// text shown above.
				unescapedText.setText(prettyJsonString);

			} catch (JsonProcessingException e) {
				// Parsing errors leave the unescaped text from above in the output area.
				JOptionPane.showMessageDialog(null, "Fehler bei der Verarbeitung des JSON " + e, "Fehler", JOptionPane.ERROR_MESSAGE);
			}
        });
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
