/*
 * Tests three ManagerUtils routines. The first converts an updateAssetProperties task's flat,
 * ordered settings list into FieldValuesChange objects. The second clamps the query page size. The
 * third maps a source path to a destination path in CopyCatalogSettingsVisitor. Each case builds
 * inputs, calls the static method and compares the result with hand-built expectations; the
 * conversion cases go through a shared helper that checks the result element by element and in
 * order.
 */
package dalveza.portfolio.server.manager;

import dalveza.esp.util.OSUtils;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import junit.framework.TestCase;

import org.junit.Test;

public class ManagerUtilsTest extends TestCase
{
  static final String value1 = "myfile.jpg";
  static final String value2 = "abc";
  
  static final AssetQueryTerm leaf1 = new AssetQueryTerm(QueryOperator.equalValue,
      "Filename",
      new String[]{value1},
      null);

  static final AssetQueryTerm leaf2 = new AssetQueryTerm(QueryOperator.startsWithValue,
      "Directory Path",
      new String[]{value2},
      null);

  /**
   * The notNullValue operator compares against nothing, so this term gets a null values array
   * instead of a one-element array.
   */
  static final AssetQueryTerm leaf3 = new AssetQueryTerm(QueryOperator.notNullValue,
      "FullyCataloged",
      null,
      null);

