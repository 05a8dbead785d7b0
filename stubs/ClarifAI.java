/*
 * Stand-in for the ClarifAI image-tagging service that suggests keywords (smart keywords). The
 * server sends an image as POST /v2/models/{model}/outputs with the JSON body
 * {"inputs":[{"data":{"image":{"base64": ...}}}], "model":{"output_info":{"output_config":
 * {"language": ...}}}} and reads the concepts of the answer,
 * {"status":{...}, "outputs":[{"data":{"concepts":[{"name", "value"}]}}]}, value being a
 * probability. The one model here, "general", looks at the picture itself: each colour that
 * covers at least 2% of it (its share), how bright or dark it is, and its orientation, named in
 * English, German or French (language en, de, fr), most probable first. An unknown model answers
 * 404, an unknown language, a video or data that is no image 400.
 *
 * Run: java stubs/ClarifAI.java [port]   (listens on 127.0.0.1, port 19093 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ClarifAI
{
   private static final Pattern PATH = Pattern.compile("/v2/models/([^/]+)/outputs");
   private static final Pattern IMAGE = Pattern.compile("\"image\"\\s*:\\s*\\{\\s*\"base64\"\\s*:\\s*\"([^\"]*)\"");
   private static final Pattern LANGUAGE = Pattern.compile("\"language\"\\s*:\\s*\"([^\"]*)\"");
   private static final double MIN_SHARE = 0.02;

   /** The concept names in each language, by their English name. */
   private static final Map<String, Map<String, String>> NAMES = Map.of(
      "de", Map.ofEntries(Map.entry("red", "rot"), Map.entry("orange", "orange"), Map.entry("yellow", "gelb"),
                          Map.entry("green", "grün"), Map.entry("turquoise", "türkis"), Map.entry("blue", "blau"),
                          Map.entry("purple", "lila"), Map.entry("pink", "rosa"), Map.entry("white", "weiß"),
                          Map.entry("gray", "grau"), Map.entry("black", "schwarz"), Map.entry("bright", "hell"),
                          Map.entry("dark", "dunkel"), Map.entry("landscape", "Querformat"),
                          Map.entry("portrait", "Hochformat"), Map.entry("square", "quadratisch")),
      "fr", Map.ofEntries(Map.entry("red", "rouge"), Map.entry("orange", "orange"), Map.entry("yellow", "jaune"),
                          Map.entry("green", "vert"), Map.entry("turquoise", "turquoise"), Map.entry("blue", "bleu"),
                          Map.entry("purple", "violet"), Map.entry("pink", "rose"), Map.entry("white", "blanc"),
                          Map.entry("gray", "gris"), Map.entry("black", "noir"), Map.entry("bright", "clair"),
                          Map.entry("dark", "sombre"), Map.entry("landscape", "paysage"),
                          Map.entry("portrait", "portrait"), Map.entry("square", "carré")));

   public static void main(String[] args) throws IOException
   {
      int port = (args.length > 0) ? Integer.parseInt(args[0]) : 19093;
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/v2/models/", ClarifAI::handle);
      server.start();
      System.out.println("ClarifAI stand-in listening on 127.0.0.1:" + port);
   }

   /**
    * No Authorization header is checked here, while Clarifai's API refuses a call that comes
    * without a valid key.
    */
   private static void handle(HttpExchange ex) throws IOException
   {
      try (ex)
      {
         Matcher path = PATH.matcher(ex.getRequestURI().getPath());
         if (!ex.getRequestMethod().equals("POST") || !path.matches())
         {
            send(ex, 404, failure(21200, "Resource does not exist"));
            return;
         }
         if (!path.group(1).equals("general"))
         {
            send(ex, 404, failure(21200, "Model does not exist: " + path.group(1)));
            return;
         }
         String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
         Matcher language = LANGUAGE.matcher(body);
         String lang = language.find() ? language.group(1) : "en";
         if (!lang.equals("en") && !NAMES.containsKey(lang))
         {
            send(ex, 400, failure(21200, "Unsupported language: " + lang));
            return;
         }
         // Only an image given inline as base64 is read. Clarifai also accepts an image by url,
         // which this stub answers with 400.
         Matcher image = IMAGE.matcher(body);
         BufferedImage picture = null;
         if (image.find())
         {
            try
            {
               picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.group(1))));
            }
            catch (IllegalArgumentException e)
            {
               picture = null;
            }
         }
         if (picture == null)
         {
            send(ex, 400, failure(30002, "Input is not an image (videos are not supported)"));
            return;
         }
         StringBuilder concepts = new StringBuilder();
         for (Map.Entry<String, Double> c : concepts(picture).entrySet())
         {
            String name = lang.equals("en") ? c.getKey() : NAMES.get(lang).get(c.getKey());
            concepts.append(concepts.length() == 0 ? "" : ",")
                    .append(String.format(Locale.ROOT, "{\"name\":\"%s\",\"value\":%.4f}", name, c.getValue()));
         }
         send(ex, 200, "{\"status\":{\"code\":10000,\"description\":\"Ok\"},\"outputs\":[{\"model\":{\"id\":\"general\"},"
                       + "\"data\":{\"concepts\":[" + concepts + "]}}]}");
      }
   }

   /** The concepts of the picture and their probabilities, most probable first. */
   private static Map<String, Double> concepts(BufferedImage picture)
   {
      int w = picture.getWidth();
      int h = picture.getHeight();
      int step = Math.max(1, (int) Math.sqrt((double) w * h / 250000));
      Map<String, Integer> counts = new LinkedHashMap<>();
      double luminance = 0;
      int samples = 0;
      float[] hsb = new float[3];
      for (int y = 0; y < h; y += step)
      {
         for (int x = 0; x < w; x += step)
         {
            int rgb = picture.getRGB(x, y);
            int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
            Color.RGBtoHSB(r, g, b, hsb);
            counts.merge(colorName(hsb), 1, Integer::sum);
            luminance += (0.2126 * r + 0.7152 * g + 0.0722 * b) / 255;
            samples++;
         }
      }
      List<Map.Entry<String, Double>> result = new ArrayList<>();
      for (Map.Entry<String, Integer> c : counts.entrySet())
      {
         double share = (double) c.getValue() / samples;
         if (share >= MIN_SHARE)
            result.add(Map.entry(c.getKey(), share));
      }
      luminance /= samples;
      result.add(luminance >= 0.5 ? Map.entry("bright", luminance) : Map.entry("dark", 1 - luminance));
      double ratio = (double) Math.abs(w - h) / Math.max(w, h);
      if (ratio < 0.05)
         result.add(Map.entry("square", 1 - ratio));
      else
         result.add(Map.entry(w > h ? "landscape" : "portrait", Math.min(1, 0.5 + ratio)));
      result.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
      Map<String, Double> sorted = new LinkedHashMap<>();
      for (Map.Entry<String, Double> c : result)
         sorted.put(c.getKey(), c.getValue());
      return sorted;
   }

   private static String colorName(float[] hsb)
   {
      float hue = hsb[0] * 360, saturation = hsb[1], brightness = hsb[2];
      if (brightness < 0.2)
         return "black";
      if (saturation < 0.15)
         return brightness > 0.85 ? "white" : "gray";
      if (hue < 15 || hue >= 345)
         return "red";
      if (hue < 45)
         return "orange";
      if (hue < 70)
         return "yellow";
      if (hue < 165)
         return "green";
      if (hue < 195)
         return "turquoise";
      if (hue < 260)
         return "blue";
      if (hue < 300)
         return "purple";
      return "pink";
   }

   private static String failure(int code, String description)
   {
      return "{\"status\":{\"code\":" + code + ",\"description\":\"" + description.replace("\"", "'") + "\"}}";
   }

   private static void send(HttpExchange ex, int status, String json) throws IOException
   {
      byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = ex.getResponseBody())
      {
         out.write(bytes);
      }
   }
}
