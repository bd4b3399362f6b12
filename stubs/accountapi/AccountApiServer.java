// Stand-in for the account API (a sign-in service): an HTTP server on 127.0.0.1 answering from a JSON file.
package accountapi;

import app.vpn.core.data.util.AppConstants;
import app.vpn.core.data.util.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountApiServer {

    private final JSONObject data;
    private final HttpServer server;

    public AccountApiServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        byte[] reply;
        try {
            reply = answer(form).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private JSONObject answer(Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONObject account = data.getJSONObject("accounts").optJSONObject(form.get("username"));
        JSONObject service = data.getJSONObject("services").optJSONObject(form.get("username"));
        String action = form.get("action");
        if (action.equals("servicedetails") && account != null) {
            reply.put("data", data.getJSONObject("services").getJSONObject(account.getString("service")));
        } else if (action.equals("serverlist") && service != null && service.getString("password").equals(form.get("password"))) {
            reply.put("data", new JSONObject().put("Servers", data.getJSONObject("servers")));
        } else if (!action.equals("validateuser") || account == null || !account.getString("password").equals(form.get("password"))) {
            return reply.put("result", "error");
        }
        return reply.put("result", "success").put("sc", HashUtils.hash(form.get("api_key") + "<HASH_SALT>" + AppConstants.HASH_KEY));
    }
}
