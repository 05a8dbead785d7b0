/*
 * Stand-in for the FADEL rights-clearance service that the rights jobs (GetRightsAttributes,
 * GetRightsClearance, GetRightsClearanceDetails) ask, with the account stored by SetFadelAccount.
 * Every request needs basic authentication with the user name and password it was started with.
 * It keeps formats, territories and the rights recorded for assets (in memory), all given as
 * query parameters:
 *   POST /formats?id=&name=          POST /territories?id=&name=
 *   POST /rights?asset=&formatId=...&territoryId=...&startDate=&endDate=   (dates yyyy-MM-dd)
 *   GET  /formats, GET /territories  the recorded ones, [{"id","name"}]
 *   GET  /clearance?asset=...&formatId=&territoryId=&startDate=&endDate=
 *        {"<asset>": "available" | "notAvailable"}: available when one right of the asset covers
 *        the format, the territory and the whole period
 *   GET  /clearance/details?asset=&formatId=&territoryId=&startDate=&endDate=
 *        each right of the asset, [{"id","formats","territories","startDate","endDate","available"}]
 * An unknown format or territory, or a bad or reversed period, answers 400.
 *
 * Run: java stubs/Fadel.java [port] [user] [password]   (127.0.0.1:19091, fadel/fadel by default)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class Fadel
{
   record Right(int id, String asset, List<String> formats, List<String> territories, LocalDate start, LocalDate end)
   {
      boolean covers(String format, String territory, LocalDate from, LocalDate to)
      {
         return formats.contains(format) && territories.contains(territory) && !from.isBefore(start) && !to.isAfter(end);
      }
   }

   private static final Map<String, String> formats = new LinkedHashMap<>();
   private static final Map<String, String> territories = new LinkedHashMap<>();
   private static final List<Right> rights = new ArrayList<>();
   private static String authorization;

   public static void main(String[] args) throws IOException
   {
      int port = (args.length > 0) ? Integer.parseInt(args[0]) : 19091;
      String user = (args.length > 1) ? args[1] : "fadel";
      String password = (args.length > 2) ? args[2] : "fadel";
      authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", Fadel::handle);
      server.start();
      System.out.println("FADEL stand-in listening on 127.0.0.1:" + port);
   }

   /** A request that is answered with this status and message. */
   static class BadRequest extends Exception
   {
      final int status;

      BadRequest(String message)
      {
         this(400, message);
      }

      BadRequest(int status, String message)
      {
         super(message);
         this.status = status;
      }
   }

   private static void handle(HttpExchange ex) throws IOException
   {
      try (ex)
      {
         int status = 200;
         String body;
         try
         {
            if (!authorization.equals(ex.getRequestHeaders().getFirst("Authorization")))
               throw new BadRequest(401, "wrong user name or password");
            synchronized (rights)
            {
               body = answer(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(),
                             params(ex.getRequestURI().getRawQuery()));
            }
         }
         catch (BadRequest e)
         {
            status = e.status;
            body = e.getMessage();
         }
         send(ex, status, body);
      }
   }

   private static String answer(String request, Map<String, List<String>> params) throws BadRequest
   {
      switch (request)
      {
         case "GET /formats":
            return list(formats);
         case "GET /territories":
            return list(territories);
         case "POST /formats":
            formats.put(one(params, "id"), one(params, "name"));
            return "{}";
         case "POST /territories":
            territories.put(one(params, "id"), one(params, "name"));
            return "{}";
         case "POST /rights":
            return "{\"id\":" + record(params) + "}";
         case "GET /clearance":
            return clearance(params);
         case "GET /clearance/details":
            return details(params);
         default:
            throw new BadRequest(404, "no such call: " + request);
      }
   }

   private static int record(Map<String, List<String>> params) throws BadRequest
   {
      List<String> rightFormats = params.getOrDefault("formatId", List.of());
      List<String> rightTerritories = params.getOrDefault("territoryId", List.of());
      for (String f : rightFormats)
         known(formats, f, "format");
      for (String t : rightTerritories)
         known(territories, t, "territory");
      LocalDate[] period = period(params);
      Right right = new Right(rights.size() + 1, one(params, "asset"), rightFormats, rightTerritories, period[0], period[1]);
      rights.add(right);
      return right.id();
   }

   private static String clearance(Map<String, List<String>> params) throws BadRequest
   {
      String format = known(formats, one(params, "formatId"), "format");
      String territory = known(territories, one(params, "territoryId"), "territory");
      LocalDate[] period = period(params);
      List<String> assets = params.get("asset");
      if (assets == null)
         throw new BadRequest("asset is required");
      StringJoiner result = new StringJoiner(",", "{", "}");
      for (String asset : assets)
      {
         boolean available = false;
         for (Right r : rights)
            available |= r.asset().equals(asset) && r.covers(format, territory, period[0], period[1]);
         result.add(quote(asset) + ":" + quote(available ? "available" : "notAvailable"));
      }
      return result.toString();
   }

   private static String details(Map<String, List<String>> params) throws BadRequest
   {
      String asset = one(params, "asset");
      String format = known(formats, one(params, "formatId"), "format");
      String territory = known(territories, one(params, "territoryId"), "territory");
      LocalDate[] period = period(params);
      StringJoiner result = new StringJoiner(",", "[", "]");
      for (Right r : rights)
      {
         if (!r.asset().equals(asset))
            continue;
         result.add("{\"id\":" + r.id() + ",\"formats\":" + names(formats, r.formats()) + ",\"territories\":"
                    + names(territories, r.territories()) + ",\"startDate\":" + quote(r.start().toString())
                    + ",\"endDate\":" + quote(r.end().toString()) + ",\"available\":"
                    + r.covers(format, territory, period[0], period[1]) + "}");
      }
      return result.toString();
   }

   private static String known(Map<String, String> names, String id, String what) throws BadRequest
   {
      if (!names.containsKey(id))
         throw new BadRequest("unknown " + what + ": " + id);
      return id;
   }

   private static LocalDate[] period(Map<String, List<String>> params) throws BadRequest
   {
      try
      {
         LocalDate start = LocalDate.parse(one(params, "startDate"));
         LocalDate end = LocalDate.parse(one(params, "endDate"));
         if (end.isBefore(start))
            throw new BadRequest("endDate is before startDate");
         return new LocalDate[] {start, end};
      }
      catch (DateTimeParseException e)
      {
         throw new BadRequest("dates are yyyy-MM-dd: " + e.getParsedString());
      }
   }

   private static String one(Map<String, List<String>> params, String name) throws BadRequest
   {
      List<String> values = params.get(name);
      if (values == null || values.get(0).isEmpty())
         throw new BadRequest(name + " is required");
      return values.get(0);
   }

   private static Map<String, List<String>> params(String query)
   {
      Map<String, List<String>> result = new HashMap<>();
      if (query != null)
         for (String pair : query.split("&"))
         {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
         }
      return result;
   }

   private static String list(Map<String, String> names)
   {
      StringJoiner result = new StringJoiner(",", "[", "]");
      names.forEach((id, name) -> result.add("{\"id\":" + quote(id) + ",\"name\":" + quote(name) + "}"));
      return result.toString();
   }

   private static String names(Map<String, String> names, List<String> ids)
   {
      StringJoiner result = new StringJoiner(",", "[", "]");
      for (String id : ids)
         result.add(quote(names.get(id)));
      return result.toString();
   }

   private static String quote(String s)
   {
      StringBuilder result = new StringBuilder("\"");
      for (char c : s.toCharArray())
      {
         if (c == '"' || c == '\\')
            result.append('\\').append(c);
         else if (c < ' ')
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
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = ex.getResponseBody())
      {
         out.write(bytes);
      }
   }
}
