/*
 * Checks how PortfolioPath parses the path styles it recognises: server-mount paths starting with
 * two colons, UNC shares, Windows drives, HFS volume paths, paths starting with a single colon,
 * and POSIX paths. Static blocks fill unmodifiable tables that map sample paths to the expected
 * directory name, parent path and type. The table-driven tests loop over these tables and compare
 * each entry with the matching static or instance method. The server paths are built by
 * generatePath, so the constants must be set before the static blocks read them, which Java's
 * textual order of static initialisation ensures. The remaining tests check append, extension,
 * volume and containment rules with literal examples.
 */
package dalveza.portfolio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dalveza.portfolio.util.PortfolioPath.PathType;

import junit.framework.TestCase;

public class PortfolioPathTestCase extends TestCase {
   private static final String NAME_SIMPLE = "server";

   private static final String NAME_IP = "56.789.255.1";

   private static final String NAME_FQN = "server.internets.org";

   private static final String MOUNT = "mount";

   private static final String DIR = "dir1";

   /**
    * Expands to "::server:mount:dir1"; the FQN and IP variants differ only in the server part.
    */
   private static final String SERVER_BY_NAME = generatePath(NAME_SIMPLE,
         MOUNT, DIR);

   private static final String SERVER_BY_FQN = generatePath(NAME_FQN, MOUNT,
         DIR);

   private static final String SERVER_BY_IP = generatePath(NAME_IP, MOUNT, DIR);

   /**
    * The trailing-colon variants check that a final separator changes neither the directory name
    * nor the parent.
    */
   private static final String SERVER_BY_NAME_COLON = SERVER_BY_NAME + ":";

   private static final String SERVER_BY_FQN_COLON = SERVER_BY_FQN + ":";

   private static final String SERVER_BY_IP_COLON = SERVER_BY_IP + ":";

   /**
    * Expected last component per path; its key set also serves as the list of valid paths in
    * testValidPaths.
    */
   private static final Map<String, String> pathToDirName;

   private static final Map<String, String> pathToParentPath;

   private static final Map<String, PortfolioPath.PathType> pathToType;

   private static String[] invalidPortfolioPaths;

   static {
      Map<String, String> m = new HashMap<String, String>();
      m.put(SERVER_BY_NAME, DIR);
      m.put(SERVER_BY_FQN, DIR);
      m.put(SERVER_BY_IP, DIR);
      m.put(SERVER_BY_NAME_COLON, DIR);
      m.put(SERVER_BY_FQN_COLON, DIR);
      m.put(SERVER_BY_IP_COLON, DIR);
      m.put("C:\\Documents and Settings\\jdoe\\images\\", "images");
      m.put("C:\\Documents and Settings\\jdoe\\images", "images");
      // Roots give themselves back as the name: a drive root yields "C:" without the backslash,
      // and "/" and ":" stay as they are.
      m.put("C:\\", "C:");
      m.put("\\\\Fileshare.example\\Users\\JDoe\\images", "images");
      m.put("\\\\Fileshare.example\\Users", "Users");
      m.put("\\\\Fileshare.example", "Fileshare.example");
      m.put("vol1:images", "images");
      m.put("/", "/");
      m.put("/Users/", "Users");
      m.put("/Users/JDoe/images", "images");
      m.put(":", ":");
      m.put(":a", "a");
      m.put(":a:b:c", "c");

      pathToDirName = Collections.unmodifiableMap(m);
   }

   static {

      Map<String, String> m = new HashMap<String, String>();
      // With an empty dir, generatePath stops at the mount, so "::server:mount:dir1" has the
      // parent "::server:mount".
      m.put(SERVER_BY_NAME, generatePath(NAME_SIMPLE, MOUNT, ""));
      m.put(SERVER_BY_FQN, generatePath(NAME_FQN, MOUNT, ""));
      m.put(SERVER_BY_IP, generatePath(NAME_IP, MOUNT, ""));
      m.put(SERVER_BY_NAME_COLON, generatePath(NAME_SIMPLE, MOUNT, ""));
      m.put(SERVER_BY_FQN_COLON, generatePath(NAME_FQN, MOUNT, ""));
      m.put(SERVER_BY_IP_COLON, generatePath(NAME_IP, MOUNT, ""));
      m.put("C:\\Documents and Settings\\jdoe\\images\\",
            "C:\\Documents and Settings\\jdoe");
      m.put("C:\\Documents and Settings\\jdoe\\images",
            "C:\\Documents and Settings\\jdoe");
      // Null marks a root with no parent; the same holds for the bare UNC server, "/" and ":".
      m.put("C:\\", null);
      m.put("\\\\Fileshare.example\\Users\\JDoe\\images",
            "\\\\Fileshare.example\\Users\\JDoe");
      m.put("\\\\Fileshare.example\\Users", "\\\\Fileshare.example");
      m.put("\\\\Fileshare.example", null);
      m.put("vol1:images", "vol1");

      m.put("/", null);
      m.put("/Users/", "/");
      m.put("/Users/JDoe/images", "/Users/JDoe");
      m.put(":", null);
      m.put(":a", ":");
      m.put(":a:b", ":a");

      pathToParentPath = Collections.unmodifiableMap(m);
   }

