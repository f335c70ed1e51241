package de.elrivik.toolbox.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public class ClipboardUtils {
  
  /**
   * Static helpers only; no instances.
   */
  private ClipboardUtils() {
    
  }
  
  /**
   * Puts the text on the system clipboard as a StringSelection.
   */
  public static void copyToClipboard(String text) {
    StringSelection selection = new StringSelection(text);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
