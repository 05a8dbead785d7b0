package dalveza.portfolio.server.cataloging;

import dalveza.portfolio.server.dto.FieldDefinition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests for Cataloger.mergeValues, which merges a field's values from three sources: the old
 * stored values, the values read from the file, and the interim values. The argument order is
 * interim, old, file, then the extractable field names, the name-to-definition map and an empty
 * map.
 */
public class CatalogerTests {
	private static final String kURLFieldName = "url field";
	private static final String kKey1 = "apple";
	private static final String kKey2 = "orange";
	private static final String kKey3 = "banana";
	private static final String kKey4 = "george";
	private static final String kKey5 = "herman";
	
	/**
	 * These fixtures are static and shared by every test, so a test must not change them or later
	 * tests would see the change.
	 */
	private static Set<String> extractableFieldNames = new HashSet<String>();
	private static FieldDefinition width;
	private static FieldDefinition description;
	private static FieldDefinition keywords;
	private static FieldDefinition urlField;
	private static Map<String, FieldDefinition> nameToFieldDefinitionMap;
	
	/**
	 * A URL value is built as two parts joined by a tab. The URL tests expect the merged set to
	 * hold two entries, one for each part.
	 */
	private static final String kURL1 = "my-site";
	private static final String kURL2 = "www.hooray.xyz";
	
	private static final String kURL3 = "instant hooray";
	private static final String kURL4 = "oceans-of-yeah";
	
	private static final String kDesc1 = "desc 1";
	private static final String kDesc2 = "desc 2";
	private static final String kDesc3 = "desc 3";
	
	public static final String kWidth1 = "400";
	public static final String kWidth2 = "500";
	
	static {
		// Width is left out of this set on purpose, so the two non-extractable tests take a
		// different merge path from description, keywords and URL.
		extractableFieldNames.add("File Description");
		extractableFieldNames.add("Keywords");
		extractableFieldNames.add(kURLFieldName);
		
		// The type codes are passed as given. Only the keyword definition is multivalued.
		width = new FieldDefinition();
		width.setType(1); 
		width.setSystemName("Width");
		
		description = new FieldDefinition();
		description.setType(5); 
		description.setSystemName("File Description");
		
		keywords = new FieldDefinition();
		keywords.setType(0); 
		keywords.setMultivalued(true);
		keywords.setSystemName("Keywords");
		
		urlField = new FieldDefinition();
		urlField.setType(4); 
		urlField.setSystemName(kURLFieldName);
		
		// Each definition is keyed by its system name, which is the same name the tests use to
		// fetch the merged value set.
		nameToFieldDefinitionMap = new HashMap<String, FieldDefinition>();
		nameToFieldDefinitionMap.put(width.getSystemName(), width);
		nameToFieldDefinitionMap.put(description.getSystemName(), description);
		nameToFieldDefinitionMap.put(keywords.getSystemName(), keywords);
		nameToFieldDefinitionMap.put(urlField.getSystemName(), urlField);
	}
	
