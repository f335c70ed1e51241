/*
 * Renders each page of a chosen PDF with PDFBox into an image, shows each image with its own save
 * button in a scrolling column, and writes one or all of them as PNG files. The open button's
 * handler loads and renders the file and fills the images list and the panel in page order. After
 * that it enables the save-all button. The per-page buttons and the save-all button read those
 * images later. So the list and the panel hold the same pages by index until a later successful
 * open replaces both. The open, save and save-all dialogs share one file chooser, so each one sets
 * the title and selection mode it needs before it is shown.
 */
package de.elrivik.toolbox.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfToImageConverter extends JFrame implements ActionListener {

    private static final long serialVersionUID = 8370385582862237177L;
    private final JButton openButton;
    private final JButton closeButton;
    private final JButton saveAllButton;
    private final JFileChooser fileChooser;
    private final JPanel imagePanel;
    private final JScrollPane scrollPane;
    /**
     * Rendered pages in page order, zero-based; in save-all, index i becomes the file name
     * image_i.png. It is cleared and refilled only after a new file has loaded.
     */
    private final List<BufferedImage> images;

    public PdfToImageConverter() {
        super();

        // Fenster einrichten
        setTitle("PDF zu Bild Konverter");
        setSize(800, 600);
        // Closing the window disposes only this frame, as the close button does.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());

        // Button "PDF öffnen und konvertieren"
        openButton = new JButton("PDF öffnen und konvertieren");
        openButton.addActionListener(this);

        // Button "Alle Bilder speichern"
        saveAllButton = new JButton("Alle Bilder speichern");
        saveAllButton.addActionListener(this);
        // Stays disabled until a file has been approved in the open dialog, because before that
        // the list is empty.
        saveAllButton.setEnabled(false);

        closeButton = new JButton("Schließen");
        closeButton.addActionListener(e -> dispose());

        // Dateiauswahl-Dialog
        fileChooser = new JFileChooser();

        // Oberer Panel mit Buttons
        JPanel topPanel = new JPanel(new FlowLayout());
        topPanel.add(openButton);
        topPanel.add(saveAllButton);
        topPanel.add(closeButton);
        add(topPanel, BorderLayout.NORTH);

        // Panel für Bilder und ScrollPane
        imagePanel = new JPanel();
        imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.Y_AXIS));
        scrollPane = new JScrollPane(imagePanel);
        add(scrollPane, BorderLayout.CENTER);

        // Liste der konvertierten Bilder
        images = new ArrayList<>();

        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the open and save-all buttons report to this listener; the close and per-page
        // buttons use their own lambdas.
        if (e.getSource() == openButton) {
            // The save paths change the shared chooser, so the open dialog sets its own mode and
            // the default title back.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setDialogTitle(null);
            int returnValue = fileChooser.showOpenDialog(this);

            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                convertPdfToImages(selectedFile);
                saveAllButton.setEnabled(true);
            }
        } else if (e.getSource() == saveAllButton) {
            saveAllImages();
        }
    }

    private void convertPdfToImages(File pdfFile) {
        // try-with-resources closes the document once all pages are rendered; the rendered
        // BufferedImages live in memory and stay usable afterwards.
        try (PDDocument document = Loader.loadPDF(pdfFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            // Old pages are removed only after the new file has loaded, so a file that fails to
            // load leaves the previous images on screen.
            imagePanel.removeAll(); // Vorherige Bilder entfernen
            images.clear();

            for (int i = 0; i < document.getNumberOfPages(); i++) {
                // The page index is zero-based, and 100 DPI scales by 100/72, so an A4 page of 595
                // by 842 points becomes about 826 by 1169 pixels, shown at full size in the label.
                BufferedImage image = renderer.renderImageWithDPI(i, 100);
                images.add(image);
                ImageIcon imageIcon = new ImageIcon(image);
                JLabel imageLabel = new JLabel(imageIcon);

                // Button zum Speichern des einzelnen Bildes
                JButton saveButton = new JButton("Bild speichern");
                int imageNumber = i; // Variable für Lambda-Ausdruck
                // The lambda captures this page's own image and number, so each button saves
                // exactly the page shown beside it.
                saveButton.addActionListener(ev -> saveImage(image, imageNumber));

                JPanel panel = new JPanel();
                panel.add(imageLabel);
                panel.add(saveButton);

                imagePanel.add(panel);
            }

            // The pages are added after the frame is already visible, so the layout must be redone
            // and repainted before they appear.
            imagePanel.revalidate();
            imagePanel.repaint();

        } catch (Exception ex) {
            // Any failure while loading or rendering ends here; with a null parent the dialog is
            // centred on the screen rather than on this window.
            JOptionPane.showMessageDialog(null, "Fehler beim Konvertieren der PDF: " + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void saveImage(BufferedImage image, int imageNumber) {
        fileChooser.setDialogTitle("Speichern als");
        // The chooser is shared by the open dialog and both save paths, so each dialog sets its
        // own title and selection mode.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Suggests a zero-based name, so the first page is offered as image_0.png; the user may
        // still type any other name.
        fileChooser.setSelectedFile(new File("image_" + imageNumber + ".png"));

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fileChooser.getSelectedFile();
            try {
                // The chosen name is used as given, so PNG data is written even to a name without
                // a .png ending.
                ImageIO.write(image, "png", fileToSave);
                JOptionPane.showMessageDialog(null, "Bild gespeichert: " + fileToSave.getAbsolutePath(), "Information", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Fehler beim Speichern des Bildes: " + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void saveAllImages() {
        fileChooser.setDialogTitle("Speichern aller Bilder");
        // With DIRECTORIES_ONLY the selected file is the target folder, and each page goes there
        // as image_0.png, image_1.png and so on, replacing files of the same name.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            File directoryToSave = fileChooser.getSelectedFile();
            try {
                // The loop stops at the first failed write; earlier pages are already on disk, and
                // the message reports only that failure.
                for (int i = 0; i < images.size(); i++) {
                    File fileToSave = new File(directoryToSave, "image_" + i + ".png");
                    ImageIO.write(images.get(i), "png", fileToSave);
                }
                JOptionPane.showMessageDialog(null, "Alle Bilder wurden gespeichert in: " + directoryToSave.getAbsolutePath(), "Information", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Fehler beim Speichern der Bilder: " + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
