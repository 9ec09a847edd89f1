/*
 * Stand-in data (not part of the app): the user's cloud drive for runs and tests, a local folder
 * that the drive SDK stand-in com.baidu.pcs.a reads through the system property pcs.drive.dir.
 * make() builds target/drive afresh: /apps/MyVideo with two subfolders and files of a few sizes
 * (sparse), including a .torrent that the app hides, and points the setting at it unless it is
 * already given (e.g. -Dpcs.drive.dir=/tmp/none for a drive without MyVideo). The names are
 * ASCII so that the listing reads the same under any locale.
 */
package host;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Comparator;

public class DriveFolder {

   /** Drive path and size in bytes of each file; a size of -1 makes a folder. */
   static final Object[][] ENTRIES = {
      {"/apps/MyVideo/Cartoons", -1L},
      {"/apps/MyVideo/Cartoons/PeppaPig.mp4", 3355443L},
      {"/apps/MyVideo/Documentaries", -1L},
      {"/apps/MyVideo/clip.mkv", 1536L},
      {"/apps/MyVideo/Interstellar.mp4", 2097152L},
      {"/apps/MyVideo/Interstellar.torrent", 20480L},
   };

   public static File make() throws IOException {
      File root = new File("target/drive").getAbsoluteFile();
      if (root.exists())
         try (var walk = Files.walk(root.toPath())) {
            walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
         }
      for (Object[] entry : ENTRIES) {
         File file = new File(root, (String) entry[0]);
         file.getParentFile().mkdirs();
         if ((Long) entry[1] < 0)
            file.mkdirs();
         else
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
               raf.setLength((Long) entry[1]);
            }
      }
      if (System.getProperty("pcs.drive.dir") == null)
         System.setProperty("pcs.drive.dir", root.getPath());
      return root;
   }
}
