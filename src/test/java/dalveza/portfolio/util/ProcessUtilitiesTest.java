/*
 * Starts a Node.js process that runs a generated script, reads its process id from a file the
 * script writes, and kills it through ProcessUtilities by id and executable name. It then checks
 * that the process has ended. Each file the test creates is queued in filesToDelete, which after()
 * deletes and clears once each test finishes.
 */
package dalveza.portfolio.util;

import dalveza.esp.util.OSUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

public class ProcessUtilitiesTest {

   private static List<Path> filesToDelete = new ArrayList<Path>();

   @Test
   public void testKillkillProcessWithProcessIdAndName_Sucess() throws Exception {
      String kScriptName = "process-utilities-test.js";
      // The name passed to the kill call must match the executable, which carries .exe on Windows.
      String kProcessName = OSUtils.isWin() ? "node.exe" : "node";
      String scriptLocation = System.getProperty("java.io.tmpdir");

      // Setup script

      // Create script
      Path script = Paths.get(scriptLocation + File.separator + kScriptName);
      filesToDelete.add(script);
      String kPidFilename = "test-pid";
      Path kPidFile = Paths.get(scriptLocation + File.separator + kPidFilename);
      filesToDelete.add(kPidFile);
      ProcessBuilder pb = null;
      // The script writes its pid to a relative path, so the file lands in the working directory
      // set on the builder. It also stays alive for 30 seconds, so the kill ends it rather than a
      // normal exit.
      String scriptText = 
            "var fs = require('fs');\r\n" +
            "fs.writeFileSync('" + kPidFilename + "', process.pid);\r\n" +
            "setTimeout(function() { console.log('all done'); }, 30000);\r\n";
      Files.write(script, scriptText.getBytes("UTF-8"));
      script.toFile().setExecutable(true);
 
      // Run script as an external process.
      List<String> command = new ArrayList<String>();
      command.add(kProcessName);
      command.add(script.toString());
      pb = new ProcessBuilder(command);
      // This must be the directory where the pid file is read below, since the script writes
      // test-pid relative to its working directory.
      pb.directory(new File(scriptLocation));
      Process process = pb.start();
      Thread.sleep(2000); // Give process time..
      
      // Script should have acquired a pid and made it available to this test.
      Assert.assertTrue(kPidFile.toFile().exists());
      List<String> lines = Files.readAllLines(kPidFile, Charset.forName("UTF-8"));
      ProcessUtilities.killProcessWithProcessIdAndName(lines.get(0), kProcessName);
      Thread.sleep(2000); // Give process kill time.

      // Make sure process exited.
      try {
         // exitValue throws IllegalThreadStateException while the process is still running, so
         // returning normally means the process has exited.
         process.exitValue();
      } catch (IllegalThreadStateException e) {
         Assert.fail("Process didn't exit. Test will need some manual cleanup.");
      }
      
   }

   @After
   public void after() {
      for (Path path : filesToDelete) {
         path.toFile().delete();
      }
      filesToDelete.clear();
   }
     
}
