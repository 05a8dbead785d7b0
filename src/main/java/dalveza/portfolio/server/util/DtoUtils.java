/*
 * Validates client-sent DTOs before the server acts on them, failing on the first problem found.
 * validateJob walks its tasks through validateTask, which reads the settings each task type uses
 * by way of checkEnum, checkNumber and parse. validateFieldValuesChange checks a field change's
 * action against the field definition, then normalizes each new value and tests it with
 * checkValueForPredefinedValues. Nothing is changed; a normal return means the input passed.
 */
package dalveza.portfolio.server.util;

import dalveza.esp.util.ISO8601;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of the data clients send: jobs and their tasks, field value changes. Each check throws
 * a DamEspException (InvalidParameters) naming the first thing wrong.
 */
public class DtoUtils
{
    /**
     * A job has at least one task, and each task is valid.
     */
    public static void validateJob(Job job) throws DamEspException
    {
        // A null job fails with the same message as one without tasks.
        if (job == null || job.getTasks().isEmpty())
            throw invalid("a job needs at least one task");
        for (Task task : job.getTasks())
            validateTask(task);
    }

    /**
     * A task has a type, and the settings its type reads have values of the right kind: names of
     * the Task enums, positive numbers (whole numbers for counts), a compression quality of 1 to
     * 100, a probability of 0 to 1. A contact sheet needs its page size and grid, and a header or
     * footer it has must not be empty; a script task needs its script name.
     */
    public static void validateTask(Task task) throws DamEspException
    {
        if (task == null || task.getType() == null)
            throw invalid("a task needs a type");
        switch (task.getType())
        {
        case convert:
            // An empty outputFileFormat is let through here, while the other enum settings, when
            // present, must be exact constant names.
            String format = task.valueForSetting(TaskSetting.outputFileFormat);
            if (format != null && !format.isEmpty())
                checkEnum(task, TaskSetting.outputFileFormat, Task.OutputFileFormat.class);
            checkEnum(task, TaskSetting.colorMode, Task.ColorMode.class);
            checkEnum(task, TaskSetting.resolutionUnits, Task.Unit.class);
            checkEnum(task, TaskSetting.resizeType, Task.ResizeType.class);
            checkEnum(task, TaskSetting.resizeUnits, Task.Unit.class);
            // Sizes are optional; when given they must be above zero, fractions allowed.
            checkNumber(task, TaskSetting.resolution, false, false);
            checkNumber(task, TaskSetting.resizeWidth, false, false);
            checkNumber(task, TaskSetting.resizeHeight, false, false);
            checkNumber(task, TaskSetting.resizePercent, false, false);
            // Whole number above zero and at most 100; a missing value returns 0 and passes. So
            // "80" passes, "0" fails the positive check and "101" the range check.
            if (checkNumber(task, TaskSetting.compressionQuality, false, true) > 100)
                throw invalid("compressionQuality must be 1 to 100");
            break;
        case contactSheet:
            // Page size may be fractional; the grid counts must be whole, and all four are
            // required.
            checkNumber(task, TaskSetting.pageHeight, true, false);
            checkNumber(task, TaskSetting.pageWidth, true, false);
            checkNumber(task, TaskSetting.gridRows, true, true);
            checkNumber(task, TaskSetting.gridColumns, true, true);
            for (TaskSetting setting : new TaskSetting[] { TaskSetting.header, TaskSetting.footer })
            {
                String value = task.valueForSetting(setting);
                // A missing header or footer is fine, but one made only of blanks, such as "  ",
                // is rejected.
                if (value != null && value.trim().isEmpty())
                    throw invalid(setting + " must not be empty");
            }
            break;
        case addSuggestedKeywords:
            checkNumber(task, TaskSetting.maximumCount, false, true);
            // Parsed directly instead of through checkNumber, since 0 is a valid probability and
            // checkNumber rejects it.
            String probability = task.valueForSetting(TaskSetting.minimumProbability);
            if (probability != null)
            {
                double p = parse(TaskSetting.minimumProbability, probability);
                if (p < 0 || p > 1)
                    throw invalid("minimumProbability must be 0 to 1");
            }
            break;
        case runScript:
            String scriptName = task.valueForSetting(TaskSetting.scriptName);
            if (scriptName == null || scriptName.isEmpty())
                throw invalid("a runScript task needs a scriptName");
            break;
        // Other task types have no settings checked here.
        default:
            break;
        }
    }

