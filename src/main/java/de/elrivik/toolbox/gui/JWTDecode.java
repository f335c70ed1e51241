package de.elrivik.toolbox.gui;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.fasterxml.jackson.core.JsonProcessingException;

import de.elrivik.toolbox.utils.ClipboardUtils;
import de.elrivik.toolbox.utils.JSONUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/**
 * Frame that shows the header and payload of a JWT as pretty-printed JSON. The signature is not
 * checked.
 */
public class JWTDecode extends JFrame implements ActionListener {

	private static final long serialVersionUID = -3150595702022577866L;
	final JTextArea jwtToDecode = new JTextArea(10, 20);
	final JTextArea decodedJWT = new JTextArea(10, 20);
	final JScrollPane scrollPane1 = new JScrollPane(jwtToDecode);
	final JScrollPane scrollPane2 = new JScrollPane(decodedJWT);
	final JButton decodeBTN = new JButton("decode");
	final JButton closeDecodeBTN = new JButton("schließen");

	JWTDecode() {
		init();
	}

	private void init() {
		setTitle("JWT decoden");
		// Closing the window disposes only this frame.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(800, 600);
		setLocationRelativeTo(null);

		// Erster Textbereich (editierbar)
		jwtToDecode.setText("JWT der decoded werden soll");
		jwtToDecode.setEditable(true);

		// Zweiter Textbereich (nicht editierbar), jedoch klickbar
		decodedJWT.setEditable(false);

		jwtToDecode.setLineWrap(true);
        jwtToDecode.setWrapStyleWord(true);

		// MouseListener zum ersten Textfeld, um den Platzhalter zu löschen
		jwtToDecode.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only the placeholder is cleared; a token already pasted stays.
				if (jwtToDecode.getText().equals("JWT der decoded werden soll")) {
					jwtToDecode.setText("");
				}
			}
		});

		// MouseListener für das zweite Textfeld, um den Inhalt in die Zwischenablage
		// zu kopieren
		decodedJWT.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (decodedJWT.getText().length() > 0) {
					// Kopiere den Inhalt des zweiten Textbereichs in die Zwischenablage
					ClipboardUtils.copyToClipboard(decodedJWT.getText());

					// Optional: Benutzer über das Kopieren informieren
					JOptionPane.showMessageDialog(null, "Text wurde in die Zwischenablage kopiert.", "Information",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});

		// Layout mit MigLayout einrichten
		setLayout(new MigLayout("", "[grow]", "[grow][]"));

		// ScrollPane für den ersten Textbereich hinzufügen
		add(scrollPane1, "grow, wrap, height 45%!");

		// ScrollPane für den zweiten Textbereich hinzufügen (nicht editierbar)
		add(scrollPane2, "grow, wrap, height 45%!");

		closeDecodeBTN.addActionListener(e -> dispose());
		add(decodeBTN, "split 2, sizegroupx button, growx");
		add(closeDecodeBTN, "sizegroupx button, growx");

		// Sichtbarkeit setzen
		setVisible(true);

		decodeBTN.addActionListener(ev -> {
			// If decodeJwt fails, it throws before returning, so the previous output stays.
			decodedJWT.setText(decodeJwt(jwtToDecode.getText()));
		});
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * This only splits and decodes the token, with no signature or expiry check. It returns
	 * "Header: ...\nPayload: ...". On failure it shows a dialog and then throws Error, so no value
	 * is returned.
	 */
	public static String decodeJwt(String token) {
        try {
            // JWT.decode throws JWTDecodeException when the token does not have three
            // dot-separated parts or its segments do not decode.
            DecodedJWT jwt = JWT.decode(token);
            // Header und Payload sind Base64URL-kodiert
            String header = JSONUtils.pretty(new String(Base64.getUrlDecoder().decode(jwt.getHeader())));
            String payload = JSONUtils.pretty(new String(Base64.getUrlDecoder().decode(jwt.getPayload())));
            return String.format("Header: %s\nPayload: %s", header, payload);
        } catch (JWTDecodeException e) {
        	JOptionPane.showMessageDialog(null, "Fehler beim Decodieren des Token.", "Fehler", JOptionPane.ERROR_MESSAGE);
        	throw new Error();
        } catch (JsonProcessingException e) {
        	JOptionPane.showMessageDialog(null, "Fehler beim verarbeiten des JSON im Token.", "Fehler", JOptionPane.ERROR_MESSAGE);
        	throw new Error();
		}
    }

}
