// Stand-in for the survey API server, which can't be had here. It answers the app's three calls
// (post/user-login, post/questions/get, post/questions-push) on this machine from the users and
// projects in stubs/server/survey-data.json, and keeps the uploads in memory.
// Start it: mvn -q test-compile exec:java@server [-Dexec.args="PORT DATAFILE"]
package surveyserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class SurveyServer {
    private final JsonObject data;
    private final List<JsonObject> uploads = new ArrayList<JsonObject>();

    private SurveyServer(JsonObject data) {
        this.data = data;
    }

    /** Serves the app's calls under http://localhost:PORT/api/ ; port 0 takes a free one. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final SurveyServer survey = new SurveyServer(JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/post/", survey::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/server/survey-data.json");
        System.out.println("Survey stand-in server on http://localhost:" + server.getAddress().getPort() + "/api/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String path = exchange.getRequestURI().getPath();
        JsonElement answer;
        if (path.equals("/api/post/user-login")) {
            answer = login(body);
        } else if (path.equals("/api/post/questions/get")) {
            answer = questions(body);
        } else if (path.equals("/api/post/questions-push")) {
            answer = push(body);
        } else {
            answer = null;
        }
        byte[] bytes = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user with that email and password, with his projects; else a user with UserID 0. */
    private JsonObject login(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("UserID", 0);
        for (JsonElement item : data.getAsJsonArray("users")) {
            JsonObject user = item.getAsJsonObject();
            if (user.get("email").equals(body.get("email")) && user.get("password").equals(body.get("password"))) {
                answer = user.deepCopy();
                answer.remove("email");
                answer.remove("password");
                JsonArray projects = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("project")) {
                    JsonObject project = project(id.getAsInt());
                    JsonObject shown = new JsonObject();
                    for (String key : new String[] {"id", "name", "url"}) {
                        shown.add(key, project.get(key));
                    }
                    projects.add(shown);
                }
                answer.add("project", projects);
            }
        }
        return answer;
    }

    /** The project's questions and stores, for a codemap of a user who holds the project; else null. */
    private JsonObject questions(JsonObject body) {
        JsonObject user = userOfCode(body.get("codemap"));
        if (user == null || !user.getAsJsonArray("project").contains(body.get("projectid"))) {
            return null;
        }
        JsonObject project = project(body.get("projectid").getAsInt());
        JsonObject answer = new JsonObject();
        answer.add("ProjectID", project.get("id"));
        answer.add("projectname", project.get("name"));
        answer.add("question", project.get("question"));
        answer.add("store", project.get("store"));
        return answer;
    }

    /** Keeps the upload and gives it a new respondent id, or -1 when Code is no user's. */
    private JsonObject push(JsonObject body) {
        JsonObject answer = new JsonObject();
        if (userOfCode(body.get("Code")) == null) {
            answer.addProperty("data", "-1");
        } else {
            uploads.add(body);
            answer.addProperty("data", String.valueOf(uploads.size()));
        }
        return answer;
    }

    private JsonObject userOfCode(JsonElement code) {
        for (JsonElement item : data.getAsJsonArray("users")) {
            if (item.getAsJsonObject().get("CodeCheck").equals(code)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject project(int id) {
        for (JsonElement item : data.getAsJsonArray("projects")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
