/*
 * One handler instance per job holds the page being drawn and the JPEG bytes of finished pages.
 * initialize reads the task's settings. Each handleTask call draws one asset into the next cell
 * and closes the page when the grid is full. finish closes the last page and writes the PDF object
 * by object. handleTask therefore needs initialize first, and the cell counter and current page
 * carry over between calls in asset order.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Makes a contact sheet of the assets: a PDF, ContactSheet.pdf in the job's folder, which the
 * job's status names. Its pages are pageWidth x pageHeight inches, drawn in process at 150 dpi,
 * with half an inch of margin, the header and footer text when there is one, and a grid of
 * gridRows x gridColumns cells, one for each asset: the picture of its file, as the tasks before
 * left it, with the values of the field fieldname (default Filename) below, as
 * ContactSheetPropertyFormatter writes them in the task's language (default en).
 */
public class ContactSheetTaskHandler extends TaskHandler
{
	/**
	 * Pixels per inch of the drawn pages; PDF sizes use 72 points per inch.
	 */
	private static final int DPI = 150;
	private static final String NAME = "Filename";

	private Task task;
	private ContactSheetPropertyFormatter formatter;
	private String fieldname;
	/**
	 * cells counts the cells already drawn on the current page.
	 */
	private int width, height, rows, columns, cells;
	/**
	 * Null between pages; the next asset opens a new one.
	 */
	private BufferedImage page;
	private final List<byte[]> pages = new ArrayList<byte[]>();

