/*
 * handleTask runs a pipeline: read the current file into an image, pick JPEG or TIFF, resize, draw
 * the watermark, convert the colour mode, and write a new work file. The state's file and filename
 * then point at the new file so later tasks use it. Settings are read through setting and number,
 * which treat a missing or empty value as the default.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.DamEspException;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteOrder;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Converts each asset's image, in process: resized (fitWithin, percent or expandCrop, in pixels,
 * inches or centimeters at the resolution), watermarked with a text, in RGB or Grayscale, as a
 * JPEG (of the compression quality) or a TIFF (with its compression type and byte order, and
 * transparency when it is to be retained). The asset's file is then the converted one. Other
 * formats, CMYK and picture watermarks cannot be made here (UnsupportedType); neither can a file
 * that is no image, which with processImageFilesOnly passes unconverted instead.
 */
public class ConvertTaskHandler extends TaskHandler
{
	private static final double CM_PER_INCH = 2.54;
	/**
	 * Pixels per inch used when the task gives no resolution.
	 */
	private static final int DEFAULT_RESOLUTION = 72;

	public ConvertTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.convert;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		if (state.file == null)
			throw new DamEspException(FaultCode.FileNotFound, "No file for asset " + state.assetId);
		BufferedImage source;
		try
		{
			source = ServerPreviewUtils.readImage(state.file);
		}
		catch (DamEspException e)
		{
			// Only an unreadable type with processImageFilesOnly set to "true" returns early,
			// leaving the state's file and filename as they were.
			if (e.getFaultCode() == FaultCode.UnsupportedType && "true".equals(task.valueForSetting(TaskSetting.processImageFilesOnly)))
				return;
			throw e;
		}
		String format = setting(task, TaskSetting.outputFileFormat, Task.OutputFileFormat.JPEG.name());
		boolean tiff = format.equals(Task.OutputFileFormat.TIFF.name());
		if (!tiff && !format.equals(Task.OutputFileFormat.JPEG.name()))
			throw new DamEspException(FaultCode.UnsupportedType, "Images cannot be converted to " + format + " here");

		BufferedImage image = resize(source, task);
		String watermark = task.valueForSetting(TaskSetting.watermark);
		if (watermark != null && !watermark.isEmpty())
			drawWatermark(image, watermark, task);
		image = toColorMode(image, task, tiff);

