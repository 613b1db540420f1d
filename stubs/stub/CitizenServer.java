package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server, which is not in this repository: a small working replacement written
 * from what the app calls (DosDontApis) and the JSON keys of its models. It keeps the citizens in memory
 * by mobile number, reads each language's districts from stubs/districts.json, rates the risk of the
 * submitted details by a rule of its own and listens on 127.0.0.1 at a free port.
 */
public class CitizenServer {

    private static final String[] SYMPTOMS = {"IsSmell", "IsTaste", "IsFever", "IsCough", "IsRespiratoryDistress"};
    private static final String[] CONDITIONS = {"IsHighBloodPressure", "IsDiabetes", "IsLiverDisease", "IsLungDisease",
            "IsLongTermSteroid", "IsKidneyDisease", "IsObesity", "IsHeartDisease", "IsCancer"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> citizens = new HashMap<>();
    private final JsonObject districts;
    private final HttpServer server;

    public CitizenServer() throws IOException {
        districts = gson.fromJson(Files.readString(Path.of("stubs/districts.json")), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/GetPhoneNo/", this::verify);
        route("/GetDistrict/", language -> districts.has(language) ? districts.get(language) : new JsonArray());
        server.createContext("/SaveCitizenDetails", exchange -> answer(exchange,
                save(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class))));
        server.start();
    }

    /** The base URL to point the app at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The details stored under a mobile number, or null. */
    public synchronized JsonObject citizen(String mobileNo) {
        return citizens.get(mobileNo);
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String prefix, Function<String, JsonElement> handler) {
        server.createContext(prefix, exchange -> answer(exchange, handler.apply(exchange.getRequestURI().getPath().substring(prefix.length()))));
    }

    private synchronized JsonElement verify(String mobileNo) {
        JsonObject citizen = citizens.computeIfAbsent(mobileNo, number -> {
            JsonObject created = new JsonObject();
            created.addProperty("CitizenDetailsId", citizens.size() + 1);
            created.addProperty("MobileNo", number);
            created.addProperty("Language", districts.entrySet().iterator().next().getKey());
            return created;
        });
        citizen.addProperty("OTP", 100000 + random.nextInt(900000));
        return citizen;
    }

    private synchronized JsonElement save(JsonObject details) {
        citizens.put(details.get("MobileNo").getAsString(), details);
        int score = 2 * count(details, SYMPTOMS) + count(details, CONDITIONS) + 6 * count(details, "TestResult");
        String level = score >= 6 ? "High" : score >= 2 ? "Moderate" : "Low";
        JsonObject risk = new JsonObject();
        risk.addProperty("columnRiskMsg", level + " risk (score " + score + ")");
        risk.addProperty("columnInstructionMsg", level.equals("High") ? "Isolate yourself and call the helpline now."
                : level.equals("Moderate") ? "Stay at home and watch your symptoms." : "Keep following the safety guidelines.");
        risk.addProperty("columnHelplineMesg", "Helpline for district " + details.get("DistrictID").getAsInt());
        risk.addProperty("columnCallCenterNum", "1800-313-444-222");
        return risk;
    }

    private static int count(JsonObject details, String... flags) {
        int count = 0;
        for (String flag : flags) {
            count += details.has(flag) ? details.get(flag).getAsInt() : 0;
        }
        return count;
    }

    private void answer(HttpExchange exchange, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
