/*
 * Base class for reports that are written as tab-separated, UTF-8 text into an in-memory byte
 * stream. Subclasses supply the permission check, the title, the column headers and the body.
 * invoke runs them in a fixed order: permissions first, then the optional header block, then
 * column headers, then body. Any failure while writing is logged and rethrown as a
 * DamEspException.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Report implements Invocable<ByteArrayOutputStream> {
    
    protected String sessionId;
    protected String startingDate;
    protected String endingDate;
    protected String locale;
    protected String format;
    /**
     * Created anew on each invoke, so the write helpers only work during invoke.
     */
    protected ByteArrayOutputStream os;
    protected boolean includeHeader = true;
    
    /**
     * Column separator shared by all reports; a tab gives tab-separated output.
     */
    protected static String DELIMITER = "\t";
    
    private final static Logger log = LoggerFactory.getLogger(Report.class);
    
    public static final String FORMAT_LOGI = "logi";
    
    protected abstract void checkPermissions() throws DamEspException;
    protected abstract void writeReportTitle() throws IOException;
    protected abstract void writeColumnHeaders() throws IOException;
    protected abstract void writeReportBody() throws Exception;
    
    public Report(String sessionId, String startingDate, String endingDate, String locale, boolean includeHeader, String format) {
        this.sessionId = sessionId;
        this.startingDate = startingDate;
        this.endingDate = endingDate;
        this.locale = locale;
        this.includeHeader = includeHeader;
        this.format = format;
    }
    
    @Override
    public ByteArrayOutputStream invoke() throws DamEspException {
        // Permissions are checked before any output exists, so a refused user gets an exception
        // and no partial report.
        checkPermissions();
        os = new ByteArrayOutputStream();
        try {
            if (includeHeader) {
                writeHeaderInformation();
            }
            writeColumnHeaders();
            writeReportBody();
            os.flush();
        } catch(Exception e) {
            log.error(e.getMessage(), e);
            throw DamEspException.damEspExceptionForException(e);
        }
        return os;
    }
    
    protected void writeReportLine() throws IOException {
        this.writeReportLine("");
    }
    
    protected void writeReportLine(String s) throws IOException {
        // Each line gets a newline appended and is encoded as UTF-8.
        s += "\n";
        os.write(s.getBytes("UTF-8"));
    }
    
    protected void writeHeaderInformation() throws IOException {
        writeReportTitle();
        // The date range line is written only when both dates are set. Reports built with null
        // dates skip it.
        if (null != startingDate && null != endingDate) {
            String dateRangeTemplate = DamConstants.Strings.DATE_RANGE.forLocale(locale);
            String dateRangeLine = String.format(dateRangeTemplate, startingDate, endingDate);
            writeReportLine(dateRangeLine);
        }
        // A blank line separates the header block from the column headers.
        writeReportLine();
    }

    // Logi-format reports always get English column headers
    protected String getColumnHeaderLocale() {
        return FORMAT_LOGI.equals(format) ? "en_US" : locale;
    }
}
