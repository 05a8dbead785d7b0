/*
 * Tests how PreviewUtils turns a record id into a preview directory and file names, and how it
 * renames preview files on disk. The expected tables follow one scheme: the id is padded to ten
 * digits, the first eight digits form four two-digit directory levels, and the preview name is "p"
 * plus all ten digits. For example, 30618924 becomes 0030618924, which gives the directory
 * /00/30/61/89 and the name p0030618924. The rename test builds real files under the working
 * directory and clears that tree both before and after the run.
 */
package dalveza.portfolio.util;

import dalveza.esp.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class PreviewUtilsTest extends TestCase {
   private static final Map<Long, String> ridsToPaths;

   static {
      Map<Long, String> m = new HashMap<Long, String>();

      // Ids 1 and 25 share /00/00/00/00 because their digits fall only in the last pair, which is
      // left out of the directory.
      m.put(1L, File.separator + "00" + File.separator + "00" + File.separator
            + "00" + File.separator + "00");
      m.put(25L, File.separator + "00" + File.separator + "00"
            + File.separator + "00" + File.separator + "00");
      m.put(378L, File.separator + "00" + File.separator + "00"
            + File.separator + "00" + File.separator + "03");
      m.put(5981L, File.separator + "00" + File.separator + "00"
            + File.separator + "00" + File.separator + "59");
      m.put(82354L, File.separator + "00" + File.separator + "00"
            + File.separator + "08" + File.separator + "23");
      m.put(934546L, File.separator + "00" + File.separator + "00"
            + File.separator + "93" + File.separator + "45");
      m.put(8765432L, File.separator + "00" + File.separator + "08"
            + File.separator + "76" + File.separator + "54");
      m.put(30618924L, File.separator + "00" + File.separator + "30"
            + File.separator + "61" + File.separator + "89");
      ridsToPaths = Collections.unmodifiableMap(m);
   }

   private static final Map<Long, String> ridsToPreviewNames;

   static {
      Map<Long, String> m = new HashMap<Long, String>();

      m.put(1L, "p0000000001");
      m.put(25L, "p0000000025");
      m.put(378L, "p0000000378");
      m.put(5981L, "p0000005981");
      m.put(82354L, "p0000082354");
      m.put(934546L, "p0000934546");
      m.put(8765432L, "p0008765432");
      m.put(30618924L, "p0030618924");
      ridsToPreviewNames = Collections.unmodifiableMap(m);
   }

   public void testGetPreviewDirectoryForRid() throws IOException {
      String s = null;
      for (Long l : ridsToPaths.keySet()) {
         // The base is File.separator and the canonical path is compared only by suffix, so the
         // check does not depend on how the root is spelled on each platform.
         s = PreviewUtils.getPreviewDirectoryForRid(l, File.separator).getCanonicalPath();

         assertTrue(s.endsWith(ridsToPaths.get(l)));
      }
   }

   public void testGetVideoPreviewFilenameForRid() {
      for (Long l : ridsToPreviewNames.keySet()) {
         assertEquals(ridsToPreviewNames.get(l) + ".mp4",
              PreviewUtils.getVideoPreviewFilenameForRid(l));
      }
   }

   public void testGetPreviewFilenameForRid() {
      for (Long l : ridsToPreviewNames.keySet()) {
         // Still previews use .jpg and video previews use .mp4 on the same ten-digit name.
         assertEquals(ridsToPreviewNames.get(l) + ".jpg",
              PreviewUtils.getStillPreviewFilenameForRid(l));
      }
   }

   /**
    * PreviewUtils has protected methods.
    */
   static private class TestPreviewUtils extends PreviewUtils {
      /**
       * Republishes the protected file lookups of PreviewUtils as public, so the rename test can
       * compute where the preview files should be.
       */
      public static File getStillPreviewFileForRid(long rid, String previewBasePath) {
        return PreviewUtils.getStillPreviewFileForRid(rid, previewBasePath);
      }

      public static File getVideoPreviewFileForRid(long rid, String previewBasePath) {
        return PreviewUtils.getVideoPreviewFileForRid(rid, previewBasePath);
      }
   }

   public void testRenameDiskPreviews() throws Exception {
      String testDirPath = System.getProperty("user.dir") + File.separator + "test-disk-previews";
      long kOldId1 = 502;
      long kOldId2 = 507;

      try {
         // Clears any tree left by an earlier failed run, so the createNewFile calls below start
         // from missing files and return true.
         FileUtils.deleteFolderStructure(new File(testDirPath), true);

         // Create preview dirs and preview dummy files.

         File dir1 = PreviewUtils.getPreviewDirectoryForRid(kOldId1, testDirPath);
         if (!dir1.exists()) {
            assertTrue(dir1.mkdirs());
         }
         // Ids 502 and 507 both fall in /00/00/00/05, so this directory already exists; the exists
         // check keeps mkdirs, which returns false for an existing directory, from failing the
         // assertion.
         File dir2 = PreviewUtils.getPreviewDirectoryForRid(kOldId2, testDirPath);
         if (!dir2.exists()) {
            assertTrue(dir2.mkdirs());
         }

         // Id 502 gets only a still while 507 gets both a still and a video, so the rename must
         // handle either set of files.
         File still1 = TestPreviewUtils.getStillPreviewFileForRid(kOldId1, testDirPath);
         assertTrue(still1.createNewFile());
         File still2 = TestPreviewUtils.getStillPreviewFileForRid(kOldId2, testDirPath);
         assertTrue(still2.createNewFile());
         File video2 = TestPreviewUtils.getVideoPreviewFileForRid(kOldId2, testDirPath);
         assertTrue(video2.createNewFile());

         // TEST
         Map<String,String> oldToNewIdMap = new HashMap<String,String>();

         // Map old ids to new ids.
         oldToNewIdMap.put(String.valueOf(kOldId1), "888");
         // Ids are passed as decimal strings; the new ids 888 and 911 map to /00/00/00/08 and
         // /00/00/00/09, directories this test never creates.
         oldToNewIdMap.put(String.valueOf(kOldId2), "911");
         PreviewUtils.renameDiskPreviews(testDirPath, oldToNewIdMap);

         assertFalse(still1.exists());
         assertFalse(still2.exists());
         assertFalse(video2.exists());

         long newId1 = Long.valueOf(oldToNewIdMap.get(String.valueOf(kOldId1)));
         long newId2 = Long.valueOf(oldToNewIdMap.get(String.valueOf(kOldId2)));

         // The new locations are computed from the new ids with the same lookups used for the old
         // files.
         assertTrue(TestPreviewUtils.getStillPreviewFileForRid(newId1, testDirPath).exists());
         assertTrue(TestPreviewUtils.getStillPreviewFileForRid(newId2, testDirPath).exists());
         assertTrue(TestPreviewUtils.getVideoPreviewFileForRid(newId2, testDirPath).exists());

      } finally {
         // Cleanup
         FileUtils.deleteFolderStructure(new File(testDirPath), true);
      }
   }
}
