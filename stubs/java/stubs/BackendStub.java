/*
 * Runs a local HTTP server that keeps one application's record and its pending step list in
 * memory, shared by three handlers. A contact submit carrying the matching applyId and applyKey
 * plus four non-empty contact fields saves them and drops step "C", so the next-step endpoint then
 * reports the following step, or null once none remain. Every reply is HTTP 200; the outcome code
 * travels in the JSON body.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend API server, which this project cannot have: a small HTTP server on
 * this machine. It keeps one application's record in memory (applyId, applyKey, the two contacts)
 * and its remaining apply steps, and answers the app's three calls from them:
 * contact/info, contact/submit and apply/nextStep.
 */
public class BackendStub {

    private static final List<String> CONTACT_FIELDS = Arrays.asList(
            "firstContactName", "firstContactPhone", "secondContactName", "secondContactPhone");

    public final Map<String, String> record = new ConcurrentHashMap<>();
    /** The application's remaining steps: "C" is the contacts step, "D" the bank-info step. */
    public final List<String> steps;
    private final HttpServer server;

    public BackendStub(int port, String... steps) throws IOException {
        this.steps = new CopyOnWriteArrayList<>(steps.length == 0 ? new String[]{"C", "D"} : steps);
        record.put("applyId", UUID.randomUUID().toString());
        record.put("applyKey", UUID.randomUUID().toString());
        CONTACT_FIELDS.forEach(field -> record.put(field, ""));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/contact/info", exchange -> answer(exchange, "200", "ok", Map.of("contactInfo", record)));
        server.createContext("/contact/submit", this::submit);
        server.createContext("/apply/nextStep", exchange ->
                answer(exchange, "200", "ok", this.steps.isEmpty() ? null : this.steps.get(0)));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        if (!record.get("applyId").equals(form.get("applyId")) || !record.get("applyKey").equals(form.get("applyKey"))) {
            answer(exchange, "401", "Unknown application", null);
        } else if (CONTACT_FIELDS.stream().anyMatch(field -> form.getOrDefault(field, "").isEmpty())) {
            answer(exchange, "400", "Both contacts need a name and a phone number", null);
        } else {
            CONTACT_FIELDS.forEach(field -> record.put(field, form.get(field)));
            steps.remove("C");
            answer(exchange, "200", "ok", null);
        }
    }

    private static void answer(HttpExchange exchange, String code, String msg, Object data) throws IOException {
        Map<String, Object> response = new HashMap<>();
        response.put("code", code);
        response.put("msg", msg);
        response.put("data", data);
        byte[] json = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
