/*
 * Stand-in for the SDK service (api.sdkservice.example, data.sdkservice.example, test.api.example),
 * not the service itself: a small working replacement that listens on this machine over TLS (stubs/hosts
 * points the host names here; the build makes its certificate). It checks each request's sign with the app key, keeps and prints each good
 * request, gives one accountid per game and channel user, and creates orders.
 */
package example.sdkservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

public class SdkServiceServer {
    /** a request that arrived with a good sign */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    private final String appKey;
    private final HttpServer server;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> accountIds = new HashMap<String, String>();
    private final List<String> orders = new ArrayList<String>();

    /** listens over TLS on 127.0.0.1 at port (443: the addresses name no port), with the JVM's javax.net.ssl.keyStore */
    public SdkServiceServer(String appKey, int port) throws IOException, GeneralSecurityException {
        this.appKey = appKey;
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server = https;
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> received() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(form);
        String answer;
        if (!sign(params).equals(params.get("sign"))) {
            System.out.println("[sdk service] refused (bad sign) " + path + " " + params);
            answer = "{\"status\":0,\"msg\":\"bad sign\"}";
        } else {
            System.out.println("[sdk service] " + path + " " + params);
            received.add(new Request(path, params));
            answer = answer(path, params);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> params) {
        if (path.endsWith("/DataCollectionApi/GameAccountLogin")) {
            String user = params.get("gamecode") + "/" + params.get("channelid") + "/" + params.get("channeluserid");
            String accountId = accountIds.get(user);
            if (accountId == null) {
                accountId = String.valueOf(10001 + accountIds.size());
                accountIds.put(user, accountId);
            }
            return "{\"status\":1,\"data\":{\"accountid\":\"" + accountId + "\"}}";
        }
        if (path.endsWith("/Order/GetAnySdkOrder")) {
            String orderNo = "SO" + (100001 + orders.size());
            orders.add(orderNo);
            return "{\"status\":1,\"data\":{\"orderNo\":\"" + orderNo + "\",\"channelData\":\"orderNo=" + orderNo + "\"}}";
        }
        return "{\"status\":1}";
    }

    /** application/x-www-form-urlencoded; a name without '=' has no value (null) */
    private static Map<String, String> parse(String form) {
        Map<String, String> params = new TreeMap<String, String>();
        if (form == null || form.isEmpty())
            return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** MD5 of the parameters but sign, with key=appKey, sorted by name, as k=v&k=v in lower case */
    private String sign(Map<String, String> params) {
        TreeMap<String, String> signed = new TreeMap<String, String>(params);
        signed.remove("sign");
        signed.put("key", appKey);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0)
                text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(
                    text.toString().toLowerCase().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
