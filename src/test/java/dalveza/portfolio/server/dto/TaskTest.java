/*
 * Unit tests for DtoUtils.validateTask, run against convert and contact sheet tasks. Each case
 * fills a Task with settings and states whether validation should pass or fail. Across the contact
 * sheet cases, page height and width and grid rows and columns must be present and well formed,
 * while header and footer are optional but must not be empty. Each test method reuses one Task and
 * swaps in a new settings array per case, so a case depends only on the settings set just before
 * it.
 */
package dalveza.portfolio.server.dto;

import dalveza.portfolio.server.util.DtoUtils;

import java.util.ArrayList;

import junit.framework.TestCase;

public class TaskTest extends TestCase {


	/**
	 * Treats any Exception from validateTask as a validation failure. The assertion raised inside
	 * the try is a JUnit Error, not an Exception, so the catch does not swallow it.
	 */
	private void testTask(Task task, String msg, boolean shouldSucceed) {
		try {
			DtoUtils.validateTask(task);
			// validation passed; fail if it was expected to fail
			if (!shouldSucceed) {
				// Reached only when validation accepted settings that this case expects it to
				// reject.
				assertTrue(msg, false);
			}
		} catch (Exception e) {
			// validation failed; fail if it was expected to pass
			if (shouldSucceed) {
				assertTrue(msg, false);
			}
		}
	}
	
	private void testTaskValidate(Task task, String msg) {
		testTask(task, msg, true);
	}

	private void testTaskValidateFailure(Task task, String msg) {
		testTask(task, msg, false);
	}

	
	/**
	 * Each case supplies format and color mode together with exactly one sizing option:
	 * resolution, fit-within resize or percent resize.
	 */
	public void testConvert() {
		Task task = new Task();

		task.setType(TaskType.convert);
		
		// convert resolution
		ArrayList<Attribute> attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.outputFileFormat.name(), Task.OutputFileFormat.JPEG.toString()));
		attrs.add(new Attribute(TaskSetting.colorMode.name(), Task.ColorMode.CMYK.toString()));
		attrs.add(new Attribute(TaskSetting.resolution.name(), "72"));
		attrs.add(new Attribute(TaskSetting.resolutionUnits.name(), Task.Unit.inches.toString()));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidate(task, "convert resolution task should be valid");
		
		
		// convert resize fit-within
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.outputFileFormat.name(), Task.OutputFileFormat.JPEG.toString()));
		attrs.add(new Attribute(TaskSetting.colorMode.name(), Task.ColorMode.RGB.toString()));
		attrs.add(new Attribute(TaskSetting.resizeType.name(), Task.ResizeType.fitWithin.toString()));
		attrs.add(new Attribute(TaskSetting.resizeUnits.name(), Task.Unit.pixels.toString()));
		// A fractional pixel width such as 500.45 is expected to be accepted.
		attrs.add(new Attribute(TaskSetting.resizeWidth.name(), "500.45"));
		attrs.add(new Attribute(TaskSetting.resizeHeight.name(), "500"));

		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidate(task, "convert resize fit-within task should be valid");
		
		// convert resize percent
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.outputFileFormat.name(), Task.OutputFileFormat.JPEG.toString()));
		attrs.add(new Attribute(TaskSetting.colorMode.name(), Task.ColorMode.Grayscale.toString()));
		attrs.add(new Attribute(TaskSetting.resizeType.name(), Task.ResizeType.percent.toString()));
		// A percentage above 100 with a fraction, here 150.3, counts as valid, so enlarging is
		// allowed.
		attrs.add(new Attribute(TaskSetting.resizePercent.name(), "150.3"));

		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidate(task, "convert resize percent task should be valid");

	}
	
	
	/**
	 * The first case checks the four required settings alone; the second adds the optional header
	 * and footer.
	 */
	public void testContactSheetSuccess() {

		Task task = new Task();
		task.setType(TaskType.contactSheet);

		// required fields present
		ArrayList<Attribute> attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidate(task, "contact sheet task with required fields should be valid");
		
		// all fields present
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		attrs.add(new Attribute(TaskSetting.header.name(), "this is the header"));
		attrs.add(new Attribute(TaskSetting.footer.name(), "this is the footer"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidate(task, "contact sheet task with all fields should be valid");
	}
	
	
	/**
	 * Each case starts from the valid required set and then drops or corrupts a single setting, so
	 * a failure points at that one rule.
	 */
	public void testContactSheetFailures() {
		
		Task task = new Task();
		task.setType(TaskType.contactSheet);
		
		// no page height
		ArrayList<Attribute> attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with no page height specified");
		
		// no page width
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with no page width specified");
		
		// negative page height
		attrs = new ArrayList<Attribute>();
		// Checks that negative page dimensions are rejected, not only missing ones.
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "-8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with negative page height value");
		
		// no grid rows
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with no grid rows specified");
		
		// no grid columns
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with no grid columns specified");
		
		// invalid (non-integer) grid row value
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		// Grid counts must be whole numbers, unlike the resize values above, which may have
		// fractions.
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4.25"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with non-integer grid row value");

		// empty header
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		// An optional setting given as an empty string fails validation instead of being treated
		// as absent.
		attrs.add(new Attribute(TaskSetting.header.name(), ""));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with empty header");
		
		// empty footer
		attrs = new ArrayList<Attribute>();
		attrs.add(new Attribute(TaskSetting.pageHeight.name(), "8"));
		attrs.add(new Attribute(TaskSetting.pageWidth.name(), "11"));
		attrs.add(new Attribute(TaskSetting.gridRows.name(), "4"));
		attrs.add(new Attribute(TaskSetting.gridColumns.name(), "2"));
		attrs.add(new Attribute(TaskSetting.footer.name(), ""));
		
		task.setSettings(attrs.toArray(new Attribute[]{}));
		testTaskValidateFailure(task, "contact sheet task with empty footer");
	}
}