    /**
     * Whether the change fits the field: what each action needs of the existing and new values,
     * and that every new value is a valid value of the field. add is for multivalued fields,
     * append for single-valued text; replaceAllValues takes exactly one value and replace at most
     * one on a single-valued field.
     */
    public static void validateFieldValuesChange(FieldValuesChange change, FieldDefinition fieldDef) throws Exception
    {
        FieldValuesChangeAction action = change.getAction();
        String[] existing = change.getExistingValues();
        String[] values = change.getNewValues();
        String field = fieldDef.getSystemName();
        if (action == null)
            throw invalid("no action given for field " + field);
        switch (action)
        {
        case add:
            if (!fieldDef.isMultivalued())
                throw invalid("add is only valid on multivalued fields, not on " + field);
            requireValues(values, "new", action);
            break;
        case replaceAllValues:
            requireValues(values, "new", action);
            // A multivalued field takes any number of values, at least one.
            if (!fieldDef.isMultivalued() && values.length != 1)
                throw invalid(action + " needs exactly one new value for the single valued field " + field);
            break;
        case replace:
            requireValues(existing, "existing", action);
            // Unlike add, an empty array of new values passes here; only null is refused.
            if (values == null)
                throw invalid(action + " needs new values");
            if (!fieldDef.isMultivalued() && values.length > 1)
                throw invalid(action + " takes at most one new value for the single valued field " + field);
            break;
        case append:
            // Only field types 0 and 5 accept append, and only when single valued.
            if (fieldDef.isMultivalued() || (fieldDef.getType() != 0 && fieldDef.getType() != 5))
                throw invalid("append is only valid on single valued text fields, not on " + field);
            requireValues(values, "new", action);
            break;
        case delete:
            requireValues(existing, "existing", action);
            break;
        // Needs no values; any new values sent are still checked below.
        case deleteAllValues:
            break;
        }
        // New values are checked for every action that carries them: each is normalized by
        // FieldDefinition.normalizeAndValidateValue, and the normalized form is what is matched
        // against predefined values.
        if (values != null)
        {
            for (String value : values)
                checkValueForPredefinedValues(fieldDef, FieldDefinition.normalizeAndValidateValue(fieldDef, value));
        }
    }

    /**
     * For a field that takes only predefined values, the value must be one of its predefined or
     * nested predefined values: text without regard to case, numbers by value, date-times as the
     * same instant (the same day for a field that shows no time).
     */
    public static void checkValueForPredefinedValues(FieldDefinition fieldDef, String value) throws DamEspException
    {
        // A null definition, or one that does not restrict to predefined values, accepts anything.
        if (fieldDef == null || !fieldDef.getUsePredefinedOnly())
            return;
        // Copied into a new list so adding the nested values goes only to the copy.
        List<String> allowed = new ArrayList<String>(fieldDef.getPredefinedValues());
        allowed.addAll(fieldDef.getAllValueStringsForNestedPredefinedValues());
        for (String predefined : allowed)
        {
            if (sameValue(fieldDef, predefined, value))
                return;
        }
        throw invalid("\"" + value + "\" is not a predefined value of field " + fieldDef.getSystemName());
    }

    private static boolean sameValue(FieldDefinition fieldDef, String predefined, String value)
    {
        try
        {
            // Types 1 and 2 compare by BigDecimal.compareTo, which ignores scale, so "1.50"
            // matches "1.5"; type 3 compares parsed dates; the rest compare text ignoring case.
            switch (fieldDef.getType())
            {
            case 1:
            case 2:
                return new java.math.BigDecimal(predefined.trim()).compareTo(new java.math.BigDecimal(value.trim())) == 0;
            case 3:
                if (fieldDef.isShowTime())
                    return ISO8601.stringToDate(predefined).equals(ISO8601.stringToDate(value));
                // The day is formatted in the JVM's default time zone, so two instants match when
                // they fall on the same calendar day there.
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
                return day.format(ISO8601.stringToDate(predefined)).equals(day.format(ISO8601.stringToDate(value)));
            default:
                return predefined.equalsIgnoreCase(value);
            }
        }
        catch (IllegalArgumentException e)
        {
            // a predefined value that is not of the field's type matches as text
            return predefined.equalsIgnoreCase(value);
        }
    }

    private static void requireValues(String[] values, String which, FieldValuesChangeAction action) throws DamEspException
    {
        // Null and empty arrays are refused alike.
        if (values == null || values.length == 0)
            throw invalid(action + " needs at least one " + which + " value");
    }

    private static <E extends Enum<E>> void checkEnum(Task task, TaskSetting setting, Class<E> type) throws DamEspException
    {
        String value = task.valueForSetting(setting);
        if (value == null)
            return;
        try
        {
            // Enum.valueOf is case sensitive and allows no surrounding blanks, so a value
            // differing from a constant name only in case fails.
            Enum.valueOf(type, value);
        }
        catch (IllegalArgumentException e)
        {
            throw invalid("invalid " + setting + ": " + value);
        }
    }

    /**
     * The setting's value, which must be a positive number (a whole one when integer is set); 0
     * when an optional setting is missing.
     */
    private static double checkNumber(Task task, TaskSetting setting, boolean required, boolean integer) throws DamEspException
    {
        String value = task.valueForSetting(setting);
        if (value == null)
        {
            if (required)
                throw invalid(setting + " is required");
            return 0;
        }
        double number = parse(setting, value);
        // The whole-number test is on the text, not the parsed value: "3" passes, while "3.0" and
        // "+3" parse but fail.
        if (number <= 0 || (integer && !value.trim().matches("\\d+")))
            throw invalid(setting + " must be a positive " + (integer ? "whole number" : "number") + ": " + value);
        return number;
    }

    private static double parse(TaskSetting setting, String value) throws DamEspException
    {
        try
        {
            // Double.parseDouble ignores leading and trailing blanks, so " 2 " parses as 2.
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            throw invalid(setting + " is not a number: " + value);
        }
    }

    private static DamEspException invalid(String message)
    {
        // Returned, not thrown, so each caller writes throw itself and the compiler sees the
        // branch end.
        return new DamEspException(FaultCode.InvalidParameters, message);
    }
}
