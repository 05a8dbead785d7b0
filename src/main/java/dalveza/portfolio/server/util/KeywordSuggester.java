/*
 * Fetches suggested keywords for an asset's preview through ClarifAI.queryForSuggestedKeywords. It
 * filters them and adds the survivors to the asset's Keywords and SuggestedKeywords fields.
 * addSuggestedKeywords first checks the Smart Keywords license, then picks a preview file and
 * queries the engine. It releases the preview and counts the use against the license. The results
 * then go through computeKeywordsFromKeywordProbabilityMap, and UpdateAssetFieldValues writes what
 * remains. The filter keeps a keyword that is at or above the minimum probability, not blacklisted
 * and valid for the Keywords field definition, and it stops at the maximum count.
 */
package dalveza.portfolio.server.util;

import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.FieldValuesChangeAction;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.implementation.UpdateAssetFieldValues;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.ClarifAI;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.SuggestedKeywordData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeywordSuggester {

    private static final Logger log = LoggerFactory.getLogger(KeywordSuggester.class);

    /**
     * Both fields receive the same keyword list. This order sets the order of the changes passed
     * to the update.
     */
    private static final String[] fieldNames = new String[]{"Keywords", "SuggestedKeywords"};

    /**
     * While this is false, isVideo is always false, so the still preview and the caller's
     * maximumCount are always used.
     */
    private static final boolean SUPPORT_VIDEO_SMART_KEYWORDING = false;

    /**
     * Throws DamEspException with FaultCode.NotSerialized when unlicensed, before any preview is
     * fetched. The license counter is bumped only after the query returns, so a failed query uses
     * nothing. It is bumped even when no keyword survives filtering.
     */
    public static void addSuggestedKeywords(String catalogId, String assetId, int maximumCount,
     float minimumProbability, String modelName, String language, String userName, String fileExtension)
     throws Exception {
        if (!LicenseUtils.isLicensedForSmartKeywords()) {
            throw new DamEspException(FaultCode.NotSerialized, "No license for Smart Keywords or license expired or license count exceeded");
        }
        Set<String> blacklist = GlobalSettingsManager.getSuggestedKeywordsBlacklist();
        Cache.CatalogInfo catInfo = Cache.getCachedCatalogInfo(catalogId);
        boolean isVideoFile = MediaTypes.isVideoExtension(fileExtension);
        boolean modelSupportsVideo = SmartKeywordsSettings.doesModelSupportVideo(modelName);
        boolean isVideo = SUPPORT_VIDEO_SMART_KEYWORDING && isVideoFile && modelSupportsVideo;
        File diskPreview;
        if (isVideo) {
            diskPreview = ServerPreviewUtils.getVideoPreviewFile(catalogId, assetId);
        } else {
            diskPreview = ServerPreviewUtils.getStillPreviewFile(catalogId, assetId);
        }

        //If video, force all tags to be returned, no maximum count
        int maxCount = isVideo ? -1 : maximumCount;
        log.debug("Suggesting keywords for asset " + assetId + " with minimum probability of " + minimumProbability + " and maximum count of " + maxCount);

        List<SuggestedKeywordData> keywordData;
        try {
            String model = SmartKeywordsSettings.apiKeyForEngineName(modelName);
            keywordData = ClarifAI.queryForSuggestedKeywords(diskPreview, model, language, isVideo);
        } finally {
            ServerPreviewUtils.releasePreviewFile(catalogId, assetId, diskPreview);
        }

        LicenseUtils.incrementSmartKeywordsCount();
        // This relies on a non-null catalog info whose field map holds a Keywords definition.
        FieldDefinition keywordsFieldDef = catInfo.fieldDefinitionMap.get("Keywords");

        List<String> suggestedKeywords = computeKeywordsFromKeywordProbabilityMap(keywordData, minimumProbability, maxCount, keywordsFieldDef, blacklist);
        // No field update is made when nothing passes the filter.
        if (suggestedKeywords == null || suggestedKeywords.size() <= 0) {
            return;
        }

        List<FieldValuesChange> fieldValueChanges = new ArrayList<FieldValuesChange>(fieldNames.length);
        for (String fieldName : fieldNames) {
            FieldValuesChange change = new FieldValuesChange();
            change.setAction(FieldValuesChangeAction.add);
            change.setFieldName(fieldName);
            change.setNewValues(suggestedKeywords.toArray(new String[suggestedKeywords.size()]));
            fieldValueChanges.add(change);
        }
        UpdateAssetFieldValues.updateFieldValuesForSingleAsset(assetId, catInfo,
         fieldValueChanges.toArray(new FieldValuesChange[fieldValueChanges.size()]),
         catInfo.fieldDefinitionMap, true, null, userName, null);
    }

    /**
     * Walks keywordData in the order given. A keyword is kept only when its probability is not
     * below the minimum, so an equal value passes. It must also be absent from a non-null
     * blacklist, which is checked against the raw keyword. Finally it must normalize and pass the
     * predefined-values check, and the normalized form is what gets added. A rejected keyword is
     * skipped and not counted. The loop breaks only when the count equals maxKeywords exactly, so
     * -1 or 0 means no limit. Example: minimum .92 and max 2 over boy .999, snakes .95, snails .90
     * gives [boy, snakes].
     */
    static List<String> computeKeywordsFromKeywordProbabilityMap(List<SuggestedKeywordData> keywordData, double minimumProbability, int maxKeywords, FieldDefinition keywordsFieldDef, Set<String> blacklist)
      throws Exception {
        List<String> result = new ArrayList();
        for (SuggestedKeywordData data : keywordData) {
            if (!(data.probability < minimumProbability) &&
              (blacklist == null || !blacklist.contains(data.keyword))) {
                String keyword = data.keyword;
                try {
                    // Normalization may change the keyword. The predefined check, the debug
                    // message and the result all use the normalized value.
                    keyword = FieldDefinition.normalizeAndValidateValue(keywordsFieldDef, keyword);
                    DtoUtils.checkValueForPredefinedValues(keywordsFieldDef, keyword);
                } catch (Exception e) {
                    log.debug("Suggested Keyword is invalid: " + keyword, e);
                    continue;
                }
                result.add(keyword);
                if (result.size() == maxKeywords) {
                    break;
                }
            }
        }
        return result;
    }
}
