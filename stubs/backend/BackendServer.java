/**
 * Stand-in for the app's backend (the REST API under /api/v1 that Api.kt calls), which can't be had
 * here: a small in-memory server on the JDK's HttpServer, seeded from a JSON file (users with their
 * tokens, medical skills and specializations, defibrillators) and the shared address list
 * (stubs/addresses.json), serving every endpoint of AlertsApi, AuthApi, UserApi, VerificationApi,
 * DefibrillatorApi and ResourcesApi, plus the uploaded photos under /photos/. Errors carry the body
 * SaveLifeBackendException reads; SMS codes are printed to the log.
 */
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {

    private static final double EARTH_RADIUS_METRES = 6371008.8;
    private static final double WALKING_METRES_PER_MINUTE = 5000.0 / 60;
    private static final double CARRIER_RADIUS_METRES = 1000;
    private static final double ADDRESS_RADIUS_METRES = 300;
    private static final String ASSIGNED = "user.assigned", ACCEPTED = "user.accepted",
            AT_DEFIBRILLATOR = "user.arrived_to_defibrillator", AT_ALERT = "user.arrived_to_alert";

    static final class Loc {
        double latitude, longitude;

        Loc(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static final class Place { String address; double latitude, longitude; }

    static final class Skill { String key, name; boolean requiresSpecialization; }

    static final class Specialization { String key, name; }

    static final class User {
        String token, id, firstName, lastName, birthday, postCode, phoneNumber, email, skillLevel,
                specialization, diploma, password, pushToken;
        boolean active;
        Loc position;
    }

    static final class Defibrillator {
        int id;
        String institutionName, additionalInfo, address, phoneNumber;
        List<String> photos = new ArrayList<>();
        Loc location;
    }

    static final class Alert {
        int alertId;
        Integer defibrillatorId;
        String type;
        Loc location;
        String address;
        int timeToGet, distance;
        String status, additionalInfo;
        transient User user;
        /** The victim's place; a carrier's alert shows its defibrillator's until it is picked up. */
        transient Loc scene;
        transient String sceneAddress;
    }

    static final class Seed {
        String addresses;
        List<Skill> medicalSkills;
        List<Specialization> medicalSpecializations;
        List<User> users;
        List<Defibrillator> defibrillators;
    }

    private static final class Photo {
        final String type;
        final byte[] bytes;

        Photo(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An error answered with the body {message, code, type, details:[{message, property, code}]}. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String code, String type, String message, List<Map<String, String>> details) {
            super(message);
            this.status = status;
            body.addProperty("message", message);
            body.addProperty("code", code);
            body.addProperty("type", type);
            body.add("details", new Gson().toJsonTree(details));
        }
    }

    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final List<Place> addresses;
    private final List<Skill> skills;
    private final List<Specialization> specializations;
    private final List<User> users;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Defibrillator> defibrillators = new LinkedHashMap<>();
    private final Map<Integer, Alert> alerts = new LinkedHashMap<>();
    private final Map<String, Photo> photos = new HashMap<>();
    /** SMS codes by purpose: "activate:<user id>", "update:<user id>", "reset:<user id>". */
    private final Map<String, String> codes = new HashMap<>();
    private final HttpServer server;
    private int nextDefibrillatorId = 1, nextAlertId = 1, nextPhoto = 1;

    private BackendServer(int port, Path seedPath) throws IOException {
        Seed seed = gson.fromJson(Files.readString(seedPath), Seed.class);
        Path addressFile = seedPath.toAbsolutePath().getParent().resolve(seed.addresses);
        addresses = Arrays.asList(gson.fromJson(Files.readString(addressFile), Place[].class));
        skills = seed.medicalSkills;
        specializations = seed.medicalSpecializations;
        users = seed.users;
        for (User user : users) {
            if (user.token != null) tokens.put(user.token, user);
        }
        for (Defibrillator defibrillator : seed.defibrillators) {
            defibrillator.location = geocode(defibrillator.address);
            if (defibrillator.id == 0) defibrillator.id = nextDefibrillatorId;
            nextDefibrillatorId = Math.max(nextDefibrillatorId, defibrillator.id + 1);
            defibrillators.put(defibrillator.id, defibrillator);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0: a free one) with the state read from the seed file. */
    public static BackendServer start(int port, Path seed) {
        try {
            return new BackendServer(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        BackendServer server = start(port, seed);
        System.out.println("Backend stand-in running, base URL: http://localhost:" + server.port()
                + "  (run the app with -Dapi.base.url=http://localhost:" + server.port() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 200;
            Object result;
            try {
                result = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange, body);
            } catch (ApiError e) {
                status = e.status;
                result = e.body;
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                    | NumberFormatException e) {
                status = 400;
                result = new ApiError(400, "bad_request", "validation", "Malformed request: " + e.getMessage(),
                        List.of()).body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                result = new ApiError(500, "internal_error", "common", String.valueOf(e), List.of()).body;
            }
            byte[] out;
            if (result instanceof Photo) {
                out = ((Photo) result).bytes;
                exchange.getResponseHeaders().set("Content-Type", ((Photo) result).type);
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " -> " + status);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }

    private Object route(String method, String path, HttpExchange exchange, byte[] body) {
        if (method.equals("GET") && path.startsWith("/photos/") && photos.containsKey(path.substring(8))) {
            return photos.get(path.substring(8));
        }
        // Numeric segments become {id}, e.g. "POST alerts/{id}/accept".
        int id = 0;
        StringBuilder endpoint = new StringBuilder(method).append(' ');
        if (path.startsWith("/api/v1/")) {
            for (String segment : path.substring(8).split("/")) {
                boolean numeric = segment.matches("\\d{1,9}");
                if (numeric) id = Integer.parseInt(segment);
                endpoint.append(endpoint.charAt(endpoint.length() - 1) == ' ' ? "" : "/")
                        .append(numeric ? "{id}" : segment);
            }
        }
        switch (endpoint.toString()) {
            case "GET resources/medical-skills":
                return skills;
            case "GET resources/medical-specializations":
                return specializations;
            case "GET auth/logout":
                user(exchange);
                tokens.remove(exchange.getRequestHeaders().getFirst("X-Api-Token"));
                return new JsonObject();
            case "POST auth/set-password":
                return setPassword(json(body));
            case "POST auth/activate": {
                User user = user(exchange);
                checkCode("activate:" + user.id, string(json(body), "activation_code"));
                user.active = true;
                return userJson(user);
            }
            case "GET auth/me":
                return userJson(user(exchange));
            case "PATCH auth/me":
                return updateUser(user(exchange), json(body));
            case "POST auth/me/device": {
                User user = user(exchange);
                String token = string(json(body), "token");
                if (token == null || token.isBlank()) throw validation(detail("The push token is required.", "token", "required"));
                user.pushToken = token;
                return new JsonObject();
            }
            case "POST auth/me/trace":
                user(exchange).position = location(json(body));
                return new JsonObject();
            case "POST verification/reset-password": {
                User user = findByLogin(string(json(body), "login"));
                sendCode("reset:" + user.id, user.phoneNumber);
                return new JsonObject();
            }
            case "POST verification/update-user": {
                User user = user(exchange);
                String phone = digits(string(json(body), "phone_number"));
                // The app's profile confirmation sends "": the code goes to the number on record.
                if (phone.isEmpty()) phone = user.phoneNumber;
                if (!phone.matches("\\d{9,15}")) throw validation(detail("The phone number is invalid.", "phoneNumber", "invalid"));
                sendCode("update:" + user.id, phone);
                return new JsonObject();
            }
            case "GET verification/activate-user": {
                User user = user(exchange);
                sendCode("activate:" + user.id, user.phoneNumber);
                return new JsonObject();
            }
            case "GET alerts/user-target": {
                User user = user(exchange);
                Alert current = null;
                for (Alert alert : alerts.values()) {
                    if (alert.user == user) current = alert;
                }
                return current != null ? withRoute(current) : noAlert();
            }
            case "POST alerts/new":
                return newAlert(user(exchange), location(json(body)));
            case "POST alerts/{id}/accept": {
                Alert alert = ownAlert(user(exchange), id);
                if (!alert.status.equals(ASSIGNED)) throw alertState(alert);
                alert.status = ACCEPTED;
                return withRoute(alert);
            }
            case "POST alerts/{id}/arrive": {
                Alert alert = ownAlert(user(exchange), id);
                if (alert.status.equals(ACCEPTED) && alert.type.equals("carrier")) alert.status = AT_DEFIBRILLATOR;
                else if (alert.status.equals(ACCEPTED) || alert.status.equals(AT_DEFIBRILLATOR)) alert.status = AT_ALERT;
                else throw alertState(alert);
                return withRoute(alert);
            }
            case "POST alerts/{id}/check": {
                User user = user(exchange);
                Alert alert = ownAlert(user, id);
                user.position = location(json(body));
                return withRoute(alert);
            }
            case "GET defibrillators/closest":
                user(exchange);
                return closest(exchange);
            case "POST defibrillators/new": {
                user(exchange);
                Defibrillator defibrillator = applyDefibrillator(new Defibrillator(), json(body));
                defibrillator.id = nextDefibrillatorId++;
                defibrillators.put(defibrillator.id, defibrillator);
                return defibrillator;
            }
            case "GET defibrillators/{id}":
                user(exchange);
                return defibrillator(id);
            case "PATCH defibrillators/{id}":
                user(exchange);
                return applyDefibrillator(defibrillator(id), json(body));
            case "POST defibrillators/{id}/images":
                user(exchange);
                return uploadPhoto(exchange, defibrillator(id), body);
            default:
                throw new ApiError(404, "not_found", "common", "No endpoint " + method + " " + path, List.of());
        }
    }

    // ---------------------------------------------------------------- users and codes

    private User user(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("X-Api-Token");
        User user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new ApiError(401, token == null ? "token_missing" : "invalid_token", "authentication",
                    token == null ? "The X-Api-Token header is missing." : "The token is unknown or has expired.",
                    List.of());
        }
        return user;
    }

    private User findByLogin(String login) {
        for (User user : users) {
            if (login != null && (login.equalsIgnoreCase(user.email)
                    || (!digits(login).isEmpty() && digits(login).equals(user.phoneNumber)))) {
                return user;
            }
        }
        throw new ApiError(404, "user_not_found", "password_reset", "No account matches \"" + login + "\".", List.of());
    }

    private Object setPassword(JsonObject body) {
        User user = findByLogin(string(body, "login"));
        String password = string(body, "password");
        if (password == null || password.length() < 6) {
            throw validation(detail("The password needs at least 6 characters.", "password", "too_short"));
        }
        checkCode("reset:" + user.id, string(body, "activation_code"));
        user.password = password;
        return new JsonObject();
    }

    /** The code is the SMS: it goes to the server's log. */
    private void sendCode(String purpose, String phone) {
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(purpose, code);
        System.out.println("[backend] SMS to " + phone + ": your verification code is " + code + " (" + purpose + ")");
    }

    private void checkCode(String purpose, String given) {
        if (given == null || !given.equals(codes.get(purpose))) {
            throw new ApiError(422, "invalid_code", "code_verification", "The verification code is wrong.", List.of());
        }
        codes.remove(purpose);
    }

    private Object updateUser(User user, JsonObject body) {
        JsonObject info = body.has("user_info") && body.get("user_info").isJsonObject()
                ? body.getAsJsonObject("user_info") : new JsonObject();
        String firstName = string(info, "first_name", user.firstName), lastName = string(info, "last_name", user.lastName),
                birthday = string(info, "birthday", user.birthday), postCode = string(info, "post_code", user.postCode),
                phone = digits(string(info, "phone_number", user.phoneNumber)), email = string(info, "email", user.email),
                skillKey = string(info, "skill_level", user.skillLevel),
                specialization = info.has("specialization") ? string(info, "specialization") : user.specialization,
                diploma = info.has("diploma") ? string(info, "diploma") : user.diploma;
        List<Map<String, String>> details = new ArrayList<>();
        if (firstName == null || firstName.isBlank()) details.add(detail("The first name is required.", "firstName", "required"));
        if (lastName == null || lastName.isBlank()) details.add(detail("The last name is required.", "lastName", "required"));
        if (!validBirthday(birthday)) details.add(detail("The birth date is invalid.", "birthDate", "invalid"));
        if (!phone.matches("\\d{9,15}")) details.add(detail("The phone number is invalid.", "phoneNumber", "invalid"));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) details.add(detail("The email is invalid.", "email", "invalid"));
        if (postCode == null || !postCode.matches("\\d{5}")) details.add(detail("The postal code is invalid.", "postalCode", "invalid"));
        Skill skill = skill(skillKey);
        if (skill == null) {
            details.add(detail("The medical skill level is unknown.", "medicalSkillLevel", "invalid"));
        } else if (skill.requiresSpecialization && specialization(specialization) == null) {
            details.add(detail("This skill level needs a specialization.", "medicalSkillLevel", "specialization_required"));
        }
        if (!details.isEmpty()) throw validation(details);
        String code = string(body, "activation_code");
        if (code != null && !code.isEmpty()) checkCode("update:" + user.id, code);
        user.firstName = firstName;
        user.lastName = lastName;
        user.birthday = birthday;
        user.postCode = postCode;
        user.phoneNumber = phone;
        user.email = email;
        user.skillLevel = skill.key;
        user.specialization = skill.requiresSpecialization ? specialization : null;
        user.diploma = diploma == null || diploma.isBlank() ? null : diploma;
        String password = string(info, "password");
        if (password != null && !password.isEmpty()) user.password = password;
        return userJson(user);
    }

    private static boolean validBirthday(String birthday) {
        try {
            return birthday != null && LocalDate.parse(birthday).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("birthday", user.birthday);
        json.addProperty("post_code", user.postCode);
        json.addProperty("phone_number", user.phoneNumber);
        json.addProperty("email", user.email);
        json.add("skill_level", gson.toJsonTree(skill(user.skillLevel)));
        json.add("specialization", gson.toJsonTree(specialization(user.specialization)));
        json.addProperty("diploma", user.diploma);
        return json;
    }

    private Skill skill(String key) {
        return skills.stream().filter(s -> s.key.equals(key)).findFirst().orElse(null);
    }

    private Specialization specialization(String key) {
        return specializations.stream().filter(s -> s.key.equals(key)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- alerts

    private Alert newAlert(User caller, Loc at) {
        User rescuer = null;
        for (User user : users) {
            if (user != caller && user.active && user.position != null && !busy(user)
                    && (rescuer == null || distance(user.position, at) < distance(rescuer.position, at))) {
                rescuer = user;
            }
        }
        if (rescuer == null) {
            throw new ApiError(409, "no_rescuer_available", "alert", "No rescuer is available near this location.", List.of());
        }
        Defibrillator nearest = nearestDefibrillator(rescuer.position);
        Alert alert = new Alert();
        alert.alertId = nextAlertId++;
        alert.scene = at;
        alert.sceneAddress = nearestAddress(at);
        alert.status = ASSIGNED;
        alert.user = rescuer;
        boolean carrier = nearest != null && distance(rescuer.position, nearest.location) <= CARRIER_RADIUS_METRES;
        alert.type = carrier ? "carrier" : "rescuer";
        alert.defibrillatorId = carrier ? nearest.id : null;
        alerts.put(alert.alertId, alert);
        System.out.println("[backend] alert " + alert.alertId + " assigned to user " + rescuer.id + " as " + alert.type
                + (carrier ? " of defibrillator " + nearest.id : ""));
        return withRoute(alert);
    }

    private boolean busy(User user) {
        return alerts.values().stream().anyMatch(a -> a.user == user && !a.status.equals(AT_ALERT));
    }

    private Alert ownAlert(User user, int id) {
        Alert alert = alerts.get(id);
        if (alert == null) throw new ApiError(404, "alert_not_found", "alert", "Alert " + id + " does not exist.", List.of());
        if (alert.user != user) throw new ApiError(403, "alert_not_assigned", "alert", "Alert " + id + " is not assigned to you.", List.of());
        return alert;
    }

    private static ApiError alertState(Alert alert) {
        return new ApiError(409, "invalid_alert_status", "alert",
                "Alert " + alert.alertId + " can't do that in status " + alert.status + ".", List.of());
    }

    /**
     * The assignee's destination (a carrier's defibrillator until it is picked up, then the scene), with the
     * distance and walking time from their position, by way of the defibrillator until it is picked up.
     */
    private Alert withRoute(Alert alert) {
        Defibrillator defibrillator = alert.defibrillatorId == null ? null : defibrillators.get(alert.defibrillatorId);
        boolean fetching = defibrillator != null && (alert.status.equals(ASSIGNED) || alert.status.equals(ACCEPTED));
        alert.location = fetching ? defibrillator.location : alert.scene;
        alert.address = fetching ? defibrillator.address : alert.sceneAddress;
        Loc from = alert.user.position;
        if (from == null) return alert;
        double metres = fetching
                ? distance(from, defibrillator.location) + distance(defibrillator.location, alert.scene)
                : distance(from, alert.scene);
        alert.distance = (int) Math.round(metres);
        alert.timeToGet = (int) Math.ceil(metres / WALKING_METRES_PER_MINUTE);
        return alert;
    }

    /** Shaped like the app's Alert.EMPTY_ALERT. */
    private static Alert noAlert() {
        Alert alert = new Alert();
        alert.defibrillatorId = 0;
        alert.type = "no_alert";
        alert.location = new Loc(0, 0);
        alert.address = "";
        return alert;
    }

    // ---------------------------------------------------------------- defibrillators and places

    private Defibrillator defibrillator(int id) {
        Defibrillator defibrillator = defibrillators.get(id);
        if (defibrillator == null) {
            throw new ApiError(404, "defibrillator_not_found", "common", "Defibrillator " + id + " does not exist.", List.of());
        }
        return defibrillator;
    }

    private List<Defibrillator> closest(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("X-Location");
        Loc from = header == null ? null : parseLatLng(header);
        String radius = query(exchange).get("radius");
        if (from == null || radius == null) {
            throw validation(detail("X-Location \"lat,lng\" and radius are required.", "location", "required"));
        }
        double metres = Double.parseDouble(radius);
        return defibrillators.values().stream()
                .filter(d -> distance(from, d.location) <= metres)
                .sorted(Comparator.comparingDouble(d -> distance(from, d.location)))
                .collect(Collectors.toList());
    }

    /** Applies the posted fields; the address is geocoded from the address list, a posted "lat,lng" location wins. */
    private Defibrillator applyDefibrillator(Defibrillator target, JsonObject body) {
        String name = string(body, "institution_name", target.institutionName), address = string(body, "address", target.address);
        List<Map<String, String>> details = new ArrayList<>();
        if (name == null || name.isBlank()) details.add(detail("The institution name is required.", "institutionName", "required"));
        if (address == null || address.isBlank()) details.add(detail("The address is required.", "address", "required"));
        if (!details.isEmpty()) throw validation(details);
        Loc location = geocode(address);
        if (location == null) {
            String message = "The address \"" + address + "\" could not be located.";
            throw new ApiError(422, "address_not_found", "geo_coding", message, List.of(detail(message, "address", "unknown_address")));
        }
        JsonElement posted = body.get("location");
        if (posted != null && posted.isJsonPrimitive() && parseLatLng(posted.getAsString()) != null) {
            location = parseLatLng(posted.getAsString());
        }
        target.institutionName = name;
        target.address = address;
        target.location = location;
        if (body.has("additional_info")) target.additionalInfo = string(body, "additional_info");
        if (body.has("phone_number")) target.phoneNumber = string(body, "phone_number");
        return target;
    }

    private Defibrillator uploadPhoto(HttpExchange exchange, Defibrillator defibrillator, byte[] body) {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        byte[] delimiter = boundary.find() ? ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1) : null;
        // The body is read as if preceded by CRLF, so every part starts after a "\r\n--boundary".
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        for (int at = delimiter == null ? -1 : indexOf(data, delimiter, 0); at >= 0; ) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.matches("(?is).*\\bname=\"photo\".*")) {
                Matcher file = Pattern.compile("(?i)filename=\"[^\"]*?\\.([a-z0-9]{1,5})\"").matcher(headers);
                Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                String name = defibrillator.id + "-" + nextPhoto++ + "." + (file.find() ? file.group(1).toLowerCase(Locale.ROOT) : "jpg");
                photos.put(name, new Photo(type.find() ? type.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(data, headersEnd + 4, next)));
                String host = exchange.getRequestHeaders().getFirst("Host");
                defibrillator.photos.add("http://" + (host != null ? host : "localhost:" + port()) + "/photos/" + name);
                return defibrillator;
            }
            at = next;
        }
        throw validation(detail("The multipart part \"photo\" is missing.", "photo", "required"));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private Loc geocode(String address) {
        String wanted = normalise(address);
        for (Place place : addresses) {
            // The app saves a picked suggestion without its last part (", France"): a prefix up to a comma.
            String known = normalise(place.address);
            if (known.equals(wanted) || known.startsWith(wanted + ",")) return new Loc(place.latitude, place.longitude);
        }
        return null;
    }

    private static String normalise(String address) {
        return address == null ? "" : address.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    private String nearestAddress(Loc at) {
        return addresses.stream()
                .filter(p -> distance(at, new Loc(p.latitude, p.longitude)) <= ADDRESS_RADIUS_METRES)
                .min(Comparator.comparingDouble(p -> distance(at, new Loc(p.latitude, p.longitude))))
                .map(p -> p.address).orElse(null);
    }

    private Defibrillator nearestDefibrillator(Loc at) {
        return defibrillators.values().stream().filter(d -> d.location != null)
                .min(Comparator.comparingDouble(d -> distance(at, d.location))).orElse(null);
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(Loc a, Loc b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- request helpers

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) ? string(json, key) : fallback;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** The app's AlertLocation: {latitude, longitude}. */
    private static Loc location(JsonObject body) {
        if (!body.has("latitude") || !body.has("longitude")) {
            throw validation(detail("latitude and longitude are required.", "location", "required"));
        }
        return new Loc(body.get("latitude").getAsDouble(), body.get("longitude").getAsDouble());
    }

    /** The app's LatLngConverter writes LatLng as "lat,lng". */
    private static Loc parseLatLng(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new Loc(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static Map<String, String> detail(String message, String property, String code) {
        Map<String, String> detail = new LinkedHashMap<>();
        detail.put("message", message);
        detail.put("property", property);
        detail.put("code", code);
        return detail;
    }

    private static ApiError validation(Map<String, String> detail) {
        return validation(List.of(detail));
    }

    private static ApiError validation(List<Map<String, String>> details) {
        return new ApiError(400, "validation_failed", "validation", details.stream().map(d -> d.get("message"))
                .collect(Collectors.joining(" ")), details);
    }
}