		String filename = state.filename;
		// Only the last extension is replaced, so "a.raw.png" becomes "a.raw.jpg". Because dot
		// must be greater than 0, ".hidden" becomes ".hidden.jpg".
		int dot = filename.lastIndexOf('.');
		filename = ((dot > 0) ? filename.substring(0, dot) : filename) + (tiff ? ".tif" : ".jpg");
		// The output is a new work file, so the asset's previous file is not overwritten.
		File output = pjob.newWorkFile(filename);
		write(image, output, task, tiff);
		state.file = output;
		state.filename = filename;
	}

	private static String setting(Task task, TaskSetting setting, String defaultValue)
	{
		String value = task.valueForSetting(setting);
		return (value == null || value.isEmpty()) ? defaultValue : value;
	}

	private static double number(Task task, TaskSetting setting, double defaultValue)
	{
		// The default goes through String.valueOf and back; a non-numeric setting throws
		// NumberFormatException.
		return Double.parseDouble(setting(task, setting, String.valueOf(defaultValue)));
	}

	/**
	 * A size setting in pixels.
	 */
	private static double pixels(Task task, TaskSetting setting)
	{
		double value = number(task, setting, 0);
		// valueOf throws IllegalArgumentException for a unit name that is not in the enum.
		Task.Unit unit = Task.Unit.valueOf(setting(task, TaskSetting.resizeUnits, Task.Unit.pixels.name()));
		double resolution = number(task, TaskSetting.resolution, DEFAULT_RESOLUTION);
		switch (unit)
		{
		case inches:
			// Example at resolution 300: 2 inches gives 600 pixels, and 5 centimeters gives 5 /
			// 2.54 * 300 = 590.55.
			return value * resolution;
		case centimeters:
			return value / CM_PER_INCH * resolution;
		default:
			return value;
		}
	}

	/**
	 * The image at its new size, with transparency. fitWithin scales it to fit the width and
	 * height given (either may be left out), percent by the percentage, expandCrop to fill both and
	 * cuts off what sticks out, evenly on both sides.
	 */
	private static BufferedImage resize(BufferedImage source, Task task)
	{
		int w = source.getWidth();
		int h = source.getHeight();
		double width = pixels(task, TaskSetting.resizeWidth);
		double height = pixels(task, TaskSetting.resizeHeight);
		double percent = number(task, TaskSetting.resizePercent, 0);
		// A percentage given with no width or height selects percent; otherwise fitWithin is the
		// default.
		String defaultType = (percent > 0 && width == 0 && height == 0) ? Task.ResizeType.percent.name() : Task.ResizeType.fitWithin.name();
		Task.ResizeType type = Task.ResizeType.valueOf(setting(task, TaskSetting.resizeType, defaultType));
		double scale = 1;
		int targetWidth;
		int targetHeight;
		switch (type)
		{
		case percent:
			// Example: 50 gives a scale of 0.5.
			scale = (percent > 0) ? percent / 100 : 1;
			break;
		case expandCrop:
			// Example: 4000x3000 into 1000x1000 gives max(0.25, 0.333) = 0.333 and a 1333x1000
			// image, later cut to 1000x1000.
			scale = Math.max(width / w, height / h);
			break;
		default:
			// Example: 4000x3000 within 1000x1000 gives min(0.25, 0.333) = 0.25 and a 1000x750
			// image; with no width or height the scale stays 1.
			if (width > 0 && height > 0)
				scale = Math.min(width / w, height / h);
			else if (width > 0)
				scale = width / w;
			else if (height > 0)
				scale = height / h;
			break;
		}
		// A zero or negative scale, as expandCrop gives with no sizes, keeps the original size.
		if (scale <= 0)
			scale = 1;
		// Every side is at least 1 pixel.
		int scaledWidth = (int) Math.max(1, Math.round(w * scale));
		int scaledHeight = (int) Math.max(1, Math.round(h * scale));
		targetWidth = scaledWidth;
		targetHeight = scaledHeight;
		// Only expandCrop trims the result to the requested box; the other types keep the whole
		// scaled image.
		if (type == Task.ResizeType.expandCrop)
		{
			targetWidth = (int) Math.max(1, Math.min(scaledWidth, Math.round(width)));
			targetHeight = (int) Math.max(1, Math.min(scaledHeight, Math.round(height)));
		}
		// ARGB keeps transparency until toColorMode decides whether it survives.
		BufferedImage result = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Centres the scaled image. For expandCrop the offset is negative: (1000 - 1333) / 2 =
		// -166, which cuts 166 pixels off each side.
		g.drawImage(source, (targetWidth - scaledWidth) / 2, (targetHeight - scaledHeight) / 2, scaledWidth, scaledHeight, null);
		g.dispose();
		return result;
	}

	/**
	 * The text in the font, style (plain, bold, italic, boldItalic), size (default a tenth of the
	 * image's height), colour (hex RRGGBB, default white) and transparency (percent, default 50)
	 * asked for, at the position (default center), a twentieth of the smaller side from the edges.
	 */
	private static void drawWatermark(BufferedImage image, String text, Task task) throws DamEspException
	{
		String type = setting(task, TaskSetting.watermarkType, "text");
		if (!type.equals("text"))
			throw new DamEspException(FaultCode.UnsupportedType, "Watermarks of type " + type + " cannot be made here");
		String styleName = setting(task, TaskSetting.watermarkFontStyle, "plain").toLowerCase();
		// Substring tests: "boldItalic" lowercased contains both words and gives BOLD | ITALIC,
		// while "plain" gives 0.
		int style = (styleName.contains("bold") ? Font.BOLD : 0) | (styleName.contains("italic") ? Font.ITALIC : 0);
		// Example: a 3000-pixel-high image gets a 300-point default font size.
		int size = (int) Math.max(1, number(task, TaskSetting.watermarkFontSize, Math.max(1, image.getHeight() / 10)));
		// Parsed as hex after removing "#": "#FF0000" gives red. Color(int) ignores any alpha
		// bits.
		Color color = new Color(Integer.parseInt(setting(task, TaskSetting.watermarkColor, "FFFFFF").replace("#", ""), 16));
		// Transparency 50 gives an opacity of 0.5; the value is clamped to 0..1 when the composite
		// is set.
		float opacity = 1 - (float) number(task, TaskSetting.watermarkTransparency, 50) / 100;
		String position = setting(task, TaskSetting.watermarkPosition, "center");

		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(setting(task, TaskSetting.watermarkFont, Font.SANS_SERIF), style, size));
		g.setColor(color);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0, Math.min(1, opacity))));
		FontMetrics metrics = g.getFontMetrics();
		int margin = Math.min(image.getWidth(), image.getHeight()) / 20;
		int textWidth = metrics.stringWidth(text);
		// Positions are read from their ends, e.g. "topLeft" or "bottomRight"; anything else
		// centres on that axis, so "center" centres on both.
		int x = position.endsWith("Left") ? margin
				: position.endsWith("Right") ? image.getWidth() - margin - textWidth
				: (image.getWidth() - textWidth) / 2;
		int y = position.startsWith("top") ? margin + metrics.getAscent()
				: position.startsWith("bottom") ? image.getHeight() - margin - metrics.getDescent()
				: (image.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
		g.drawString(text, x, y);
		g.dispose();
	}

	/**
	 * RGB or Grayscale, transparent parts on white; a TIFF that retains transparency keeps it.
	 */
	private static BufferedImage toColorMode(BufferedImage image, Task task, boolean tiff) throws DamEspException
	{
		Task.ColorMode mode = Task.ColorMode.valueOf(setting(task, TaskSetting.colorMode, Task.ColorMode.RGB.name()));
		if (mode == Task.ColorMode.CMYK)
			throw new DamEspException(FaultCode.UnsupportedType, "CMYK images cannot be made here");
		// Only a TIFF in RGB with retainTransparency "true" keeps the alpha channel; a JPEG is
		// always flattened.
		boolean keepAlpha = tiff && mode == Task.ColorMode.RGB && "true".equals(task.valueForSetting(TaskSetting.retainTransparency));
		if (keepAlpha)
			return image;
		BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(),
				mode == Task.ColorMode.Grayscale ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		// The white fill comes first so transparent pixels end up white.
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}

	private static void write(BufferedImage image, File output, Task task, boolean tiff) throws Exception
	{
		// The first registered writer for the format is used; next() throws NoSuchElementException
		// when there is none.
		ImageWriter writer = ImageIO.getImageWritersByFormatName(tiff ? "tiff" : "jpeg").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(output))
		{
			ImageWriteParam param = writer.getDefaultWriteParam();
			if (tiff)
			{
				// The byte order is set on the stream before the writer is attached to it.
				if ("little".equals(task.valueForSetting(TaskSetting.endian)))
					out.setByteOrder(ByteOrder.LITTLE_ENDIAN);
				String compression = setting(task, TaskSetting.compressionType, "None");
				if (!compression.equalsIgnoreCase("None"))
				{
					param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
					// "ZIP" maps to the writer's "Deflate" type, and other names are uppercased,
					// e.g. "lzw" to "LZW"; setCompressionType throws IllegalArgumentException for
					// a type the writer lacks.
					param.setCompressionType(compression.equalsIgnoreCase("ZIP") ? "Deflate" : compression.toUpperCase());
				}
			}
			else
			{
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				// Quality 0 to 100 maps to 0.0 to 1.0; the default of 100 gives 1.0.
				param.setCompressionQuality((float) number(task, TaskSetting.compressionQuality, 100) / 100);
			}
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
		}
		finally
		{
			// The writer is released in finally after the stream has been closed by
			// try-with-resources, even when writing fails.
			writer.dispose();
		}
	}
}