   static {
      // One sample per type: two leading colons mean Internal_Network, two backslashes mean UNC, a
      // drive letter means Windows, a bare name means HFS, a single leading colon means
      // Managed_Storage, and a leading slash means Posix.
      Map<String, PortfolioPath.PathType> tm = new HashMap<String, PathType>();
      tm.put("::a:b", PathType.Internal_Network);
      tm.put("\\\\a\b", PathType.UNC);
      tm.put("C:\\", PathType.Windows);
      tm.put("a", PathType.HFS);
      tm.put(":", PathType.Managed_Storage);
      tm.put(":a", PathType.Managed_Storage);
      tm.put("/", PathType.Posix);
      tm.put("/a", PathType.Posix);

      pathToType = Collections.unmodifiableMap(tm);
   }

   static {

      // Server-mount paths with empty components (doubled colons after the server) and other
      // malformed strings; each must parse as Invalid.
      invalidPortfolioPaths = new String[] { "::server::mount",
            "::server::mount:", "::server::mount:foo.txt",
            "::server::mount:foo/bar:", "::akdlhgkadfhgkshdfghskdfg",
            "uayt924846io::ehjr@#$@#QTRgsdlkfghsdgh", ":z::", ":::", };
   }

   public void testValidPaths() {
      for (String s : pathToDirName.keySet()) {
         assertTrue(s, PortfolioPath.isValid(s));
      }
   }

   public void testPathType() {
      for (Map.Entry<String, PathType> entry : pathToType.entrySet()) {
         assertEquals(entry.getKey(), entry.getValue(),
               new PortfolioPath(entry.getKey()).getType());
      }
   }

   public void testInvalidPaths() {
      for (String s : invalidPortfolioPaths) {
         PortfolioPath path = new PortfolioPath(s);

         // Both the path and its parent are checked, so getParent on an invalid path has to return
         // an object typed Invalid rather than null.
         assertTrue(s, path.getType() == PathType.Invalid);
         assertTrue(s, path.getParent().getType() == PathType.Invalid);
      }
   }

   public void testDirName() {
      for (String s : pathToDirName.keySet()) {
         assertEquals(pathToDirName.get(s), PortfolioPath.dirName(s));
      }
   }

   public void testParentPath() {
      for (String s : pathToParentPath.keySet()) {

         assertEquals(pathToParentPath.get(s), PortfolioPath.parentPath(s));
      }

      // Unlike the static parentPath, which returns null for roots, getParent on a root returns an
      // object of type Invalid.
      PortfolioPath posixRoot = new PortfolioPath("/");

      assertTrue(posixRoot.getPath(), posixRoot.getParent().getType() == PathType.Invalid);

      PortfolioPath windowsRoot = new PortfolioPath("c:\\");

      assertTrue(windowsRoot.getPath(), windowsRoot.getParent().getType() == PathType.Invalid);

      // A lower-case drive is accepted, and the parent of a first-level directory is the bare
      // drive "c:" with no trailing backslash.
      PortfolioPath windowsDir = new PortfolioPath("c:\\dir");

      assertTrue(windowsDir.getPath(), windowsDir.getParent().getType() != PathType.Invalid);
      assertTrue(windowsDir.getPath(), "c:".equals(windowsDir.getParent().getPath()));
   }

   public void testAppend() {
      PortfolioPath path = new PortfolioPath("C:\\");

      // Both forms must give a single backslash between the drive and the appended part, whether
      // or not the relative part starts with one.
      assertTrue(path.getPath(), path.append("\\relative\\path").getPath().equals("C:\\relative\\path"));
      assertTrue(path.getPath(), path.append("relative\\path").getPath().equals("C:\\relative\\path"));
   }

   public void testAppendSingleComponent() {
      // TODO could be more thorough
      PortfolioPath path = new PortfolioPath("/posix/path");
      // A separator of the path's own style inside the component is turned into the other style's
      // separator: "/" becomes ":" under Posix, and ":" becomes "/" under HFS, server-mount and
      // single-colon paths.
      assertTrue(path.getPath(), path.appendSingleComponent("/comp").getPath().equals("/posix/path/:comp"));
      path = new PortfolioPath("hfs:path:");
      assertTrue(path.getPath(), path.appendSingleComponent(":comp").getPath().equals("hfs:path:/comp"));
      path = new PortfolioPath("::internal:network");
      assertTrue(path.getPath(), path.appendSingleComponent("c:omp").getPath().equals("::internal:network:c/omp"));
      path = new PortfolioPath(":managed:storage");
      assertEquals(":managed:storage:c/omp", path.appendSingleComponent("c:omp").getPath());
   }

   public void testGetExtension() {
      PortfolioPath path = new PortfolioPath("/folder/fol.der/name.ext");
      // Dots in folder names are ignored; only the last component is searched for the extension.
      assertTrue(path.getPath(), path.getExtension().equals("ext"));

      path = new PortfolioPath("/fol.der/name");
      assertTrue(path.getPath(), path.getExtension().equals(""));

      path = new PortfolioPath("/folder/.name");
      // A name that starts with a dot counts all of its text after the dot as the extension.
      assertTrue(path.getPath(), path.getExtension().equals("name"));
   }

