/*
 * Collects rows during the job and writes them only at the end. initialize remembers the job's
 * first task that this handler accepts. handleTask appends a copy of each asset's attributes, and
 * finish, run after every asset, works out the columns and writes the file. The remembered task,
 * not the one passed for each asset, supplies folder(), the fieldname settings and the file name,
 * so with several matching tasks only the first one's settings count.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes the field values of the job's assets to a text file, filename (default export.txt) in
 * the folder destinationPath or else the job's folder, which the job's status then names. The
 * file is UTF-8, a line for the field names and one for each asset, the fields separated by
 * tabs, the values of a field by "; ". The fields are those the task's fieldname settings name,
 * in their order, or else every field the assets have.
 */
public class ExportDataTaskHandler extends TaskHandler
{
	protected Task task;
	private final List<Map<String, String[]>> rows = new ArrayList<Map<String, String[]>>();

	public ExportDataTaskHandler(JobProcessor pjob)
	{
		super(pjob);
	}

	@Override
	public boolean willHandleTask(Task task)
	{
		return task.getType() == TaskType.exportData;
	}

	@Override
	public void initialize() throws Exception
	{
		// Goes through willHandleTask, which subclasses override, so ExportAssetsTaskHandler picks
		// its exportAssets task; only the first match is kept.
		for (Task t : pjob.getTasks())
			if (task == null && willHandleTask(t))
				task = t;
	}

	@Override
	public void handleTask(Task task, JobProcessor.JobItemState state) throws Exception
	{
		addRow(state.asset.getAttributes());
	}

	/**
	 * Synchronized so that rows added from more than one thread do not corrupt the list.
	 */
	protected synchronized void addRow(Map<String, String[]> values)
	{
		rows.add(new LinkedHashMap<String, String[]>(values));
	}

	/** The folder the task writes to. */
	protected File folder()
	{
		String path = task.valueForSetting(TaskSetting.destinationPath);
		if (path == null || path.isEmpty())
			return pjob.getWorkFolder();
		File folder = new File(path);
		folder.mkdirs();
		return folder;
	}

	@Override
	public void finish() throws Exception
	{
		// A canceled job writes no file and sets no download location, so any rows gathered are
		// dropped.
		if (task == null || pjob.isCanceled())
			return;
		Set<String> fields = new LinkedHashSet<String>();
		for (Attribute a : task.getSettings())
			if (TaskSetting.fieldname.name().equals(a.getName()))
				fields.add(a.getValue());
		// With no fieldname settings, the columns are every key of every row in first-seen order;
		// a field missing from a row gives an empty cell.
		if (fields.isEmpty())
			for (Map<String, String[]> row : rows)
				fields.addAll(row.keySet());

		String filename = task.valueForSetting(TaskSetting.filename);
		File file = new File(folder(), (filename == null || filename.isEmpty()) ? "export.txt" : filename);
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8))
		{
			out.print(String.join("\t", fields) + "\n");
			for (Map<String, String[]> row : rows)
			{
				List<String> line = new ArrayList<String>();
				for (String field : fields)
				{
					String[] values = row.get(field);
					// Tabs and line breaks inside values become spaces, so a value cannot split a
					// cell or a line; for example [a, b<tab>c] becomes "a; b c".
					line.add((values == null) ? "" : String.join("; ", values).replaceAll("[\t\r\n]", " "));
				}
				out.print(String.join("\t", line) + "\n");
			}
		}
		pjob.setDownloadLocation(file.getPath());
	}
}