	public ContactSheetTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.contactSheet;
	}

	@Override
	public void initialize() throws Exception
	{
		// The job's first contact-sheet task supplies all the settings; the task passed to
		// handleTask is not used for them.
		for (Task t : pjob.getTasks())
			if (task == null && willHandleTask(t))
				task = t;
		// Example: pageWidth 8.5 gives 8.5 * 150 = 1275 pixels.
		width = (int) Math.round(Double.parseDouble(task.valueForSetting(TaskSetting.pageWidth)) * DPI);
		height = (int) Math.round(Double.parseDouble(task.valueForSetting(TaskSetting.pageHeight)) * DPI);
		rows = Integer.parseInt(task.valueForSetting(TaskSetting.gridRows));
		columns = Integer.parseInt(task.valueForSetting(TaskSetting.gridColumns));
		String language = task.valueForSetting(TaskSetting.language);
		formatter = new ContactSheetPropertyFormatter(language == null ? "en" : language,
				TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
		fieldname = task.valueForSetting(TaskSetting.fieldname);
		if (fieldname == null || fieldname.isEmpty())
			fieldname = NAME;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		if (state.file == null)
			throw new DamEspException(FaultCode.FileNotFound, "No file for asset " + state.assetId);
		BufferedImage image = ServerPreviewUtils.readImage(state.file);
		String[] values = state.asset.getAttributes().get(fieldname);
		// With no Filename attribute, the name the job state carries is used instead.
		if (values == null && fieldname.equals(NAME))
			values = new String[] { state.filename };
		String label = String.join(", ", formatter.formatForContactSheet(values, pjob.catalogInfo.fieldDefinitionMap.get(fieldname)));

		// The page is opened lazily so no empty page follows the last full one.
		if (page == null)
			newPage();
		// A 9-point label at 150 dpi: 9 * 150 / 72 = 18 pixels after integer division.
		int labelSize = 9 * DPI / 72;
		// 75 pixels of top margin plus the header band.
		int gridTop = DPI / 2 + band(TaskSetting.header);
		// Example: width 1275 and 4 columns give (1275 - 150) / 4 = 281 pixels per cell.
		int cellWidth = (width - DPI) / columns;
		// Example: height 1650 with a header and a footer (50 each) and 5 rows gives (1650 - 150 -
		// 100) / 5 = 280.
		int cellHeight = (height - DPI - band(TaskSetting.header) - band(TaskSetting.footer)) / rows;
		int pad = DPI / 20;
		// cells % columns is the column and cells / columns the row, so cells fill left to right
		// and then top to bottom, with a 7-pixel pad inside each cell.
		int x = DPI / 2 + (cells % columns) * cellWidth + pad;
		int y = gridTop + (cells / columns) * cellHeight + pad;
		int boxWidth = cellWidth - 2 * pad;
		// Space for one and a half label lines (18 * 3 / 2 = 27 pixels) is kept below the picture.
		int boxHeight = cellHeight - 2 * pad - labelSize * 3 / 2;
		// The smaller ratio fits both sides and keeps the aspect ratio; a small picture is
		// enlarged.
		double scale = Math.min(boxWidth / (double) image.getWidth(), boxHeight / (double) image.getHeight());
		int w = (int) Math.max(1, image.getWidth() * scale);
		int h = (int) Math.max(1, image.getHeight() * scale);

		Graphics2D g = page.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The picture is centred vertically in its box. The label baseline sits labelSize * 5 / 4
		// below the picture's bottom, so it follows the picture rather than the cell.
		int top = y + (boxHeight - h) / 2;
		g.drawImage(image, x + (boxWidth - w) / 2, top, w, h, null);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, labelSize));
		drawText(g, label, x, boxWidth, top + h + labelSize * 5 / 4);
		g.dispose();
		// A full grid closes the page, and the next asset opens a new one.
		if (++cells == rows * columns)
			endPage();
	}

	/** The height of the header or footer line: none when the task has no such text. */
	private int band(TaskSetting setting)
	{
		// A 12-point line at 150 dpi is 25 pixels, so a band is 50 pixels high.
		return (task.valueForSetting(setting) == null) ? 0 : 12 * DPI / 72 * 2;
	}

	/** The text centered in the width from x, cut short with "..." when it does not fit. */
	private static void drawText(Graphics2D g, String text, int x, int width, int baseline)
	{
		FontMetrics metrics = g.getFontMetrics();
		String shown = text;
		// Drops one character at a time until the text plus "..." fits. A text that fits is drawn
		// unchanged, and an emptied text leaves "..." alone.
		while (metrics.stringWidth(shown) > width && !text.isEmpty())
		{
			text = text.substring(0, text.length() - 1);
			shown = text + "...";
		}
		g.drawString(shown, x + (width - metrics.stringWidth(shown)) / 2, baseline);
	}

	private void newPage()
	{
		// An RGB page filled with white gives the JPEG no alpha channel.
		page = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12 * DPI / 72));
		String header = task.valueForSetting(TaskSetting.header);
		if (header != null)
			drawText(g, header, DPI / 2, width - DPI, DPI / 2 + 12 * DPI / 72);
		String footer = task.valueForSetting(TaskSetting.footer);
		// The footer baseline sits on the bottom margin.
		if (footer != null)
			drawText(g, footer, DPI / 2, width - DPI, height - DPI / 2);
		g.dispose();
		// The new page starts at its first cell.
		cells = 0;
	}

	private void endPage() throws IOException
	{
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Each finished page is kept only as JPEG bytes, so the full-size image can be released.
		ImageIO.write(page, "jpeg", jpeg);
		pages.add(jpeg.toByteArray());
		page = null;
	}

	@Override
	public void finish() throws Exception
	{
		// Without a contact-sheet task, or when the job was canceled, no PDF is written.
		if (task == null || pjob.isCanceled())
			return;
		// With no asset drawn, one page with only the header and footer is made so the PDF has at
		// least one page.
		if (page == null && pages.isEmpty())
			newPage();
		if (page != null)
			endPage();
		File file = new File(pjob.getWorkFolder(), "ContactSheet.pdf");
		writePdf(file);
		pjob.setDownloadLocation(file.getPath());
	}

	/**
	 * A PDF of the pages, each page one JPEG picture.
	 */
	private void writePdf(File file) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Integer> offsets = new ArrayList<Integer>();
		// Page size in points: 1275 * 72 / 150 = 612.00. Locale.ROOT keeps a dot as the decimal
		// separator.
		String size = String.format(Locale.ROOT, "%.2f %.2f", width * 72.0 / DPI, height * 72.0 / DPI);
		write(out, "%PDF-1.4\n");
		// Offsets are recorded in object-number order because the xref table lists objects 1, 2, 3
		// and so on in sequence. Object 1 is the catalog, 2 the page tree, and each page i uses
		// objects n, n + 1 and n + 2.
		offsets.add(out.size());
		write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.size(); i++)
			kids.append(3 + 3 * i).append(" 0 R ");
		offsets.add(out.size());
		write(out, "2 0 obj\n<< /Type /Pages /Kids [ " + kids + "] /Count " + pages.size() + " >>\nendobj\n");
		for (int i = 0; i < pages.size(); i++)
		{
			int n = 3 + 3 * i;
			offsets.add(out.size());
			write(out, n + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size + "] /Resources << /XObject << /Im0 "
					+ (n + 2) + " 0 R >> >> /Contents " + (n + 1) + " 0 R >>\nendobj\n");
			// The cm matrix scales the unit-square image to the page, e.g. "q 612.00 0 0 792.00 0
			// 0 cm /Im0 Do Q".
			String content = "q " + size.replace(" ", " 0 0 ") + " 0 0 cm /Im0 Do Q";
			offsets.add(out.size());
			// content.length() equals its byte length because the text is all ASCII.
			write(out, (n + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n");
			offsets.add(out.size());
			// DCTDecode lets the JPEG bytes be embedded as they are; Width and Height match the
			// page image they were encoded from.
			write(out, (n + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
					+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + pages.get(i).length + " >>\nstream\n");
			out.write(pages.get(i));
			write(out, "\nendstream\nendobj\n");
		}
		int xref = out.size();
		// The count includes free object 0. Each entry is exactly 20 bytes, as the format
		// requires.
		write(out, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
		for (int offset : offsets)
			write(out, String.format("%010d 00000 n \n", offset));
		// startxref gives the byte offset of the xref table.
		write(out, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
		Files.write(file.toPath(), out.toByteArray());
	}

	private static void write(ByteArrayOutputStream out, String text)
	{
		// ISO-8859-1 writes one byte per character, so out.size() stays a true byte offset.
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
	}
}
