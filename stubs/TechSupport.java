/*
 * Stand-in for technical support's diagnostic data service, which the admin API
 * (PortfolioAdminFacade.sendDiagnosticInfo) sends a zip of the server's logs to:
 * POST /diagnostic-data?account=<account>&contact=<contact>&ticket=<ticket number> with the zip as
 * body (Content-Type application/zip). It checks that the body is a zip holding at least one
 * file, stores it as <folder>/<n>.zip beside <n>.properties (account, contact, ticket and the
 * names of the files in the zip), and answers {"id": <n>}. GET /diagnostic-data answers every
 * submission stored as a JSON array of {"id", "account", "contact", "ticket", "files": [...]}.
 *
 * Run: java stubs/TechSupport.java [port] [folder]   (127.0.0.1, port 19092 and folder
 * techsupport by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TechSupport
{
   private static final String PATH = "/diagnostic-data";
   private static File folder;

   public static void main(String[] args) throws IOException
   {
      int port = (args.length > 0) ? Integer.parseInt(args[0]) : 19092;
      folder = new File((args.length > 1) ? args[1] : "techsupport");
      folder.mkdirs();
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext(PATH, TechSupport::handle);
      server.start();
      System.out.println("Technical support stand-in listening on 127.0.0.1:" + port + ", storing in " + folder);
   }

   private static void handle(HttpExchange ex) throws IOException
   {
      try (ex)
      {
         if (!ex.getRequestURI().getPath().equals(PATH))
            send(ex, 404, "not found");
         else if (ex.getRequestMethod().equals("POST"))
            receive(ex);
         else if (ex.getRequestMethod().equals("GET"))
            send(ex, 200, list());
         else
            send(ex, 405, "method not allowed");
      }
   }

   private static synchronized void receive(HttpExchange ex) throws IOException
   {
      Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
      String contentType = ex.getRequestHeaders().getFirst("Content-Type");
      byte[] zip = ex.getRequestBody().readAllBytes();
      if (contentType == null || !contentType.startsWith("application/zip"))
      {
         send(ex, 415, "expected application/zip");
         return;
      }
      if (isBlank(query.get("account")) || isBlank(query.get("ticket")))
      {
         send(ex, 400, "account and ticket are required");
         return;
      }
      List<String> files = new ArrayList<>();
      try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)))
      {
         for (ZipEntry entry; (entry = in.getNextEntry()) != null; )
         {
            if (!entry.isDirectory())
               files.add(entry.getName());
         }
      }
      catch (IOException e)
      {
         send(ex, 400, "not a zip: " + e.getMessage());
         return;
      }
      if (files.isEmpty())
      {
         send(ex, 400, "the zip holds no files");
         return;
      }
      int id = 1;
      while (new File(folder, id + ".zip").exists())
         id++;
      Files.write(new File(folder, id + ".zip").toPath(), zip);
      Properties record = new Properties();
      record.setProperty("account", query.get("account"));
      record.setProperty("contact", query.getOrDefault("contact", ""));
      record.setProperty("ticket", query.get("ticket"));
      record.setProperty("files", String.join("\n", files));
      try (OutputStream out = new FileOutputStream(new File(folder, id + ".properties")))
      {
         record.store(out, null);
      }
      send(ex, 200, "{\"id\":" + id + "}");
   }

   private static synchronized String list() throws IOException
   {
      StringBuilder result = new StringBuilder("[");
      for (int id = 1; new File(folder, id + ".properties").exists(); id++)
      {
         Properties record = new Properties();
         try (InputStream in = new FileInputStream(new File(folder, id + ".properties")))
         {
            record.load(in);
         }
         if (result.length() > 1)
            result.append(',');
         result.append("{\"id\":").append(id);
         for (String key : new String[] {"account", "contact", "ticket"})
            result.append(",\"").append(key).append("\":").append(quote(record.getProperty(key)));
         result.append(",\"files\":[");
         String[] files = record.getProperty("files").split("\n");
         for (int i = 0; i < files.length; i++)
            result.append(i > 0 ? "," : "").append(quote(files[i]));
         result.append("]}");
      }
      return result.append(']').toString();
   }

   private static Map<String, String> parseQuery(String rawQuery)
   {
      Map<String, String> result = new HashMap<>();
      if (rawQuery == null)
         return result;
      for (String pair : rawQuery.split("&"))
      {
         int eq = pair.indexOf('=');
         if (eq > 0)
            result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                       URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
      return result;
   }

   private static boolean isBlank(String value)
   {
      return value == null || value.isBlank();
   }

   private static String quote(String value)
   {
      StringBuilder result = new StringBuilder("\"");
      for (char c : value.toCharArray())
      {
         if (c == '"' || c == '\\')
            result.append('\\').append(c);
         else if (c < 0x20)
            result.append(String.format("\\u%04x", (int) c));
         else
            result.append(c);
      }
      return result.append('"').toString();
   }

   private static void send(HttpExchange ex, int status, String body) throws IOException
   {
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
      ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      if (bytes.length > 0)
         try (OutputStream out = ex.getResponseBody())
         {
            out.write(bytes);
         }
   }
}
