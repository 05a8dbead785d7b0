/*
 * Tests MetadataEmbedder.addXmpValues by adding values to a new XMPMeta and reading back array
 * counts, XMP property paths and the removedStructs set. Each test passes one removedStructs set
 * to all of its calls. The assertions depend on call order, which decides whether a value lands in
 * an existing struct or starts a new one. Paths use the XMP form Name[i]/prefix:Field with 1-based
 * indexes.
 */
package dalveza.portfolio.server.implementation;

import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.properties.XMPProperty;

import dalveza.portfolio.server.dto.DataType;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.MultiValueType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class MetadataEmbedderTests 
{
	/**
	 * Each tag names the namespace prefix, then any struct levels, then the field; all four are
	 * String-typed, and only dc:subject is multi-valued.
	 */
	private static final MetadataDefinition kDcSubject;
	private static final MetadataDefinition kLocationShownCity;
	private static final MetadataDefinition kPersonInImageWDetails_PersonId;
	private static final MetadataDefinition kPersonInImageWDetails_PersonCharacteristic_CvTermId;
	
	static
	{
		kDcSubject = new MetadataDefinition();
		kDcSubject.setTag("dc:subject");
		kDcSubject.setMultiValueType(MultiValueType.Unordered);
		kDcSubject.setDataType(DataType.String);
		
		kLocationShownCity = new MetadataDefinition();
		kLocationShownCity.setTag("Iptc4xmpExt:LocationShown:City");
		kLocationShownCity.setMultiValueType(MultiValueType.NotMultiValued);
		kLocationShownCity.setDataType(DataType.String);
		
		kPersonInImageWDetails_PersonId = new MetadataDefinition();
		kPersonInImageWDetails_PersonId.setTag("Iptc4xmpExt:PersonInImageWDetails:PersonId");
		kPersonInImageWDetails_PersonId.setDataType(DataType.String);
		kPersonInImageWDetails_PersonId.setMultiValueType(MultiValueType.NotMultiValued);
		
		kPersonInImageWDetails_PersonCharacteristic_CvTermId = new MetadataDefinition();
		kPersonInImageWDetails_PersonCharacteristic_CvTermId.setTag("Iptc4xmpExt:PersonInImageWDetails:PersonCharacteristic:CvTermId");
		kPersonInImageWDetails_PersonCharacteristic_CvTermId.setMultiValueType(MultiValueType.NotMultiValued);
		kPersonInImageWDetails_PersonCharacteristic_CvTermId.setDataType(DataType.String);
	}
	
	private static final String kSubject1 = "dog";
	private static final String kSubject2 = "cat";
	private static final String kSubject3 = "horse";
	private static final String kSubject4 = "monkey";
	private static final String kSubject5 = "fish";
	private static final String kSubject6 = "bear";
	
	private static final String kCity1 = "Portland";
	private static final String kCity2 = "Seattle";
	private static final String kCvTermId1 = "abc";
	private static final String kCvTermId2 = "def";
	private static final String kPersonId1 = "1234";
	private static final String kPersonId2 = "5678";
	
	/**
	 * Struct and array names as they appear in the XMP paths that the assertions build.
	 */
	private static final String kIptc4xmpExt = "Iptc4xmpExt";
	private static final String kLocationShown = "LocationShown";
	private static final String kPersonInImageWDetails = "PersonInImageWDetails";
	private static final String kPersonCharacteristic = "PersonCharacteristic";
	
	@Test
	public void unnormalizedButCommentedTests() throws Exception {
		XMPMeta xmp = XMPMetaFactory.create();
		MetadataEmbedder me = new MetadataEmbedder();
		Set<String> removedStructs = new HashSet<String>();
		// The two calls append rather than replace, so dc:subject ends with all six values.
		me.addXmpValues(xmp, kDcSubject, Arrays.asList(new String[] { kSubject1, kSubject2, kSubject3 }), removedStructs);
		me.addXmpValues(xmp, kDcSubject, Arrays.asList(new String[] { kSubject4, kSubject5, kSubject6 }), removedStructs);

		int n = xmp.countArrayItems(MetadataEmbedder.getXmpNamespace(kDcSubject), "subject");
		
		Assert.assertTrue(n == 6);
		
		me.addXmpValues(xmp, kLocationShownCity, Arrays.asList(new String []{kCity1}), removedStructs);
		// The first write to a LocationShown field records the bare struct name, without prefix,
		// in removedStructs.
		Assert.assertTrue(removedStructs.contains("LocationShown"));
		// The second city goes into a new LocationShown item, so the array holds two structs with
		// the cities in call order.
		me.addXmpValues(xmp, kLocationShownCity, Arrays.asList(new String []{kCity2}), removedStructs);
		
		int nCities = xmp.countArrayItems(MetadataEmbedder.getXmpNamespace(kLocationShownCity), kLocationShown);
		
		Assert.assertTrue(nCities == 2);

		XMPProperty prop = xmp.getProperty(MetadataEmbedder.getXmpNamespace(kLocationShownCity), kLocationShown + "[1]/Iptc4xmpExt:City");
		Assert.assertEquals(kCity1, prop.getValue());
		
		XMPProperty prop1 = xmp.getProperty(MetadataEmbedder.getXmpNamespace(kLocationShownCity), kLocationShown + "[2]/Iptc4xmpExt:City");
		Assert.assertEquals(kCity2, prop1.getValue());

		// Writing the nested CvTermId into an empty packet creates PersonInImageWDetails[1] and
		// its PersonCharacteristic[1].
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonCharacteristic_CvTermId, Arrays.asList(kCvTermId1), removedStructs);
		
		String ns = MetadataEmbedder.getXmpNamespace(kPersonInImageWDetails_PersonCharacteristic_CvTermId);
		int nPersons = xmp.countArrayItems(ns, kPersonInImageWDetails);
		Assert.assertEquals(1, nPersons);	// there needs to exist a struct already in existence for us to add the value to
		int nPersonCharacteristic = xmp.countArrayItems(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:" + kPersonCharacteristic);
		Assert.assertEquals(1, nPersonCharacteristic);
		
		XMPProperty prop2 = xmp.getProperty(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:" + kPersonCharacteristic + "[1]/Iptc4xmpExt:CvTermId");
		Assert.assertEquals(kCvTermId1, prop2.getValue());
		
		// The first PersonId fills the existing PersonInImageWDetails[1] instead of adding a
		// person, so both counts stay at 1.
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonId, Arrays.asList(kPersonId1), removedStructs);
		nPersons = xmp.countArrayItems(ns, kPersonInImageWDetails);
		Assert.assertEquals(1, nPersons);
		nPersonCharacteristic = xmp.countArrayItems(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:" + kPersonCharacteristic);
		Assert.assertEquals(1, nPersonCharacteristic);

		// The second PersonId produces PersonInImageWDetails[2], and item 1 keeps the first id.
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonId, Arrays.asList(kPersonId2), removedStructs);
		nPersons = xmp.countArrayItems(ns, kPersonInImageWDetails);
		Assert.assertEquals(2, nPersons);
		
		prop2 = xmp.getProperty(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:PersonId");
		Assert.assertEquals(kPersonId1, prop2.getValue());

		prop2 = xmp.getProperty(ns, kPersonInImageWDetails + "[2]/Iptc4xmpExt:PersonId");
		Assert.assertEquals(kPersonId2, prop2.getValue());
		
		// The second CvTermId is added as another PersonCharacteristic inside person 1, giving
		// that person two characteristics.
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonCharacteristic_CvTermId, Arrays.asList(kCvTermId2), removedStructs);
		nPersonCharacteristic = xmp.countArrayItems(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:" + kPersonCharacteristic);
		Assert.assertEquals(2, nPersonCharacteristic);
		
	}
	
	@Test
	public void oneWeirdTestCase() throws Exception {
		XMPMeta xmp = XMPMetaFactory.create();
		MetadataEmbedder me = new MetadataEmbedder();
		Set<String> removedStructs = new HashSet<String>();
		
		String ns = MetadataEmbedder.getXmpNamespace(kPersonInImageWDetails_PersonId);
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonId, Arrays.asList(kPersonId1), removedStructs);
		int nPersons = xmp.countArrayItems(ns, kPersonInImageWDetails);
		Assert.assertEquals(1, nPersons);
		// After one call, removedStructs holds only "PersonInImageWDetails".
		Assert.assertEquals(1, removedStructs.size());
		Assert.assertTrue(removedStructs.contains(kPersonInImageWDetails));
		
		me.addXmpValues(xmp, kPersonInImageWDetails_PersonCharacteristic_CvTermId, Arrays.asList(kCvTermId1), removedStructs);
		nPersons = xmp.countArrayItems(ns, kPersonInImageWDetails);
		Assert.assertEquals(1, nPersons);
		// The nested write records the colon-joined path
		// "PersonInImageWDetails:PersonCharacteristic" as a separate entry and still does not add
		// a second person.
		Assert.assertEquals(2, removedStructs.size());
		Assert.assertTrue(removedStructs.contains(kPersonInImageWDetails));
		Assert.assertTrue(removedStructs.contains(kPersonInImageWDetails + ":PersonCharacteristic"));
		
		XMPProperty prop = xmp.getProperty(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:PersonId");
		Assert.assertEquals(kPersonId1, prop.getValue());
		
		// Both values end up in the same person struct at index 1.
		prop = xmp.getProperty(ns, kPersonInImageWDetails + "[1]/Iptc4xmpExt:" + kPersonCharacteristic + "[1]/Iptc4xmpExt:CvTermId");
		Assert.assertEquals(kCvTermId1, prop.getValue());
	}
}
