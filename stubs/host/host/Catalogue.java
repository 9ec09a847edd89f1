/*
 * Stand-in data (not part of the app): the content server's catalogue, read from
 * stubs/host/data/catalogue.tsv. One title a line, tab-separated columns in COLUMNS order;
 * lines starting with # are comments. sites is a ;-separated list of site names (SiteType
 * names), episodes the number of episodes (1 for a movie), finish 1 when a series is complete.
 */
package host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalogue {

   public static final String[] COLUMNS = {
      "id", "type", "title", "pinyin", "year", "area", "genre", "rating", "hot", "pubtime",
      "director", "actor", "brief", "sites", "episodes", "finish"
   };

   private static List<Map<String, String>> titles;

   /** Every title, in file order; each a map from column name to value. */
   public static synchronized List<Map<String, String>> all() throws IOException {
      if (titles == null) {
         List<Map<String, String>> list = new ArrayList<>();
         for (String line : Files.readAllLines(Paths.get("stubs/host/data/catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
               continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> t = new LinkedHashMap<>();
            for (int i = 0; i < COLUMNS.length; i++)
               t.put(COLUMNS[i], i < cells.length ? cells[i] : "");
            list.add(t);
         }
         titles = list;
      }
      return titles;
   }

   /** The titles of one type (mov, tvb, show, comic). */
   public static List<Map<String, String>> ofType(String type) throws IOException {
      List<Map<String, String>> list = new ArrayList<>();
      for (Map<String, String> t : all())
         if (t.get("type").equals(type))
            list.add(t);
      return list;
   }

   /** The title with that id and type, or null. */
   public static Map<String, String> find(String type, String id) throws IOException {
      for (Map<String, String> t : ofType(type))
         if (t.get("id").equals(id))
            return t;
      return null;
   }
}
