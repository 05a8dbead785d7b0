/*
 * Builds settings objects from stored catalog setting strings: preview, cataloging and view
 * settings come from XML, and exclusion rules come from path exclusion XML plus file type JSON.
 * Each builder parses the text with Xmlwise or Jettison. It reads child values through
 * getElementValue, using an enum constant's string or a literal tag, and converts them with the
 * wrapper valueOf methods. Parse and conversion failures are logged rather than thrown. The XML
 * builders then return null, while the exclusion builder still returns its partly filled object.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.service.rest.v1.mappers.FileTypeJsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xmlwise.XmlElement;
import xmlwise.Xmlwise;

public class DtoFactory
{
	private static final Logger log =
		 LoggerFactory.getLogger(DtoFactory.class);

	/**
	 * Returns the text of the first child element named tag, or null when root has no such child;
	 * when the tag repeats, only the first match is read.
	 */
	public static String getElementValue(XmlElement root, String tag)
	{
		String result = null;
		List<XmlElement> elements = root.get(tag);
		if (elements != null && !elements.isEmpty())
		{
			result = elements.get(0).getValue();
		}

		return result;
	}

	/**
	 * The constant's toString() is used as the element name, so the constant must be spelled
	 * exactly as the XML tag.
	 */
	public static String getElementValue(XmlElement root, Enum<?> e)
	{
		return getElementValue(root, e.toString());
	}

	public static DiskPreviewInfo diskPreviewInfoFromXml(String xml)
	{
		DiskPreviewInfo result = null;

		try
		{
			DiskPreviewInfo dpi = new DiskPreviewInfo();
			XmlElement root = Xmlwise.createXml(xml);

			// Boolean.valueOf gives false for a missing element or any text other than true in any
			// case, so the boolean fields never cause a failure.
			dpi.setDiskPreviewsEnabled(Boolean.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.diskPreviewsEnabled)));

			// A missing storageType falls back to disk; a present value must match a constant name
			// exactly, or valueOf throws and the method returns null.
			String storageType = getElementValue(root, CatalogSettingsUtils.PreviewXml.storageType);
			dpi.setStorageType(
					(storageType == null) ? DiskPreviewInfo.StorageType.disk :
					DiskPreviewInfo.StorageType.valueOf(storageType));

			dpi.setDiskPreviewPath(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.diskPreviewPath));

			// Integer.valueOf throws NumberFormatException on a missing or non-numeric element, so
			// each of the four integer fields must be present for a non-null result.
			dpi.setMaxDimension(Integer.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.maxDimension)));

			dpi.setJpegCompression(Integer.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.jpegCompression)));

			dpi.setAudioVideoPreviewsEnabled(Boolean.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.audioVideoPreviewsEnabled)));

			dpi.setMaxVideoResolution(Integer.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.maxVideoResolution)));

			dpi.setLimitVideoDurationEnabled(Boolean.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.limitVideoDurationEnabled)));

			dpi.setMaxVideoDuration(Integer.valueOf(
					getElementValue(root, CatalogSettingsUtils.PreviewXml.maxVideoDuration)));

			// Assigned only after every field has parsed, so callers get either a fully filled
			// object or null.
			result = dpi;
		}
		catch (Exception e)
		{
			log.error("couldn't parse diskpreview xml [" + xml + "]", e);
		}

		return result;
	}

	/**
	 * Attribute names read from each path exclusion element, taken once from the enum constants.
	 */
	private static final String kType = CatalogSettingsUtils.PathExclusionXml.type.toString();
	private static final String kText = CatalogSettingsUtils.PathExclusionXml.text.toString();

	public static ExclusionInfo exclusionInfoFromCatalogSettingData(
				 String pathExclusionXml, String allowedFileTypesJson)
	{
		// Created up front so an object is returned even when one or both inputs fail to parse.
		ExclusionInfo result = new ExclusionInfo();

		if (pathExclusionXml != null)
		{
			try
			{
				XmlElement root = Xmlwise.createXml(pathExclusionXml);
				List<Attribute> pathExclusions = new ArrayList<Attribute>();

				// Walks the root's child elements in document order, turning each one into an
				// Attribute made of its type and text attributes.
				for (XmlElement el : root)
				{
					String text = el.getAttribute(kText);
					String type = el.getAttribute(kType);
					pathExclusions.add(new Attribute(type, text));
				}

				// Set only after the loop completes, so a parse failure leaves path exclusions
				// unset rather than partly filled.
				result.setPathExclusions(
						pathExclusions.toArray(new Attribute[0]));
			}
			catch (Exception e)
			{
				log.error("couldn't parse path exclusion xml [" +
							 pathExclusionXml + "]", e);
			}
		}

		if (allowedFileTypesJson != null)
		{
			try
			{
				JSONObject fileTypesRoot = new JSONObject(allowedFileTypesJson);

				final String kAllowAllFileTypes =
						 CatalogSettingsUtils.FileTypeJson.allowAllFileTypes.toString();
				final String kFileTypes =
						 CatalogSettingsUtils.FileTypeJson.fileTypes.toString();

				// A JSON object without the flag defaults to allowing all file types.
				result.setAllowAllFileTypes(fileTypesRoot.optBoolean(
										 kAllowAllFileTypes, Boolean.TRUE));

				// optJSONArray returns null when the key is absent or not an array, and in that
				// case the file types are left unset.
				JSONArray jsonTypes = fileTypesRoot.optJSONArray(kFileTypes);
				if (jsonTypes != null)
				{
					// Elements are mapped in index order into the same slots. A non-object element
					// makes getJSONObject throw, and then the allow-all flag already set stays
					// while the file types are not set.
					FileType[] fileTypes = new FileType[jsonTypes.length()];
					FileTypeJsonMapper.FromJson mapper = new FileTypeJsonMapper.FromJson();

					for (int i = 0; i < jsonTypes.length(); i++)
						fileTypes[i] = mapper.map(jsonTypes.getJSONObject(i));

					result.setFileTypes(fileTypes);
				}
			}
			catch (JSONException e)
			{
				log.error("couldn't parse file types json [" +
								allowedFileTypesJson + "]");
			}
		}
		else
		{
			// No file type JSON at all means every file type is allowed.
			result.setAllowAllFileTypes(true);
		}

		return result;
	}

	public static CatalogingOptions catalogingOptionsFromXml(String xml)
	{
		CatalogingOptions result = null;

		try
		{
			CatalogingOptions options = new CatalogingOptions();
			XmlElement root = Xmlwise.createXml(xml);
			// Each option is set only when its element is present, so absent elements keep the
			// values the new CatalogingOptions already holds.
			String value = null;

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.language);

			if (value != null) options.setLocale(value);

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.parseKeywords);

			if (value != null) options.setParseKeywords(Boolean.valueOf(value));

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.extractMetadata);

			if (value != null) options.setExtractMetadata(Boolean.valueOf(value));

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.indexDocumentText);

			if (value != null) options.setIndexDocumentText(Boolean.valueOf(value));

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.keywordsFromPathStyle);

			// A present but non-numeric integer throws, and the method returns null even though
			// earlier options were read.
			if (value != null)
				options.setKeywordsFromPathStyle(Integer.valueOf(value));

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.thumbnailSize);

			if (value != null) options.setThumbnailSize(Integer.valueOf(value));

			value = getElementValue(
						root, CatalogSettingsUtils.CatalogingOptionsXml.useConstrainedIngest);

			if (value != null) options.setUseConstrainedIngest(Boolean.valueOf(value));

			result = options;
		}
		catch (Exception e)
		{
			log.error("couldn't parse cataloging options xml [" + xml + "]", e);
		}

		return result;
	}

	public static CatalogViewSettings catalogViewSettingsFromXml(String xml)
	{
		CatalogViewSettings result = null;

		try
		{
			CatalogViewSettings settings = new CatalogViewSettings();
			XmlElement root = Xmlwise.createXml(xml);
			// A missing sortfield leaves the sort field null; on the next statement a missing
			// sortascending gives descending, because equalsIgnoreCase(null) returns false.
			settings.setSortField(getElementValue(root, "sortfield"));
			// needs to be case-insensitive comparison
			settings.setIsAscending(Boolean.TRUE.toString().equalsIgnoreCase(
							getElementValue(root, "sortascending")));
			result = settings;
		}
		catch (Exception e)
		{
			log.error("couldn't parse catalog view settings xml [" + xml + "]", e);
		}

		return result;
	}
}