  public void testUpdateAssetPropertiesTaskToFieldValuesChanges() {
    Task task = new Task();
    FieldValuesChange[] expected;
    
    // The type is set once; each case below replaces only the settings array on the same Task
    // object.
    task.setType(TaskType.updateAssetProperties);

    // Test single add
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "dog")
    });

    // An add carries new values only, so the existing-values slot is expected to be null.
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"dog"})
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert single add");

    // Test single add with mult-values
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "dog"),
        new Attribute(TaskSetting.newValue.name(), "cat")
    });

    // Consecutive newValue attributes after one action are expected to collect into one array in
    // their listed order: "dog" then "cat".
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"dog", "cat"})
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert single add with multiple new values");

    // Test single property name with two add actions
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "dog"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "cat")
    });
    // A second action under the same propertyName starts a separate change for "f1" instead of
    // merging values into the first one.
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"dog"}),
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"cat"})
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert single property name with 2 add actions");

    // Test two properties with add actions
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "dog"),
        new Attribute(TaskSetting.propertyName.name(), "f2"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "cat")
    });
    // A new propertyName attribute closes the current group, so "cat" belongs to "f2", not "f1".
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"dog"}),
        new FieldValuesChange("f2", FieldValuesChangeAction.add, null, new String[]{"cat"})
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert two properties with one add action each");

    // Test single property name with one replace action
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.replace.name()),
        new Attribute(TaskSetting.newValue.name(), "dog"),
        new Attribute(TaskSetting.existingValue.name(), "cat"),
        new Attribute(TaskSetting.newValue.name(), "monkey")

    });
    // For replace, existingValue entries fill the third argument and newValue entries fill the
    // fourth, even when they are interleaved: "dog" and "monkey" stay together around "cat".
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.replace, new String[]{"cat"}, new String[]{"dog", "monkey"}),
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert one property name with one replace action");

    // Test single property name with one replaceAllValues action
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.replaceAllValues.name()),
        new Attribute(TaskSetting.newValue.name(), "dog"),
        new Attribute(TaskSetting.newValue.name(), "monkey")
    });
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.replaceAllValues, null, new String[]{"dog", "monkey"}),
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert one property name with one replace-all-values action");

    // Test single property name with one delete action
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.delete.name()),
        new Attribute(TaskSetting.existingValue.name(), "dog")
    });
    // Delete is the mirror of add: existing values set, new values null.
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.delete, new String[]{"dog"}, null),
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert one property name with one delete action");

    // Test single property name with one deleteAllValues action
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.deleteAllValues.name())
    });
    // deleteAllValues takes no values at all, so both arrays are expected null.
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.deleteAllValues, null, null),
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert one property name with one delete-all-values action");

    // Test single append
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.append.name()),
        new Attribute(TaskSetting.newValue.name(), "dog")
    });

    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.append, null, new String[]{"dog"})
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert single append");

    // Test a bunch of little sets
    task.setSettings(new Attribute[]{
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.delete.name()),
        new Attribute(TaskSetting.existingValue.name(), "dog"),

        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.add.name()),
        new Attribute(TaskSetting.newValue.name(), "squirrel"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.replace.name()),
        new Attribute(TaskSetting.existingValue.name(), "zebra"),
        new Attribute(TaskSetting.newValue.name(), "giraffe"),
        new Attribute(TaskSetting.propertyName.name(), "f1"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.replaceAllValues.name()),
        new Attribute(TaskSetting.newValue.name(), "x"),
        new Attribute(TaskSetting.newValue.name(), "y"),

        new Attribute(TaskSetting.propertyName.name(), "f2"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.deleteAllValues.name()),

        new Attribute(TaskSetting.propertyName.name(), "f3"),
        new Attribute(TaskSetting.action.name(), FieldValuesChangeAction.append.name()),
        new Attribute(TaskSetting.newValue.name(), "z")
    });

    // Six changes are expected, one per action attribute and in input order. Repeating
    // propertyName "f1" does not merge groups, and the replace that follows the add with no new
    // propertyName still belongs to "f1".
    expected = new FieldValuesChange[] {
        new FieldValuesChange("f1", FieldValuesChangeAction.delete, new String[]{"dog"}, null),
        new FieldValuesChange("f1", FieldValuesChangeAction.add, null, new String[]{"squirrel"}),
        new FieldValuesChange("f1", FieldValuesChangeAction.replace, new String[]{"zebra"}, new String[]{"giraffe"}),
        new FieldValuesChange("f1", FieldValuesChangeAction.replaceAllValues, null, new String[]{"x", "y"}),
        new FieldValuesChange("f2", FieldValuesChangeAction.deleteAllValues, null, null),
        new FieldValuesChange("f3", FieldValuesChangeAction.append, null, new String[]{"z"}),
    };
    tryUpdateAssetPropertiesTaskToFieldValuesChanges(task, expected, true, "failed to convert one property name with one delete action");

  }

  /**
   * When shouldSucceed is false, any normal return is a failure and any thrown Exception is the
   * expected outcome. The assertTrue failures raised inside the try are Errors, not Exceptions, so
   * the catch below does not swallow them.
   */
  private void tryUpdateAssetPropertiesTaskToFieldValuesChanges(Task task, FieldValuesChange[] expected, boolean shouldSucceed, String msg) {
    try {
      FieldValuesChange[] product = ManagerUtils.updateAssetPropertiesTaskToFieldValuesChanges(task);
      if (!shouldSucceed)
        assertTrue(msg, false);
      else {
        // Lengths are checked first so the loop can index product without running past its end.
        assertTrue("produced change specs don't match expected.", product.length == expected.length);
        // The comparison is positional and uses FieldValuesChange.equals, so the converter must
        // emit changes in the same order as the expected array.
        for (int i = 0; i < expected.length; i++)
          assertTrue("produced change specs don't match expected.", expected[i].equals(product[i]));
      }
    }
    catch (Exception e) {
      // An unexpected Exception is reported only through msg; its type and message are dropped.
      if (shouldSucceed)
        assertTrue(msg, false);
    }
  }


  /**
   * A null attr, val or op skips that check. Only the first value of the term is compared.
   */
  public void evaluateQueryTerm(AssetQueryTerm qt, QueryOperator op, String attr, String val, int nSubqueries) {
    assertTrue(qt != null);
    if (attr != null)
      assertTrue(qt.getFieldName().equals(attr));
    if (val != null)
      assertTrue(qt.getValues()[0].equals(val));
    if (op != null)
      assertTrue(qt.getOperator().equals(op));
    AssetQueryTerm[] subqueries = qt.getSubqueries();
    // A null subqueries array passes only when nSubqueries is 0, and an empty array with 0 also
    // passes; for example, null with nSubqueries 1 fails.
    assertTrue((subqueries == null && nSubqueries == 0) || (subqueries != null && subqueries.length == nSubqueries));
  }

  @Test
  public void testPageSize()
  {
    // Zero and negative page sizes are expected to fall back to 1000.
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(-1)), 1000);
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(0)), 1000);

    // Sizes from 1 to 999 are expected to pass through unchanged.
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(1)), 1);
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(101)), 101);
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(999)), 999);

    // 1000 is the ceiling: 1001 is expected to be capped to 1000.
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(1000)), 1000);
    assertEquals(ManagerUtils.getPageSize(makeOptionsWithPageSize(1001)), 1000);
  }

  /**
   * Builds options with only the page size set, so getPageSize sees no other settings.
   */
  private static AssetQueryResultOptions makeOptionsWithPageSize(int pageSize)
  {
    AssetQueryResultOptions ret = new AssetQueryResultOptions();
    ret.setPageSize(pageSize);
    return ret;
  }

  @Test
  public void testGetDestinationPath()
  {
    // The roots use the platform's own separator and drive form so that Paths.get parses them as
    // absolute paths on either OS.
    String sourceRoot = OSUtils.isWin() ? "C:\\xyz\\sourceRoot" : "/xyz/sourceRoot";
    Path destinationRoot = Paths.get(OSUtils.isWin() ? "C:\\one\\two\\destination" : "/one/two/destination");
    // "sub1" is concatenated without a separator, giving "/xyz/sourceRootsub1/German". Passing
    // sourceRoot.length() (15 for "/xyz/sourceRoot") strips exactly that prefix, leaving
    // "sub1/German" to append under destinationRoot.
    Path source = Paths.get(sourceRoot + "sub1", "German");
    Path destPath = ManagerUtils.CopyCatalogSettingsVisitor.getDestinationPath(source, destinationRoot, sourceRoot.length());
    // The expected path is built with File.separator so the same comparison holds on Windows and
    // Unix.
    String expected = destinationRoot.toString() + File.separator + "sub1" + File.separator + "German";
    assertEquals(destPath.toString(), expected);

    // A segment below "German" is expected to be copied by name, with no renaming.
    Path source1 = Paths.get(sourceRoot + "sub1", "German", "sub2");
    Path destPath1 = ManagerUtils.CopyCatalogSettingsVisitor.getDestinationPath(source1, destinationRoot, sourceRoot.length());
    String expected1 = destinationRoot.toString() + File.separator + "sub1" + File.separator + "German" + 
            File.separator + "sub2";
    assertEquals(destPath1.toString(), expected1);

    Path source2 = Paths.get(sourceRoot + "sub1", "German", "sub2", "General Use");
    Path destPath2 = ManagerUtils.CopyCatalogSettingsVisitor.getDestinationPath(source2, destinationRoot, sourceRoot.length());
    // Under "German", the "General Use" segment is expected to come out as "Allgemeine
    // Verwendung", while "German" itself and "sub2" keep their names.
    String expected2 = destinationRoot.toString() + File.separator + "sub1" + File.separator + "German" + 
            File.separator + "sub2" + File.separator + "Allgemeine Verwendung";
    assertEquals(destPath2.toString(), expected2);

    // Segments below the renamed one keep their names; only "General Use" changes.
    Path source3 = Paths.get(sourceRoot + "sub1", "German", "sub2", "General Use", "sub3");
    Path destPath3 = ManagerUtils.CopyCatalogSettingsVisitor.getDestinationPath(source3, destinationRoot, sourceRoot.length());
    String expected3 = destinationRoot.toString() + File.separator + "sub1" + File.separator + "German" + 
            File.separator + "sub2" + File.separator + "Allgemeine Verwendung" + File.separator + "sub3";
    assertEquals(destPath3.toString(), expected3);
 
  }

}
