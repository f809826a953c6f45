// Stand-in for the Chattable API server (the app's own backend, which can't be had). A plain JDK
// HTTP server on loopback that answers every call of com.telnetro.chattable.comm.ChattableApiImpl,
// with its state in memory, loaded at start from apistandin/seed.json (class path, or the file
// stubs/apistandin/seed.json under the working directory).
// Start: java -cp <classes>:<android-all jar (org.json)> apistandin.ApiServer <port>
// In-process: ApiServer.start(0).getPort() ... stop().
package apistandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final Map<Long, JSONObject> countries = new LinkedHashMap<>();
    private final Map<Long, JSONObject> cities = new LinkedHashMap<>();
    private final Map<Long, JSONObject> restaurants = new LinkedHashMap<>();
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> platformProfiles = new HashMap<>();
    private final JSONObject linkedInCodes;
    private final List<JSONObject> checkIns = new ArrayList<>();
    private final List<JSONObject> reservations = new ArrayList<>();
    private long nextId = 1;

    public static void main(String[] args) throws Exception {
        ApiServer apiServer = start(Integer.parseInt(args[0]));
        System.out.println("Chattable API stand-in listening on http://127.0.0.1:" + apiServer.getPort() + "/");
    }

    /** Port 0 takes any free port; getPort tells which. */
    public static ApiServer start(int port) throws IOException, JSONException {
        return new ApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private ApiServer(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(readSeed());
        putById(countries, seed.getJSONArray("countries"));
        putById(cities, seed.getJSONArray("cities"));
        putById(restaurants, seed.getJSONArray("restaurants"));
        putById(users, seed.getJSONArray("users"));
        JSONArray profiles = seed.getJSONArray("platformProfiles");
        for (int i = 0; i < profiles.length(); i++) {
            platformProfiles.put(profiles.getJSONObject(i).getString("platformToken"), profiles.getJSONObject(i));
        }
        linkedInCodes = seed.getJSONObject("linkedInCodes");
        nextId = 100;
        JSONArray seedCheckIns = seed.getJSONArray("checkIns");
        for (int i = 0; i < seedCheckIns.length(); i++) {
            checkIns.add(seedCheckIns.getJSONObject(i).put("id", nextId++));
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JSONArray seedReservations = seed.getJSONArray("reservations");
        for (int i = 0; i < seedReservations.length(); i++) {
            JSONObject reservation = seedReservations.getJSONObject(i);
            LocalDateTime date = today.plusDays(reservation.getInt("dayOffset")).atTime(LocalTime.parse(reservation.getString("time")));
            reservations.add(reservation.put("id", nextId++).put("date", DATE_FORMAT.format(date)));
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apistandin/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs/apistandin/seed.json")), StandardCharsets.UTF_8);
    }

    private static void putById(Map<Long, JSONObject> map, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            map.put(array.getJSONObject(i).getLong("id"), array.getJSONObject(i));
        }
    }

    /** An error answer: {"error": {"code", "key", "context", "details"}} with an HTTP 4xx status. */
    private static class ApiException extends Exception {
        final int status;
        final JSONObject error = new JSONObject();

        ApiException(int status, int code, String key) throws JSONException {
            super(key);
            this.status = status;
            error.put("code", code).put("key", key).put("context", new JSONObject()).put("details", new JSONObject());
        }

        ApiException detail(String name, Object value) throws JSONException {
            error.getJSONObject("details").put(name, value);
            return this;
        }

        ApiException context(String name, Object value) throws JSONException {
            error.getJSONObject("context").put(name, value);
            return this;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Object result = route(exchange.getRequestMethod(), path.split("/"), params);
            if (result instanceof byte[]) {
                type = "image/png";
                body = (byte[]) result;
            } else {
                body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiException e) {
            status = e.status;
            body = ("{\"error\": " + e.error + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"error\": {\"code\": 0, \"key\": \"SERVER_ERROR\"}}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Query string parameters, plus the form body of POST and PUT. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addParams(params, exchange.getRequestURI().getRawQuery());
        addParams(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return params;
    }

    private static void addParams(Map<String, String> params, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Object route(String method, String[] path, Map<String, String> params) throws Exception {
        // The id in restaurants/{id}, reservations/{id}[/cancel] and images/{photo} becomes {}.
        String[] shape = path.clone();
        if (shape.length > 1 && Arrays.asList("restaurants", "reservations", "images").contains(shape[0])) {
            shape[1] = "{}";
        }
        String call = method + " " + String.join(" ", shape);
        switch (call) {
            case "GET restaurants":
                return listRestaurants();
            case "GET restaurants {}":
                return data(restaurantJson(restaurant(path[1])));
            case "POST checkins":
                return checkIn(user(params), restaurant(required(params, "restaurant_id")));
            case "POST checkout":
                return checkOut(user(params), restaurant(required(params, "restaurant_id")));
            case "GET user checkins":
                return userCheckIns(user(params));
            case "GET reservations":
                return userReservations(user(params));
            case "POST reservations":
                return createReservation(user(params), restaurant(required(params, "restaurant_id")), params);
            case "PUT reservations {}":
                return updateReservation(user(params), path[1], params);
            case "POST reservations {} cancel":
                return cancelReservation(user(params), path[1]);
            case "POST login facebook":
            case "POST login linkedin":
                return signIn(required(params, "access_token"));
            case "POST linkedin accessToken":
                return linkedInAccessToken(required(params, "code"));
            case "GET countries":
                return countries();
            case "POST profile":
                return completeProfile(params);
            case "GET images {}":
                return image(path[1], params);
            default:
                throw new ApiException(404, 0, "NOT_FOUND").detail("call", method + " /" + String.join("/", path));
        }
    }

    // ---- lookups ----

    private static String required(Map<String, String> params, String name) throws JSONException, ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(400, 900, "MISSING_PARAMETER").detail("parameter", name);
        }
        return value;
    }

    private JSONObject user(Map<String, String> params) throws JSONException, ApiException {
        String token = required(params, "token");
        for (JSONObject user : users.values()) {
            if (token.equals(user.optString("token", null))) return user;
        }
        throw new ApiException(401, 401, "INVALID_TOKEN");
    }

    private JSONObject restaurant(String id) throws JSONException, ApiException {
        JSONObject restaurant = null;
        try {
            restaurant = restaurants.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // not a restaurant id: not found below
        }
        if (restaurant == null) {
            throw new ApiException(404, 100, "RESTAURANT_NOT_FOUND").detail("restaurant_id", id);
        }
        return restaurant;
    }

    private static JSONObject data(Object data) throws JSONException {
        return new JSONObject().put("data", data);
    }

    private static JSONObject items(JSONArray items) throws JSONException {
        return data(new JSONObject().put("items", items));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.UTC);
    }

    private static boolean upcoming(JSONObject reservation) throws JSONException {
        return LocalDateTime.parse(reservation.getString("date"), DATE_FORMAT).isAfter(now());
    }

    // ---- JSON shapes the app's parsers read ----

    private JSONObject countryJson(long countryId) throws JSONException {
        JSONObject country = countries.get(countryId);
        return new JSONObject().put("id", countryId).put("code", country.getString("code")).put("name", country.getString("name"));
    }

    private String cityName(JSONObject user) throws JSONException {
        return user.has("city") ? cities.get(user.getLong("city")).getString("name") : null;
    }

    /** The user of a check-in or reservation (Person.fromJson). */
    private JSONObject personJson(long userId) throws JSONException {
        JSONObject user = users.get(userId);
        return new JSONObject().put("id", userId)
                .put("name", user.getString("name") + " " + user.getString("surname"))
                .put("city", cityName(user))
                .put("country", countryJson(user.getLong("country")));
    }

    /** The signed-in user with its API token (User.fromJson). */
    private JSONObject signInJson(JSONObject user) throws JSONException {
        return data(new JSONObject().put("token", user.getString("token"))
                .put("user", new JSONObject().put("id", user.getLong("id"))
                        .put("name", user.getString("name"))
                        .put("surname", user.getString("surname"))
                        .put("city", cityName(user))
                        .put("phone_number", user.optString("phone", null))
                        .put("country", countryJson(user.getLong("country")))));
    }

    private static int weekday(LocalDate date) {
        return date.getDayOfWeek().getValue() % 7;
    }

    private static boolean opensOn(JSONObject restaurant, int weekday) throws JSONException {
        JSONArray closedDays = restaurant.getJSONArray("closedDays");
        for (int i = 0; i < closedDays.length(); i++) {
            if (closedDays.getInt(i) == weekday) return false;
        }
        return true;
    }

    /** The half hours from opening until one hour before closing; none on a closed day. */
    private static List<String> bookableHours(JSONObject restaurant, int weekday) throws JSONException {
        List<String> hours = new ArrayList<>();
        if (opensOn(restaurant, weekday)) {
            LocalTime last = LocalTime.parse(restaurant.getJSONArray("open").getString(1)).minusHours(1);
            for (LocalTime time = LocalTime.parse(restaurant.getJSONArray("open").getString(0)); !time.isAfter(last); time = time.plusMinutes(30)) {
                hours.add(time.toString());
            }
        }
        return hours;
    }

    private JSONObject restaurantJson(JSONObject restaurant) throws JSONException {
        long id = restaurant.getLong("id");
        JSONObject city = cities.get(restaurant.getLong("city"));
        JSONObject json = new JSONObject().put("id", id)
                .put("name", restaurant.getString("name"))
                .put("description", restaurant.getString("description"))
                .put("latitude", restaurant.getDouble("latitude"))
                .put("longitude", restaurant.getDouble("longitude"))
                .put("street", restaurant.getString("street"))
                .put("phone_number", restaurant.getString("phone"))
                .put("tripadvisor_url", restaurant.getString("tripAdvisorUrl"))
                .put("city", new JSONObject().put("id", city.getLong("id")).put("name", city.getString("name")))
                .put("country", countryJson(city.getLong("country")))
                .put("images", restaurant.getJSONArray("photos"))
                .put("primary_rank", restaurant.getInt("primaryRank"))
                .put("secondary_rank", restaurant.getInt("secondaryRank"));

        JSONArray checkInsJson = new JSONArray();
        for (JSONObject checkIn : checkIns) {
            if (checkIn.getLong("restaurant") == id) {
                checkInsJson.put(new JSONObject().put("id", checkIn.getLong("id")).put("user", personJson(checkIn.getLong("user"))));
            }
        }
        JSONArray reservationsJson = new JSONArray();
        List<JSONObject> byDate = new ArrayList<>(reservations);
        byDate.sort(Comparator.comparing(reservation -> reservation.optString("date"))); // "yyyy-MM-dd HH:mm:ss"
        for (JSONObject reservation : byDate) {
            if (reservation.getLong("restaurant") == id && upcoming(reservation)) {
                reservationsJson.put(new JSONObject().put("id", reservation.getLong("id"))
                        .put("date", new JSONObject().put("date", reservation.getString("date")))
                        .put("user", personJson(reservation.getLong("user"))));
            }
        }

        JSONArray openingHours = new JSONArray();
        JSONArray availableHours = new JSONArray();
        for (int day = 0; day < 7; day++) {
            if (opensOn(restaurant, day)) {
                openingHours.put(new JSONObject().put("day", day)
                        .put("opens_at", restaurant.getJSONArray("open").getString(0))
                        .put("closes_at", restaurant.getJSONArray("open").getString(1)));
            }
            availableHours.put(new JSONObject().put("weekday", day).put("hours", new JSONArray(bookableHours(restaurant, day))));
        }
        LocalDateTime now = now();
        JSONArray hoursToday = new JSONArray();
        for (String hour : bookableHours(restaurant, weekday(now.toLocalDate()))) {
            if (LocalTime.parse(hour).isAfter(now.toLocalTime())) hoursToday.put(hour);
        }

        return json.put("check_ins_count", checkInsJson.length())
                .put("reservations_count", reservationsJson.length())
                .put("available_reservations", Math.max(0, restaurant.getInt("maxReservations") - reservationsJson.length()))
                .put("opening_hours", openingHours)
                .put("available_hours", availableHours)
                .put("available_hours_today", new JSONObject().put("weekday", weekday(now.toLocalDate())).put("hours", hoursToday))
                .put("check_ins", checkInsJson)
                .put("reservations", reservationsJson);
    }

    // ---- calls ----

    private JSONObject listRestaurants() throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject restaurant : restaurants.values()) {
            items.put(restaurantJson(restaurant));
        }
        return items(items);
    }

    private JSONObject findCheckIn(JSONObject user, JSONObject restaurant) throws JSONException {
        for (JSONObject checkIn : checkIns) {
            if (checkIn.getLong("user") == user.getLong("id") && checkIn.getLong("restaurant") == restaurant.getLong("id")) {
                return checkIn;
            }
        }
        return null;
    }

    private JSONObject checkIn(JSONObject user, JSONObject restaurant) throws JSONException, ApiException {
        if (findCheckIn(user, restaurant) != null) {
            throw new ApiException(409, 201, "ALREADY_CHECKED_IN").detail("restaurant_id", restaurant.getLong("id"));
        }
        JSONObject checkIn = new JSONObject().put("id", nextId++).put("restaurant", restaurant.getLong("id")).put("user", user.getLong("id"));
        checkIns.add(checkIn);
        return data(new JSONObject().put("id", checkIn.getLong("id")));
    }

    private JSONObject checkOut(JSONObject user, JSONObject restaurant) throws JSONException, ApiException {
        JSONObject checkIn = findCheckIn(user, restaurant);
        if (checkIn == null) {
            throw new ApiException(404, 200, "CHECKIN_NOT_FOUND").detail("restaurant_id", restaurant.getLong("id"));
        }
        checkIns.remove(checkIn);
        return data(new JSONObject());
    }

    private JSONObject userCheckIns(JSONObject user) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject checkIn : checkIns) {
            if (checkIn.getLong("user") == user.getLong("id")) {
                items.put(new JSONObject().put("id", checkIn.getLong("id"))
                        .put("restaurant", restaurantJson(restaurants.get(checkIn.getLong("restaurant")))));
            }
        }
        return items(items);
    }

    private JSONObject userReservations(JSONObject user) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject reservation : reservations) {
            if (reservation.getLong("user") == user.getLong("id") && upcoming(reservation)) {
                items.put(new JSONObject().put("id", reservation.getLong("id"))
                        .put("date", new JSONObject().put("date", reservation.getString("date")))
                        .put("restaurant", restaurantJson(restaurants.get(reservation.getLong("restaurant")))));
            }
        }
        return items(items);
    }

    /**
     * Checks the asked date, time and phone for a reservation of user at restaurant (other than
     * the one being changed) and returns the date in the stored pattern.
     */
    private String reservationDate(JSONObject user, JSONObject restaurant, Map<String, String> params, JSONObject changed) throws JSONException, ApiException {
        String year = required(params, "year");
        String month = required(params, "month");
        String day = required(params, "day");
        String time = required(params, "time");
        String phone = required(params, "message");
        LocalDateTime date;
        try {
            date = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month) + 1, Integer.parseInt(day)).atTime(LocalTime.parse(time));
        } catch (RuntimeException e) {
            throw new ApiException(400, 901, "INVALID_FORMAT").detail("reason", e.getMessage());
        }
        if (!phone.replaceAll("[\\s().-]", "").matches("\\+?[0-9]{6,15}")) {
            throw new ApiException(400, 904, "INVALID_PHONE").detail("phone", phone);
        }
        if (!date.isAfter(now())) {
            throw new ApiException(400, 902, "DATE_NOT_IN_FUTURE").detail("date", DATE_FORMAT.format(date));
        }
        if (!bookableHours(restaurant, weekday(date.toLocalDate())).contains(date.toLocalTime().toString())) {
            throw new ApiException(400, 304, "RESTAURANT_CLOSED").detail("date", DATE_FORMAT.format(date));
        }
        for (JSONObject reservation : reservations) {
            if (reservation != changed && reservation.getLong("user") == user.getLong("id")
                    && reservation.getLong("restaurant") == restaurant.getLong("id")
                    && reservation.getString("date").startsWith(date.toLocalDate().toString())) {
                throw new ApiException(409, 300, "ALREADY_RESERVED").detail("reservation_id", reservation.getLong("id"));
            }
        }
        return DATE_FORMAT.format(date);
    }

    private JSONObject createReservation(JSONObject user, JSONObject restaurant, Map<String, String> params) throws JSONException, ApiException {
        String date = reservationDate(user, restaurant, params, null);
        JSONObject reservation = new JSONObject().put("id", nextId++).put("restaurant", restaurant.getLong("id"))
                .put("user", user.getLong("id")).put("date", date).put("phone", params.get("message"));
        reservations.add(reservation);
        user.put("phone", params.get("message"));
        return data(new JSONObject().put("id", reservation.getLong("id")));
    }

    private JSONObject ownReservation(JSONObject user, String id) throws JSONException, ApiException {
        for (JSONObject reservation : reservations) {
            if (String.valueOf(reservation.getLong("id")).equals(id)) {
                if (reservation.getLong("user") != user.getLong("id")) {
                    throw new ApiException(403, 303, "RESERVATION_NOT_YOURS").detail("reservation_id", id);
                }
                return reservation;
            }
        }
        throw new ApiException(404, 302, "RESERVATION_NOT_FOUND").detail("reservation_id", id);
    }

    private JSONObject updateReservation(JSONObject user, String id, Map<String, String> params) throws JSONException, ApiException {
        JSONObject reservation = ownReservation(user, id);
        String date = reservationDate(user, restaurants.get(reservation.getLong("restaurant")), params, reservation);
        reservation.put("date", date).put("phone", params.get("message"));
        user.put("phone", params.get("message"));
        return data(new JSONObject().put("id", reservation.getLong("id")));
    }

    private JSONObject cancelReservation(JSONObject user, String id) throws JSONException, ApiException {
        reservations.remove(ownReservation(user, id));
        return data(new JSONObject());
    }

    private JSONObject userByPlatformToken(String platformToken) throws JSONException {
        for (JSONObject user : users.values()) {
            JSONArray tokens = user.optJSONArray("platformTokens");
            for (int i = 0; tokens != null && i < tokens.length(); i++) {
                if (platformToken.equals(tokens.getString(i))) return user;
            }
        }
        return null;
    }

    private static JSONObject input(String locationName, String email, String name, String surname, String platformToken) throws JSONException {
        return new JSONObject().put("locationName", locationName).put("email", email)
                .put("name", name).put("surname", surname).put("platformToken", platformToken);
    }

    /** A Facebook or LinkedIn access token: its user, or PROFILE_INCOMPLETE with what is known. */
    private JSONObject signIn(String platformToken) throws JSONException, ApiException {
        JSONObject user = userByPlatformToken(platformToken);
        if (user != null) {
            return signInJson(user);
        }
        JSONObject profile = platformProfiles.get(platformToken);
        JSONObject input = profile == null ? input("", "", "", "", platformToken)
                : input(profile.getString("locationName"), profile.getString("email"), profile.getString("name"), profile.getString("surname"), platformToken);
        throw new ApiException(403, 400, "PROFILE_INCOMPLETE").context("input", input);
    }

    private JSONObject linkedInAccessToken(String code) throws JSONException, ApiException {
        if (!linkedInCodes.has(code)) {
            throw new ApiException(401, 401, "INVALID_CODE").detail("code", code);
        }
        return new JSONObject().put("access_token", linkedInCodes.getString(code));
    }

    private JSONObject countries() throws JSONException {
        JSONArray items = new JSONArray();
        for (long id : countries.keySet()) {
            items.put(countryJson(id));
        }
        return items(items);
    }

    /** Creates (or updates) the user of a platform token; location is "City, Country" or "City". */
    private JSONObject completeProfile(Map<String, String> params) throws JSONException, ApiException {
        String platformToken = required(params, "platform_token");
        String location = required(params, "location");
        String email = required(params, "email");
        String name = required(params, "name");
        String surname = required(params, "surname");

        String[] parts = location.split(",");
        JSONObject city = null;
        for (JSONObject candidate : cities.values()) {
            JSONObject country = countries.get(candidate.getLong("country"));
            if (candidate.getString("name").equalsIgnoreCase(parts[0].trim())
                    && (parts.length == 1 || country.getString("name").equalsIgnoreCase(parts[1].trim())
                    || country.getString("code").equalsIgnoreCase(parts[1].trim()))) {
                city = candidate;
            }
        }
        if (city == null) {
            throw new ApiException(422, 402, "PROFILE_INCOMPLETE").detail("reason", "location not found")
                    .context("input", input(location, email, name, surname, platformToken));
        }

        JSONObject user = userByPlatformToken(platformToken);
        if (user == null) {
            long id = nextId++;
            user = new JSONObject().put("id", id).put("token", "tok-" + UUID.randomUUID())
                    .put("platformTokens", new JSONArray().put(platformToken));
            users.put(id, user);
            platformProfiles.remove(platformToken);
        }
        user.put("name", name).put("surname", surname).put("email", email)
                .put("city", city.getLong("id")).put("country", city.getLong("country"));
        return signInJson(user);
    }

    /** A plain PNG of the asked size in a colour of its own per photo. */
    private byte[] image(String photo, Map<String, String> params) throws JSONException, ApiException, IOException {
        boolean known = false;
        for (JSONObject restaurant : restaurants.values()) {
            JSONArray photos = restaurant.getJSONArray("photos");
            for (int i = 0; i < photos.length(); i++) {
                known |= photos.getString(i).equals(photo);
            }
        }
        if (!known) {
            throw new ApiException(404, 500, "IMAGE_NOT_FOUND").detail("photo", photo);
        }
        int width;
        int height;
        try {
            width = Integer.parseInt(required(params, "width"));
            height = Integer.parseInt(required(params, "height"));
        } catch (NumberFormatException e) {
            throw new ApiException(400, 901, "INVALID_FORMAT").detail("reason", e.getMessage());
        }
        if (width <= 0 || height <= 0) {
            throw new ApiException(400, 501, "ZERO_DIMENSIONS").detail("width", width).detail("height", height);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0x404040 | (photo.hashCode() & 0xbfbfbf));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
