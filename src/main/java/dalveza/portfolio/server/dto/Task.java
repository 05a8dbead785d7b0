/*
 * Holds a task's type and its settings as a loose Attribute array. getSettingsByName rebuilds a
 * TaskSetting-keyed map from that array on every call, and valueForSetting and requiresImagePro
 * read through that map. An attribute whose name is unknown or null is skipped rather than causing
 * an error, so the array can hold names that are not task settings.
 */
package dalveza.portfolio.server.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * One step of a Job, or a saved task preset. Its settings are name/value Attributes named by
 * TaskSetting.
 */
public class Task
{
	public enum OutputFileFormat
	{
		JPEG, TIFF, DNG, SID, AVI, FLV, MOV, MP4, MPG
	}

	public enum ColorMode
	{
		RGB, CMYK, Grayscale
	}

	public enum ResizeType
	{
		percent, fitWithin, expandCrop
	}

	public enum Unit
	{
		pixels, inches, centimeters
	}

	public enum OutputDestination
	{
		sameFolder, replace
	}

	private String taskId;
	private String catalogId;
	private String name;
	private TaskType type;
	private Attribute[] settings;

	public Task()
	{
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	/**
	 * The name of a task preset.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public TaskType getType()
	{
		return type;
	}

	public void setType(TaskType type)
	{
		this.type = type;
	}

	/**
	 * Never null: a task without settings has an empty array.
	 */
	public Attribute[] getSettings()
	{
		// Callers can loop without a null check; the empty array is created fresh on each call and
		// is not stored back.
		if ( settings == null )
		{
			return new Attribute[0];
		}
		return settings;
	}

	public void setSettings(Attribute[] settings)
	{
		this.settings = settings;
	}

	/**
	 * The settings keyed by TaskSetting. Attributes with a name that is no TaskSetting are left
	 * out; for a repeated name the last value wins.
	 */
	public Map<TaskSetting, String> getSettingsByName()
	{
		// Built anew on every call, so each valueForSetting call scans the whole settings array.
		Map<TaskSetting, String> result = new HashMap<TaskSetting, String>();
		for (Attribute a : getSettings())
		{
			// TaskSetting.valueOf throws NullPointerException for a null name, which the
			// IllegalArgumentException catch below would not stop, so null names are skipped
			// first.
			if ( a.getName() == null )
			{
				continue;
			}
			try
			{
				// valueOf needs the exact constant name: "outputFileFormat" is kept, while
				// "OutputFileFormat" throws and is skipped.
				result.put(TaskSetting.valueOf(a.getName()), a.getValue());
			}
			catch (IllegalArgumentException e)
			{
				// not a task setting
			}
		}
		return result;
	}

	/**
	 * The value of a setting, or null when the task does not have it.
	 */
	public String valueForSetting(TaskSetting setting)
	{
		return getSettingsByName().get(setting);
	}

	/**
	 * Converting to a format other than JPEG or TIFF (DNG, SID and the video formats) needs the
	 * media engine (ImagePro) add-on.
	 */
	public boolean requiresImagePro()
	{
		// Only convert tasks are checked; every other type gives false, whatever settings it
		// carries.
		if ( type != TaskType.convert )
		{
			return false;
		}
		String format = valueForSetting(TaskSetting.outputFileFormat);
		// A case-sensitive comparison with the enum names: "MP4" gives true, while "JPEG", "TIFF",
		// an empty string or a missing setting give false.
		return format != null && !format.isEmpty() && !OutputFileFormat.JPEG.name().equals(format)
				&& !OutputFileFormat.TIFF.name().equals(format);
	}

	public boolean requiresSmartKeywords()
	{
		// Decided by the type alone; the task's settings are not read.
		return type == TaskType.addSuggestedKeywords;
	}
}
