/*
 * Stand-in for the school's web service (WebServiceAndroid.asmx), which cannot be had here. A small
 * HTTP server that answers the calls the app makes from the data file stubs/school-data.json and
 * the request, keeps device ids and visits in memory, prints the OTP SMS it would send, and serves
 * the photo, banner and PDF files of stubs/files. The app reaches it through the JVM properties
 * http.proxyHost and http.proxyPort, so it sees proxy-form request lines.
 */
package schoolservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Construct it (which reads the whole data file and binds to a free loopback port), then call
 * start and later stop. Every request passes through handle, which routes by path. The public
 * collections are synchronized wrappers because the server's thread writes them while tests read
 * them.
 */
public class SchoolService {

    /**
     * These paths are relative, so they resolve against the working directory, which must be the
     * one that holds stubs.
     */
    public static final Path DATA = Paths.get("stubs", "school-data.json");
    public static final Path FILES = Paths.get("stubs", "files");

    /**
     * Parsed once and read again on every request, so changes made through data() apply to later
     * calls. Replies are built from deep copies, so changing a reply leaves the stored data as it
     * was.
     */
    private final JsonObject data;
    private final Path files;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    /** DeviceID recorded by UpdateDeviceIDwithOTP, by S_StudentId. */
    public final Map<String, String> deviceIds = Collections.synchronizedMap(new HashMap<>());
    /** The query of each App_Logvisiter2 call. */
    public final List<Map<String, String>> visits = Collections.synchronizedList(new ArrayList<>());
    /** The OTP last sent to each mobile number. */
    public final Map<String, String> otps = Collections.synchronizedMap(new HashMap<>());
    /** The path and query of every request. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public SchoolService(Path dataFile, Path filesDir) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        files = filesDir;
        // Port 0 lets the system pick any free port, and backlog 0 leaves the backlog at the
        // system default. The single "/" context matches every path.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public SchoolService() throws IOException {
        this(DATA, FILES);
    }

    /** Starts the server and points the JVM's HTTP proxy at it. */
    public SchoolService start() {
        server.start();
        // HttpURLConnection reads these properties for plain http URLs, so requests to any host
        // arrive here with absolute URIs. The port is only known after binding.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored data, which tests may change before the app asks. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        calls.add(path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        try {
            // The method name is everything after ".asmx/", so a path ending in
            // "WebServiceAndroid.asmx/A_SchoolYears" gives "A_SchoolYears".
            int asmx = path.indexOf(".asmx/");
            if (asmx >= 0) {
                String method = path.substring(asmx + 6);
                JsonObject reply = answer(method, query(uri.getRawQuery()), host(exchange));
                // answer returns null only in its default branch, so an unknown method gets 404
                // while a known method with unknown data still gets 200.
                if (reply == null) {
                    send(exchange, 404, "text/plain", "Unknown method".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.contains("/Schools/")) {
                String[] parts = path.split("/");
                // Only the last two path segments are used, as folder and file name.
                // "//Schools/portal.example//Staff/staff1.png" is served from
                // files/Staff/staff1.png; the empty segments made by the doubled slashes come
                // earlier and are ignored.
                Path file = files.resolve(parts[parts.length - 2]).resolve(parts[parts.length - 1]).normalize();
                // A name such as ".." that climbs out of files fails the startsWith test after
                // normalize and gets 404.
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    send(exchange, 200, contentType(file), Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String method, Map<String, String> q, String host) {
        JsonObject reply = new JsonObject();
        switch (method) {
            case "LoginAuthenticate": {
                String mobile = q.getOrDefault("Mobile", "");
                // A number with no students gets an empty OTP and no SingleLogin field.
                if (studentsOf(mobile, null).size() == 0) {
                    reply.addProperty("OTP", "");
                    return reply;
                }
                // 10000 + nextInt(90000) gives a value from 10000 to 99999, so the OTP always has
                // five digits.
                String otp = String.valueOf(10000 + random.nextInt(90000));
                otps.put(mobile, otp);
                System.out.println("SMS to " + mobile + ": " + otp + " is your OTP to sign in to the school app.");
                reply.addProperty("OTP", otp);
                JsonObject login = data.getAsJsonObject("mobiles").getAsJsonObject(mobile);
                // SingleLogin is "0" when the number has no entry under mobiles or the entry has
                // no SingleLogin key.
                reply.addProperty("SingleLogin", login != null && login.has("SingleLogin") ? login.get("SingleLogin").getAsString() : "0");
                return reply;
            }
            case "UpdateDeviceIDwithOTP": {
                // The DeviceID is stored for every student of the number, across all years; Status
                // is "1" if there was at least one.
                JsonArray students = studentsOf(q.getOrDefault("Mobile", ""), null);
                for (JsonElement student : students) {
                    deviceIds.put(text(student, "S_StudentId"), q.getOrDefault("DeviceID", ""));
                }
                reply.addProperty("Status", students.size() > 0 ? "1" : "0");
                return reply;
            }
            case "A_SchoolYears":
                reply.add("Years", data.get("years").deepCopy());
                return reply;
            case "GetStudent_Profile1": {
                JsonArray list = new JsonArray();
                // A missing YearID parameter becomes "", which matches only students whose YearID
                // is empty or absent.
                for (JsonElement student : studentsOf(q.getOrDefault("Mobile", ""), q.getOrDefault("YearID", ""))) {
                    JsonObject row = student.getAsJsonObject().deepCopy();
                    row.remove("YearID");
                    row.remove("settings");
                    String deviceId = deviceIds.get(text(student, "S_StudentId"));
                    // A DeviceID recorded by UpdateDeviceIDwithOTP takes the place of the one in
                    // the data file.
                    row.addProperty("DeviceID", deviceId != null ? deviceId : text(student, "DeviceID"));
                    list.add(row);
                }
                reply.add("DisplayList", list);
                return reply;
            }
            case "App_Logvisiter2": {
                // The app sends the profile's Id under StudentId
                boolean known = find("Id", q.getOrDefault("StudentId", "")) != null;
                if (known) {
                    visits.add(q);
                }
                reply.addProperty("Status", known ? "1" : "0");
                return reply;
            }
            case "setting_Result": {
                JsonObject student = find("S_StudentId", q.getOrDefault("Studentid", ""));
                // The settings object itself is the whole reply. An unknown student, or one
                // without settings, gets an empty object with status 200.
                return student != null && student.has("settings") ? student.getAsJsonObject("settings").deepCopy() : reply;
            }
            case "UserDisplay_Banner_ParentsApp": {
                JsonArray banners = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("banners")) {
                    JsonObject banner = element.getAsJsonObject().deepCopy();
                    banner.addProperty("Image", "http://" + host + "//Schools/" + host + "//Banner/" + text(element, "Image"));
                    banners.add(banner);
                }
                reply.add("Banner", banners);
                return reply;
            }
            default:
                return null;
        }
    }

    /** The students of a mobile number, in one year or (yearId null) in all. */
    private JsonArray studentsOf(String mobile, String yearId) {
        JsonArray found = new JsonArray();
        for (JsonElement student : data.getAsJsonArray("students")) {
            // text returns "" for a missing key, so a student without a mobile matches an empty
            // Mobile query.
            if (text(student, "mobile").equals(mobile) && (yearId == null || text(student, "YearID").equals(yearId))) {
                found.add(student);
            }
        }
        return found;
    }

    /**
     * Returns the first student in file order whose key equals the value, or null if there is
     * none.
     */
    private JsonObject find(String key, String value) {
        for (JsonElement student : data.getAsJsonArray("students")) {
            if (text(student, key).equals(value)) {
                return student.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        // A missing key and a JSON null both become "", so comparisons never meet null.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        // A proxy-form request line carries the host in its URI. Otherwise the Host header is
        // used, and that may include a port.
        return host != null ? host : exchange.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery == null) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A pair with no "=" maps to "". A repeated key keeps its last value, and URLDecoder
            // also turns "+" into a space.
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase();
        // Only .pdf and .png get their own types; every other file is sent as octet-stream.
        return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // For HttpServer a length of 0 means chunked output of any length, so an empty file is
        // still sent with chunked encoding. Closing the body stream ends the exchange.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
