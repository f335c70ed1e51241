/*
 * Reformats JSON text with indentation. pretty parses the input into generic Java objects with
 * Jackson, then writes them back through the default pretty printer.
 */
package de.elrivik.toolbox.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

public class JSONUtils {
  
  private JSONUtils() {
    
  }
  
  public static String pretty(String text) throws JsonMappingException, JsonProcessingException {
    ObjectMapper mapper = new ObjectMapper();
    ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();
    // Malformed input makes readValue throw a JsonProcessingException to the caller.
    Object json = mapper.readValue(text, Object.class);
    return writer.writeValueAsString(json);
  }
}
