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

/**
 * Frame that pretty-prints JSON from the upper area into the read-only lower area. Clicking the
 * lower area copies the result.
 */
public class JSON extends JFrame implements ActionListener {
	private static final long serialVersionUID = -3150595702022577866L;
	final JTextArea input = new JTextArea(10, 20);
    final JTextArea output = new JTextArea(10, 20);
    final JScrollPane scrollPane1 = new JScrollPane(input);
    final JScrollPane scrollPane2 = new JScrollPane(output);
	final JButton formatBTN = new JButton("formatieren");
	final JButton closeFormatBTN = new JButton("schließen");

	JSON() {
		init();
	}

	private void init() {
		setTitle("JSON formatieren");
        // Closing the window disposes only this frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        // Erster Textbereich (editierbar)
        input.setText("JSON das formatiert werden soll");
        input.setEditable(true);

        // Zweiter Textbereich (nicht editierbar), jedoch klickbar
        output.setEditable(false);

        // MouseListener zum ersten Textfeld, um den Platzhalter zu löschen
        input.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the placeholder is cleared; text the user has entered stays.
                if (input.getText().equals("JSON das formatiert werden soll")) {
                    input.setText("");
                }
            }
        });

        // MouseListener für das zweite Textfeld, um den Inhalt in die Zwischenablage zu kopieren
        output.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (output.getText().length() > 0) {
                    // Kopiere den Inhalt des zweiten Textbereichs in die Zwischenablage
                	ClipboardUtils.copyToClipboard(output.getText());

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

		closeFormatBTN.addActionListener(e -> dispose());
		// "split 2" places both buttons in one cell of the last row, and sizegroupx gives them the
		// same width. The two areas above are each fixed at 45% of the height.
		add(formatBTN, "split 2, sizegroupx button, growx");
		add(closeFormatBTN, "sizegroupx button, growx");

        // Sichtbarkeit setzen
        setVisible(true);
        
        formatBTN.addActionListener(ev -> {
			try {
				// Objekt-Mapper erstellen
				ObjectMapper mapper = new ObjectMapper();

				// JSON als Objekt lesen
				Object json = mapper.readValue(input.getText(), Object.class);

				// ObjectWriter mit Pretty Printing erstellen
				ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();

				// JSON als String mit Sonderzeichen-Escape schreiben
				String prettyJsonString = writer.writeValueAsString(json);

				output.setText(prettyJsonString);
			} catch (JsonProcessingException e) {
				// On invalid input the previous output stays as it was. Only the dialog reports
				// the error.
				JOptionPane.showMessageDialog(null, "Fehler bei der Verarbeitung des JSON " + e, "Fehler", JOptionPane.ERROR_MESSAGE);
			}
        	
        });
	}

	/**
	 * Nothing here registers the frame itself as a listener, because each button uses its own
	 * lambda.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
}
