/*
 * Stand-in for the RTI usage agent: the local service that RTI_Events posts usage events to,
 * POST /usageinfo/<type> with a JSON body {"eventname", "eventcategory", "customvalue"}, where
 * <type> is trackevent, trackeventnumeric, trackeventcustomtextexpanded or trackeventcustomlist.
 * It records each event it accepts as {"type": <type>, "event": <body>}, appending it as one line
 * to the file given as second argument (or printing it), and answers GET /usageinfo with every
 * recorded event, or GET /usageinfo/<type> with those of one type, as a JSON array.
 *
 * Run: java stubs/RtiAgent.java [port] [file]   (listens on 127.0.0.1, port 19090 by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RtiAgent
{
   private static final Set<String> TYPES = Set.of("trackevent", "trackeventnumeric",
                                                   "trackeventcustomtextexpanded", "trackeventcustomlist");
   private static final String PREFIX = "/usageinfo";

   /** Each recorded event: its type and the line written for it. */
   private static final List<String[]> events = new ArrayList<>();
   private static String file;

   public static void main(String[] args) throws IOException
   {
      int port = (args.length > 0) ? Integer.parseInt(args[0]) : 19090;
      file = (args.length > 1) ? args[1] : null;
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext(PREFIX, RtiAgent::handle);
      server.start();
      System.out.println("RTI agent stand-in listening on 127.0.0.1:" + port);
   }

   private static void handle(HttpExchange ex) throws IOException
   {
      try (ex)
      {
         String path = ex.getRequestURI().getPath();
         String type = path.startsWith(PREFIX + "/") ? path.substring(PREFIX.length() + 1) : "";
         if (!type.isEmpty() && !TYPES.contains(type))
         {
            send(ex, 404, "unknown event type: " + type);
            return;
         }
         switch (ex.getRequestMethod())
         {
            case "POST":
               record(ex, type);
               break;
            case "GET":
               send(ex, 200, list(type));
               break;
            default:
               send(ex, 405, "method not allowed");
         }
      }
   }

   private static void record(HttpExchange ex, String type) throws IOException
   {
      String contentType = ex.getRequestHeaders().getFirst("Content-Type");
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
      if (type.isEmpty())
         send(ex, 404, "POST needs an event type");
      else if (contentType == null || !contentType.startsWith("application/json"))
         send(ex, 415, "expected application/json");
      else if (!body.startsWith("{") || !body.endsWith("}") || !body.contains("\"eventname\""))
         send(ex, 400, "expected a JSON event with an eventname");
      else
      {
         String line = "{\"type\":\"" + type + "\",\"event\":" + body + "}";
         synchronized (events)
         {
            events.add(new String[] {type, line});
            if (file == null)
               System.out.println(line);
            else
               try (PrintWriter out = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8, true)))
               {
                  out.println(line);
               }
         }
         send(ex, 200, "");
      }
   }

   private static String list(String type)
   {
      StringBuilder result = new StringBuilder("[");
      synchronized (events)
      {
         for (String[] e : events)
         {
            if (!type.isEmpty() && !type.equals(e[0]))
               continue;
            if (result.length() > 1)
               result.append(',');
            result.append(e[1]);
         }
      }
      return result.append(']').toString();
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