   public void testReplaceOrAddExtension() {
      PortfolioPath path = new PortfolioPath("/");
      // A root has no file name to change, so the result is Invalid.
      assertTrue(path.getPath(), path.replaceOrAddExtension("ext").getType()==PathType.Invalid);

      path = new PortfolioPath("/folder/.xxx");
      path.replaceOrAddExtension("ext");
      assertTrue(path.getPath(), path.replaceOrAddExtension("ext").getPath().equals("/folder/.ext"));

      path = new PortfolioPath("/folder/file");
      assertTrue(path.getPath(), path.replaceOrAddExtension("ext").getPath().equals("/folder/file.ext"));

      path = new PortfolioPath("/folder/file.");
      // A trailing dot is reused rather than doubled, giving "file.ext".
      assertTrue(path.getPath(), path.replaceOrAddExtension("ext").getPath().equals("/folder/file.ext"));

      path = new PortfolioPath("/folder/file.xxx");
      assertTrue(path.getPath(), path.replaceOrAddExtension("ext").getPath().equals("/folder/file.ext"));
   }


  public void testGetVolume() {
     String volume = null;

     // The volume of a UNC path is the server plus the share, here the first two components.
     volume = new PortfolioPath("\\\\Fileshare.example\\Users\\BSample").getVolume().toString();
     assertTrue(volume, volume.equals("\\\\Fileshare.example\\Users"));

     volume = new PortfolioPath("C:\\Program Files\\Dalveza").getVolume().toString();
     // A drive volume is returned without its backslash.
     assertTrue(volume, volume.equals("C:"));

     volume = new PortfolioPath("Images:People:tarzan.jpg").getVolume().toString();
     assertTrue(volume, volume.equals("Images"));

     // For a server-mount path the volume is the server and the mount.
     volume = new PortfolioPath("::Fileshare.example:Users:BSample").getVolume().toString();
     assertTrue(volume, volume.equals("::Fileshare.example:Users"));

     volume = new PortfolioPath("/Users/bsample/images").getVolume().toString();
     // Posix paths resolve to "/" unless they lie under /Volumes, where the volume includes the
     // next component; a path that is itself the volume comes back unchanged.
     assertTrue(volume, volume.equals("/"));

     volume = new PortfolioPath("/Volumes/Not the boot volume/images").getVolume().toString();
     assertTrue(volume, volume.equals("/Volumes/Not the boot volume"));

     volume = new PortfolioPath("/Volumes/Not the boot volume").getVolume().toString();
     assertTrue(volume, volume.equals("/Volumes/Not the boot volume"));

     volume = new PortfolioPath("/").getVolume().toString();
     assertTrue(volume, volume.equals("/"));

  }

  public void testIsContainingFolderOf() {
     PortfolioPath path = new PortfolioPath("");
     // An empty path contains nothing, and no path contains an empty one.
     assertFalse(path.isContainingFolderOf("/a/b"));

     path = new PortfolioPath("/");
     assertTrue(path.isContainingFolderOf("/a"));
     // A path of a different type is never contained.
     assertFalse(path.isContainingFolderOf("C:\\tmp"));
     assertFalse(path.isContainingFolderOf(""));

     path = new PortfolioPath("\\\\Fileshare.example\\Users");
     assertFalse(path.isContainingFolderOf("/xyz/pdq"));
     assertTrue(path.isContainingFolderOf("\\\\Fileshare.example\\Users\\MrSpock"));
     // UNC matching ignores case in the server and share parts.
     assertTrue(path.isContainingFolderOf("\\\\fileshare.example\\users\\MrSpock"));
     assertTrue(path.isContainingFolderOf("\\\\fileshare.example\\users\\mrspock\\nerve-pinch"));
     // Containment is strict: the same folder, with or without a trailing separator, gives false.
     assertFalse(path.isContainingFolderOf("\\\\fileshare.example\\users"));
     assertFalse(path.isContainingFolderOf("\\\\fileshare.example\\users\\"));
     // A prefix counts only if it ends at a component boundary, so "Usersxyz" and "User" fail.
     assertFalse(path.isContainingFolderOf("\\\\Fileshare.example\\Usersxyz"));
     assertFalse(path.isContainingFolderOf("\\\\Fileshare.example\\User"));

     path = new PortfolioPath(":");
     assertTrue(path.isContainingFolderOf(":x"));
     assertFalse(path.isContainingFolderOf("x"));
  }

   /**
    * Joins the parts as "::server:mount" and adds ":dir" only when dir is non-null and non-empty;
    * for example, ("server", "mount", "dir1") gives "::server:mount:dir1".
    */
   private static final String generatePath(String server, String mount,
         String dir) {
      String s = "::" + server + ":" + mount;

      if (null != dir && !"".equals(dir)) {
         return s + ":" + dir;
      } else {
         return s;
      }
   }
}
