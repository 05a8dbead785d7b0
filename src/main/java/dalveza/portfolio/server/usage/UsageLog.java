/*
 * Appends usage records to a text file, one line per record, opening and closing the file for each
 * write. Both log overloads only turn the JSON into text; append builds the line, creates the
 * folder when missing and writes in append mode.
 */
package dalveza.portfolio.server.usage;

import dalveza.esp.deployment.Manifest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The usage log: usage.log in the server's logging folder. Each record is appended as one line,
 * "time category json", with the time in ISO-8601 UTC. A null record is not written, and a
 * failure to write is logged, never thrown.
 */
public class UsageLog {

    private static final Logger log = LoggerFactory.getLogger(UsageLog.class);

    public static final String FILE_NAME = "usage.log";

    public static File getLogFile() {
        return new File(Manifest.getDefaultLoggingDirectory(), FILE_NAME);
    }

    public static void log(String category, JSONObject record) {
        if (record != null) {
            append(category, record.toString());
        }
    }

    public static void log(String category, JSONArray record) {
        if (record != null) {
            append(category, record.toString());
        }
    }

    /**
     * Synchronized so lines written by threads of this process never interleave; the file is
     * reopened every time, so nothing stays open between records.
     */
    private static synchronized void append(String category, String json) {
        File file = getLogFile();
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            // Instant.toString yields the UTC ISO-8601 form, and fields are joined by single
            // spaces with a newline ending each record.
            out.write(Instant.now() + " " + category + " " + json + "\n");
        } catch (IOException e) {
            log.error("Could not write usage record " + category + " to " + file, e);
        }
    }
}
