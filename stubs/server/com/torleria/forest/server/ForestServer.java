// Stand-in for the app's backend server (the hosts in net/UrlHelper, which cannot be reached); see ForestServer.
package com.torleria.forest.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the hosts in net/UrlHelper, which can't be reached): an HTTP
 * server on 127.0.0.1 that answers the endpoints the app's jobs call, routed on the request path
 * ("/api/...", "/spreadapi/...", "/laowu/api/...", "/jigong/api/..."), with all state in memory.
 * Every reply is a JSON object with "result" ("0" = success, "999" = sign in again) and
 * "resultNote". Uploaded files and seed media are served under "/files/".
 */
public final class ForestServer {
    interface Api {
        JsonObject call(Req r);
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Db db;

    private ForestServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        db = new Db("http://127.0.0.1:" + http.getAddress().getPort());
        MainApi.routes(this);
        UserApi.routes(this);
        VideoApi.routes(this);
        ShopApi.routes(this);
        LogisticsApi.routes(this);
        LiveApi.routes(this);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "forest-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ForestServer start() {
        try {
            return new ForestServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to the phone (what its owner reads in the SMS), or null. */
    public String lastCode(String phone) {
        synchronized (db) {
            return db.smsCodes.get(phone);
        }
    }

    /**
     * The payment provider's notice that the payment for this id (the orderId the app passed to
     * payOrder / payCertificationOrder) went through.
     */
    public void notifyPaid(String id) {
        synchronized (db) {
            ShopApi.paid(db, id);
        }
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()), ex.getRequestURI().getRawQuery());
                return;
            }
            Api api = routes.get(path);
            JsonObject reply;
            if (api == null) {
                reply = Db.fail("1", "接口不存在: " + path);
            } else {
                Req r = Req.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestURI().getRawQuery(),
                        ex.getRequestBody().readAllBytes());
                synchronized (db) {
                    try {
                        reply = api.call(r);
                    } catch (Db.Fail f) {
                        reply = Db.fail(f.code, f.getMessage());
                    }
                }
            }
            send(ex, api == null ? 404 : 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    GSON.toJson(Db.fail("1", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * Uploaded files by name; a seed page ("seed/....html") answers the small banner page, other
     * seed media and video snapshots ("?x-oss-process=video/snapshot...", as the app asks OSS for a
     * frame) the placeholder image.
     */
    private void serveFile(HttpExchange ex, String name, String query) throws IOException {
        byte[] bytes;
        String type;
        synchronized (db) {
            bytes = db.files.get(name);
            boolean snapshot = query != null && query.contains("snapshot");
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (bytes == null && name.startsWith("seed/") && ext.equals("html")) {
                bytes = db.seed.get("bannerPage").getAsString().getBytes(StandardCharsets.UTF_8);
            }
            if (snapshot || (bytes == null && name.startsWith("seed/"))) bytes = db.placeholder;
            type = snapshot || bytes == db.placeholder ? "image/png" : switch (ext) {
                case "png" -> "image/png";
                case "jpg", "jpeg" -> "image/jpeg";
                case "mp4" -> "video/mp4";
                case "gif" -> "image/gif";
                case "html" -> "text/html;charset=utf-8";
                default -> "application/octet-stream";
            };
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws InterruptedException {
        ForestServer server = start();
        System.out.println(server.port());
        Thread.currentThread().join();
    }
}