	@Test
	public void testMergeKeywordValues() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kKey1, keywords, null);
		oldValues.addValue(kKey2, keywords, null);
		oldValues.addValue(kKey3, keywords, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kKey1, keywords, null);
		fileValues.addValue(kKey3, keywords, null);
		fileValues.addValue(kKey4, keywords, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kKey1, keywords, null);
		interimValues.addValue(kKey2, keywords, null);
		interimValues.addValue(kKey5, keywords, null);
		
		// Each call gets a new empty map, so nothing carries over from one test to the next.
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(keywords.getSystemName());
		Assert.assertNotNull(newValueSet);
		// No check asserts that orange or banana are absent. The expected size of 3 is the only
		// thing that rules them out.
		Assert.assertEquals(newValueSet.getValues().size(), 3);
		// apple is in old, file, and interim, so, it should be there.
		Assert.assertTrue(newValueSet.getValues().contains(kKey1));
		// orange is in old metadata, but not in the file metadata, so it shouldn't be in the new value set.
		// george is not in old metadata but is in the file, so it should be in the new value set.
		Assert.assertTrue(newValueSet.getValues().contains(kKey4));
		// banana is in old and file metadata, but not in interim, so it shouldn't be in the new value set.
		// herman is not in the old metadata, but is in interim, so it should be in the new value set.
		Assert.assertTrue(newValueSet.getValues().contains(kKey5));
	}
	
	@Test
	public void testMergeURLValues() {
		ValueMap oldValues = new ValueMap();
		// Old holds two parts, but the file holds a single value with no tab.
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kURL3, urlField, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kURL2, urlField, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		Assert.assertNotNull(newValueSet);
		// Even though the file gave a single value, two entries are expected, and that value fills
		// both of them.
		Assert.assertEquals(newValueSet.getValues().size(), 2);
		// "instant hooray" is not in the old values, but is in the file values, so it should be in the new value set.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kURL3));
		// even though "www.hooray.xyz" is in the old values and interim values, the x-file-url should be "instant hooray"
		// since that's what's in the file.
		Assert.assertTrue(((String)newValueSet.getValues().get(1)).equals(kURL3));
	}
	
	@Test
	public void testMergeURLValues2() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap interimValues = new ValueMap();
		// Interim holds a single value, and the file matches old exactly.
		interimValues.addValue(kURL2, urlField, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 2);
		// the file values match the old values, so the interim value is kept for both entries.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kURL2));
		Assert.assertTrue(((String)newValueSet.getValues().get(1)).equals(kURL2));
	}
	
	@Test
	public void testMergeURLValues3() {
		ValueMap oldValues = new ValueMap();
		// The file is empty here, so the field is absent from the file even though old and interim
		// both have it.
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kURL2, urlField, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		
		// The field being missing from the file clears it, whatever interim holds. Either a null
		// set or an empty set is accepted.
		Assert.assertTrue(newValueSet == null || newValueSet.getValues().size() == 0);
	}
	
	@Test
	public void testMergeURLValues4() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		// Interim is empty here, while old and file are identical.
		ValueMap interimValues = new ValueMap();
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		
		Assert.assertTrue(newValueSet == null || newValueSet.getValues().size() == 0);
	}
	
	@Test
	public void testMergeURLValues5() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		// Position by position, the first part differs from old and the second part matches old.
		fileValues.addValue(String.format("%s\t%s", kURL3, kURL2), urlField, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(String.format("%s\t%s", kURL1, kURL4), urlField, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		// The merge works per position. Where the file differs from old, the file value is kept
		// (instant hooray). Where the file matches old, the interim value at that position is kept
		// (oceans-of-yeah).
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 2);
		// "instant hooray" is not in the old values, but is in the file values, so it should be in the new value set.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kURL3));
		// "www.hooray.xyz" is in the old values, and in the file values, but not the interim values. So, we bail out from processing 
		// the value, and the value in the interim values wins out.
		Assert.assertTrue(((String)newValueSet.getValues().get(1)).equals(kURL4));
	}
	
	@Test
	public void testMergeURLValues6() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(String.format("%s\t%s", kURL1, kURL2), urlField, null);
		
		ValueMap fileValues = new ValueMap();
		// The file value has no tab, so it has no second part to compare with old.
		fileValues.addValue(kURL3, urlField, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(String.format("%s\t%s", kURL1, kURL4), urlField, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(urlField.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 2);
		// "instant hooray" is not in the old values, but is in the file values, so it should be in the new value set.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kURL3));
		// "www.hooray.xyz" is in the old values, but not in the file or interim values. However, we ignore
		// the actual value being provided, and just consider presence. So "my-site" is in the interim values, so 
		//our new value is just the file value, kURL3 / "instant hooray".
		Assert.assertTrue(((String)newValueSet.getValues().get(1)).equals(kURL3));
	}
	
	@Test
	public void testMergeSingleStringValues() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kDesc1, description, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kDesc2, description, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kDesc3, description, null);
				
		// For a single-valued extractable field, a file value that differs from old beats interim.
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// all are different, so the value in the file wins out
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kDesc2));
	}
	
	@Test
	public void testMergeSingleStringValues2() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kDesc1, description, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kDesc1, description, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kDesc2, description, null);
				
		// Here the file matches old, so the interim value is taken instead. Width, which is not
		// extractable, behaves differently in the same setup.
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// the file value matches the old one, so the interim value wins out.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kDesc2));
	}
	
	@Test
	public void testMergeSingleStringValues3() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kDesc1, description, null);
		
		ValueMap fileValues = new ValueMap();
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kDesc2, description, null);
				
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertTrue(newValueSet == null || newValueSet.getValues().size() == 0);
	}
	
	@Test
	public void testMergeSingleStringValues4() {
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kDesc1, description, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kDesc1, description, null);
		
		// Old and file agree, and interim is empty, so there is no value left to keep.
		ValueMap interimValues = new ValueMap();
				
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertTrue(newValueSet == null || newValueSet.getValues().size() == 0);
	}
	
	@Test
	public void testMergeSingleStringValues5() {
		// There is no old value, so the file value is taken without any comparison.
		ValueMap oldValues = new ValueMap();
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kDesc1, description, null);
		
		ValueMap interimValues = new ValueMap();
				
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// Field the file is the last one left standing, so its value is used.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kDesc1));
	}
	
	@Test
	public void testMergeSingleStringValues6() {
		// The field appears in neither old nor file. Interim alone still produces a value.
		ValueMap oldValues = new ValueMap();
		
		ValueMap fileValues = new ValueMap();
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kDesc1, description, null);
				
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		ValueSet newValueSet = newValues.getValueSet(description.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// Interim is all we have, so its value is used.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kDesc1));
	}
	
	@Test
	public void testMergeNonExtractableValue() {
		ValueMap oldValues = new ValueMap();
		// Width is not in extractableFieldNames. Old and file both hold 400 and interim holds 500.
		oldValues.addValue(kWidth1, width, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kWidth1, width, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kWidth2, width, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		// The kept value is 400. The interim 500 is ignored, unlike the extractable case, where a
		// file value matching old lets interim win.
		ValueSet newValueSet = newValues.getValueSet(width.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// Other values exist, that aren't in the old values. So, force the non-extractable
		// value to be in the old values.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kWidth1));
	}
	
	@Test
	public void testMergeNonExtractableValue2() {
		// Here old holds 400, file holds 500 and interim holds 400, so the file differs from old.
		ValueMap oldValues = new ValueMap();
		oldValues.addValue(kWidth1, width, null);
		
		ValueMap fileValues = new ValueMap();
		fileValues.addValue(kWidth2, width, null);
		
		ValueMap interimValues = new ValueMap();
		interimValues.addValue(kWidth1, width, null);
		
		ValueMap newValues = Cataloger.mergeValues(
			interimValues, oldValues, fileValues, 
			extractableFieldNames, nameToFieldDefinitionMap, new HashMap<>()
		);
		
		// The file value (500) is kept, which matches the extractable rule when the file differs
		// from old.
		ValueSet newValueSet = newValues.getValueSet(width.getSystemName());
		Assert.assertNotNull(newValueSet);
		Assert.assertEquals(newValueSet.getValues().size(), 1);
		// the non-extractable value in the file, overrides the old one.
		Assert.assertTrue(((String)newValueSet.getValues().get(0)).equals(kWidth2));
	}
}
