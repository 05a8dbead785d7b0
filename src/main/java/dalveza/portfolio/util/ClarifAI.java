/*
 * Asks the remote tagging service for keyword suggestions for one preview file.
 * queryForSuggestedKeywords reads the whole file, builds the JSON request with Jackson, posts it
 * with a new Apache HttpClient, and maps each concept in the answer to a SuggestedKeywordData
 * holding its name and probability. Any status other than 200 becomes an IOException that carries
 * the response body.
 */
package dalveza.portfolio.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.esp.preferences.PreferencesManager;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * The image-tagging service that suggests keywords, at the preference "clarifai.url". A file is
 * sent base64 in JSON to POST /v2/models/{model}/outputs with the language the concepts are to be
 * named in; the answer lists concepts {name, value}, value being the probability.
 */
public class ClarifAI
{
    public static final String PREF_URL = "clarifai.url";

    /**
     * One mapper is shared by all calls, which Jackson allows once the mapper is configured.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * The concepts the service finds in the file, in the order it gives them. model is the
     * service's model id (SmartKeywordsSettings.apiKeyForEngineName).
     */
    public static List<SuggestedKeywordData> queryForSuggestedKeywords(File preview, String model, String language, boolean isVideo)
        throws Exception
    {
        if (model == null)
            throw new IllegalArgumentException("no tagging model");
        ObjectNode request = mapper.createObjectNode();
        // The body takes the form {inputs:[{data:{image or video:{base64}}}],
        // model:{output_info:{output_config:{language}}}}; isVideo only chooses the key under
        // data.
        request.putArray("inputs").addObject().putObject("data").putObject(isVideo ? "video" : "image")
            .put("base64", Base64.getEncoder().encodeToString(Files.readAllBytes(preview.toPath())));
        request.putObject("model").putObject("output_info").putObject("output_config").put("language", language);

        String url = new PreferencesManager().getDefaultPreference(PREF_URL) + "/v2/models/"
            + URLEncoder.encode(model, StandardCharsets.UTF_8) + "/outputs";
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(request.toString(), ContentType.APPLICATION_JSON));
        JsonNode answer;
        // try-with-resources closes the response and then the client, even when the status check
        // throws.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post))
        {
            // The body is read before the status check so that an error answer can be quoted in
            // the exception.
            String text = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200)
                throw new IOException("tagging service answered " + response.getStatusLine() + ": " + text);
            answer = mapper.readTree(text);
        }

        List<SuggestedKeywordData> result = new ArrayList<SuggestedKeywordData>();
        // path never returns null: a missing outputs, first output, data or concepts node becomes
        // a missing node that iterates as empty, so an answer without concepts gives an empty
        // list.
        for (JsonNode concept : answer.path("outputs").path(0).path("data").path("concepts"))
            result.add(new SuggestedKeywordData(concept.path("name").asText(), concept.path("value").asDouble()));
        return result;
    }
}
