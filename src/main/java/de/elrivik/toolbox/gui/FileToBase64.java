/*
 * Lets the user pick a file, reads it fully into memory if it is under the size limit, and shows
 * its standard Base64 encoding in a read-only, wrapping text area. The open button is handled in
 * actionPerformed. The close button and a click on the result area use their own listeners, and a
 * click copies the whole result to the clipboard.
 */
package de.elrivik.toolbox.gui;

import de.elrivik.toolbox.utils.ClipboardUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileToBase64 extends JFrame implements ActionListener {

	/**
	 * Limit in bytes: 2 * 1024 * 1024 = 2097152. The check below uses a strict less-than, so a
	 * file of exactly 2097152 bytes is already rejected.
	 */
	private static final int MAX_FILE_SIZE = 2 * 1024 * 1024;
	private static final long serialVersionUID = -4599805508554096628L;
	private final JButton openButton;
	private final JButton closeButton;
	private final JTextArea resultTextArea;
	private final JFileChooser fileChooser;

	public FileToBase64() {

		// Fenstereinstellungen
		setTitle("Dateiauswahl und -verarbeitung");
		setSize(800, 600);
		// Closing the window disposes only this frame, as the close button does.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());

		// Button-Panel erstellen
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Button zum Öffnen des Dateiauswahldialogs
		openButton = new JButton("Datei auswählen");
		// The frame itself is the listener, so actionPerformed must compare the event source to
		// tell this button apart.
		openButton.addActionListener(this);
		buttonPanel.add(openButton);

		// Schließen-Button
		closeButton = new JButton("Schließen");
		closeButton.addActionListener(e -> dispose());
		buttonPanel.add(closeButton);

		// Ergebnisbereich hinzufügen
		resultTextArea = new JTextArea(20, 70);
		resultTextArea.setEditable(false);
		resultTextArea.setLineWrap(true);
		resultTextArea.setWrapStyleWord(true);
		resultTextArea.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// An empty area, before any file has been read, is neither copied nor confirmed.
				if (resultTextArea.getText().length() > 0) {
					ClipboardUtils.copyToClipboard(resultTextArea.getText());
					JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		add(new JScrollPane(resultTextArea), BorderLayout.CENTER);

		// Panel hinzufügen
		add(buttonPanel, BorderLayout.SOUTH);

		// Erstelle die Dateiauswahl
		fileChooser = new JFileChooser();

		// Anzeige des Hauptfensters
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == openButton) {
			int returnValue = fileChooser.showOpenDialog(this);
			// Cancelling or closing the dialog leaves the previous result unchanged.
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				File selectedFile = fileChooser.getSelectedFile();

				try {
					// Lesevorgang
					if (selectedFile.length() < MAX_FILE_SIZE) {
						byte[] content = Files.readAllBytes(selectedFile.toPath());
						resultTextArea.setText("");
						// The output has 4 characters for each started 3-byte group: 5 bytes give
						// 8 characters, and a file just under the limit gives about 2.8 million.
						resultTextArea.setText(Base64.getEncoder().encodeToString(content));
					} else {
						JOptionPane.showMessageDialog(null, "Datei sollte nicht größer als 2 MB sein.",
								"Information", JOptionPane.INFORMATION_MESSAGE);
					}
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null, "Fehler beim Einlesen der Datei. " + ex, "Fehler",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}
