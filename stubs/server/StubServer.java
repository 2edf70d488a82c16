/*
 * Stand-in for the app's server (every call of ApiEndpoints under /api/), its upload store (the Qiniu SDK's form
 * upload, POST /) and its image hosts (GET /<path>). Catalogue and settings come from
 * stubs/server/data.json; users, SMS codes, tokens, uploads and scan history live in memory.
 * Run from the project directory: java -cp <classes>:<gson jar> server.StubServer [apiPort (8080)] [imagePort (80)]
 * and start the app with -Dapp.api.base=<apiBase()> -Dapp.upload.host=<uploadHost()> -Djdk.net.hosts.file=stubs/server/hosts.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final long DAY = 24L * 3600 * 1000;

    static class Look { String shape; String ink; }
    static class Item extends Look { int id; String name; double width; double height; }
    static class Record { String auctionDate; String auctionCompany; String auctionMatch; long auctionPrice; }
    static class Work extends Look {
        int id; String name; long price; String size; String texture; String xingZhi; String years; String type; String tiBa;
        List<Record> records; List<String> books;
    }
    static class Author {
        int id; String name; String firstLetter; String description; Look avatar;
        List<Item> seals; List<Item> signatures; List<Work> auctions;
    }
    static class Data { int trialDays; double matchDistance; long vipPrice; Map<String, String> payChannels; List<Author> authors; }
    static class User {
        long expireTime;
        final List<String> history = new ArrayList<>();
        User(long expireTime) { this.expireTime = expireTime; }
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final byte[] secret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();   // image path or upload key -> bytes
    private final Map<String, int[]> grids = new HashMap<>();              // image path -> its measure
    private final Map<String, String> codes = new HashMap<>();             // phone -> SMS code
    private final Map<String, String> tokens = new HashMap<>();            // login token -> phone
    private final Map<String, User> users = new HashMap<>();               // phone -> user
    private final Map<String, Long> invitationCodes = new HashMap<>();     // code -> millis it adds
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private long trialMillis;
    private int port;

    private StubServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        trialMillis = data.trialDays * DAY;
        random.nextBytes(secret);
        for (Author a : data.authors) {
            addImage("avatar/" + a.id + ".png", a.avatar, a.id, 100, 100);
            for (Item s : a.seals) {
                addImage("seal/" + s.id + ".png", s, s.id, (int) (s.width * 5), (int) (s.height * 5));
            }
            for (Item s : a.signatures) {
                addImage("signature/" + s.id + ".png", s, s.id, (int) (s.width * 5), (int) (s.height * 5));
            }
            for (Work w : a.auctions) {
                addImage("auction/" + w.id + ".png", w, w.id, 160, 120);
            }
        }
    }

    private void addImage(String path, Look look, int seed, int w, int h) throws IOException {
        BufferedImage img = StubImages.draw(look.shape, look.ink, seed, w, h);
        files.put(path, StubImages.png(img));
        grids.put(path, StubImages.grid(img));
    }

    /** Starts the stand-in: the API, upload and images on apiPort (0: a free port), the same again on imagePort. */
    public static StubServer start(int apiPort, int imagePort) throws IOException {
        StubServer server = new StubServer(new File(DATA_FILE));
        server.port = server.listen(apiPort);
        if (imagePort != apiPort) {
            server.listen(imagePort);
        }
        return server;
    }

    private int listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public int port() { return port; }

    /** For -Dapp.api.base (RetrofitClient). */
    public String apiBase() { return "http://127.0.0.1:" + port + "/api/"; }

    /** For -Dapp.upload.host (QiniuUploader). */
    public String uploadHost() { return "127.0.0.1:" + port; }

    /** The SMS code last sent to this phone and not used yet (what the SMS gateway would deliver), or null. */
    public synchronized String codeFor(String phone) { return codes.get(phone); }

    /** Trial length given to phones that log in for the first time from now on. */
    public synchronized void setTrialMillis(long millis) { trialMillis = millis; }

    /** Adds a one-time invitation code that extends the expiry by that many days. */
    public synchronized void addInvitationCode(String code, int days) { invitationCodes.put(code, days * DAY); }

    public static void main(String[] args) throws IOException {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int imagePort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        StubServer server = start(apiPort, imagePort);
        System.out.println("stand-in server: -Dapp.api.base=" + server.apiBase() + " -Dapp.upload.host="
                + server.uploadHost() + " ; images on port " + imagePort);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                reply(ex, 200, "application/json; charset=utf-8", gson.toJson(api(ex, path.substring(5))));
            } else if ("POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else {
                byte[] file = files.get(path.substring(1));
                if (file == null) {
                    reply(ex, 404, "text/plain", "not found");
                } else {
                    String type = file[0] == (byte) 0x89 ? "image/png" : file[0] == (byte) 0xff ? "image/jpeg" : "application/octet-stream";
                    reply(ex, 200, type, file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> api(HttpExchange ex, String call) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        if ("POST".equals(ex.getRequestMethod())) {
            JsonElement json = new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                body = json.getAsJsonObject();
            }
        }
        if (call.equals("sms/get_verify_code_by_phone")) {
            return sendCode(query.get("phone"));
        }
        if (call.equals("user/login")) {
            return login(text(body, "phone"), text(body, "verifyCode"));
        }
        String phone = ex.getRequestHeaders().getFirst("phone");
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || phone == null || !phone.equals(tokens.get(token))) {
            return answer(1000, "请先登录", null);
        }
        User user = users.get(phone);
        switch (call) {
            case "seal_signature/get_seal_list":
                return ok(items("seal", null));
            case "seal_signature/get_signature_list":
                return ok(items("signature", null));
            case "author/get_author_list": {
                List<Object> list = new ArrayList<>();
                for (Author a : data.authors) {
                    list.add(obj("id", a.id, "name", a.name, "authorAvatar", "avatar/" + a.id + ".png",
                            "firstLetter", a.firstLetter));
                }
                return ok(list);
            }
            case "author/get_author_info": {
                Author a = author(query.get("id"));
                if (a == null) {
                    return answer(1, "没有这位作者", null);
                }
                List<Object> records = new ArrayList<>();
                for (Work w : a.auctions) {
                    records.add(obj("name", w.name, "price", w.price, "image", "auction/" + w.id + ".png"));
                }
                return ok(Collections.singletonList(obj("authorDescription", a.description,
                        "authorAvatar", "avatar/" + a.id + ".png", "seals", items("seal", a.name),
                        "signatures", items("signature", a.name), "auctionRecords", records)));
            }
            case "auction_record/get_auction_record_list":
                return ok(auctions(""));
            case "auction_record/get_auction_record_by_id":
                for (Author a : data.authors) {
                    for (Work w : a.auctions) {
                        if (String.valueOf(w.id).equals(query.get("artWorkID"))) {
                            List<Object> books = new ArrayList<>();
                            for (String book : w.books) {
                                books.add(obj("name", book));
                            }
                            return ok(Collections.singletonList(obj("image", "auction/" + w.id + ".png",
                                    "authorName", a.name, "size", w.size, "texture", w.texture, "xingZhi", w.xingZhi,
                                    "years", w.years, "type", w.type, "tiBa", w.tiBa, "auctionRecords", w.records,
                                    "includedBooks", books)));
                        }
                    }
                }
                return answer(1, "没有这件拍品", null);
            case "catalog/search_for_catalog": {
                String key = query.get("searchKey") == null ? "" : query.get("searchKey");
                List<Object> authors = new ArrayList<>();
                for (Author a : data.authors) {
                    if (a.name.contains(key)) {
                        authors.add(obj("id", a.id, "name", a.name, "authorAvatar", "avatar/" + a.id + ".png",
                                "firstLetter", a.firstLetter));
                    }
                }
                return ok(Collections.singletonList(obj("authors", authors, "seals", matching(items("seal", null), key),
                        "signatures", matching(items("signature", null), key), "records", auctions(key))));
            }
            case "scan/scan_image":
                if (user.expireTime < System.currentTimeMillis()) {
                    return answer(1001, "试用已到期，请升级会员", null);
                }
                return scan(user, query.get("fileKey"), "2".equals(query.get("type")) ? "signature" : "seal");
            case "scan/scan_image_by_author": {
                if (user.expireTime < System.currentTimeMillis()) {
                    return answer(1001, "试用已到期，请升级会员", null);
                }
                List<Map<String, Object>> found = items("2".equals(query.get("isSeal")) ? "signature" : "seal",
                        query.get("authorName") == null ? "" : query.get("authorName"));
                for (Map<String, Object> item : found) {
                    item.remove("firstLetter");
                }
                return ok(found);
            }
            case "scan/get_scan_history": {
                List<Object> list = new ArrayList<>();
                for (String image : user.history) {
                    list.add(obj("image", image));
                }
                return ok(list);
            }
            case "user/get_cdn_token": {
                String policy = base64(gson.toJson(obj("scope", "discern",
                        "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
                return ok(Collections.singletonList("stub:" + sign(policy) + ":" + policy));
            }
            case "user/check_user_vip_status":
                return ok(Collections.singletonList(obj("expireTime", user.expireTime)));
            case "pay/pay_with_invitation_code": {
                Long extra = invitationCodes.remove(text(body, "code"));
                if (extra == null) {
                    return answer(1, "邀请码无效", null);
                }
                user.expireTime = Math.max(user.expireTime, System.currentTimeMillis()) + extra;
                Map<String, Object> answer = answer(0, "success", new ArrayList<>());
                answer.put("time", user.expireTime);
                return answer;
            }
            case "pay/get_pay_info": {
                String channel = data.payChannels.get(text(body, "channelID"));
                if (channel == null) {
                    return answer(1, "不支持的支付方式", null);
                }
                // The charge has no credential object; a Ping++ charge carries one, and the Ping++
                // SDK needs it to open the channel's payment. This stub's PaymentActivity never
                // reads the charge.
                Map<String, Object> charge = obj("id", "ch_" + UUID.randomUUID().toString().replace("-", ""),
                        "object", "charge", "order_no", phone + "-" + System.currentTimeMillis(), "amount", data.vipPrice,
                        "currency", "cny", "channel", channel, "client_ip", text(body, "clientIP"),
                        "subject", "会员升级", "body", phone, "paid", false, "created", System.currentTimeMillis() / 1000);
                return ok(Collections.singletonList(gson.toJson(charge)));
            }
            default:
                return answer(404, "unknown call " + call, null);
        }
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return answer(1, "手机号码格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
        return ok(new ArrayList<>());
    }

    private Map<String, Object> login(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return answer(1, "验证码错误", null);
        }
        codes.remove(phone);
        User user = users.get(phone);
        if (user == null) {
            user = new User(System.currentTimeMillis() + trialMillis);
            users.put(phone, user);
        }
        tokens.values().removeIf(phone::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return ok(Collections.singletonList(obj("token", token, "phone", phone, "expireTime", String.valueOf(user.expireTime))));
    }

    /** Compares the uploaded photo with every seal or signature image; the alike ones, closest first. */
    private Map<String, Object> scan(User user, String fileKey, String kind) throws IOException {
        byte[] photo = fileKey == null ? null : files.get(fileKey);
        if (photo == null) {
            return answer(1, "图片不存在", null);
        }
        user.history.remove(fileKey);
        user.history.add(0, fileKey);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo));
        final Map<Object, Double> distances = new HashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        if (img != null) {
            int[] grid = StubImages.grid(img);
            for (Map<String, Object> item : items(kind, null)) {
                double distance = StubImages.distance(grid, grids.get(item.get("image")));
                if (distance <= data.matchDistance) {
                    item.remove("firstLetter");
                    distances.put(item, distance);
                    found.add(item);
                }
            }
        }
        found.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
        return ok(found);
    }

    /** Seals or signatures (kind "seal" / "signature") as the app's entities, of one author or of all (author null). */
    private List<Map<String, Object>> items(String kind, String author) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Author a : data.authors) {
            if (author != null && !author.equals(a.name)) {
                continue;
            }
            for (Item s : "seal".equals(kind) ? a.seals : a.signatures) {
                list.add(obj("id", s.id, "name", s.name, "authorName", a.name, "authorID", a.id,
                        "firstLetter", a.firstLetter.toLowerCase(), "image", kind + "/" + s.id + ".png", "width", s.width, "height", s.height));
            }
        }
        return list;
    }

    private static List<Object> matching(List<Map<String, Object>> items, String key) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (((String) item.get("name")).contains(key) || ((String) item.get("authorName")).contains(key)) {
                list.add(item);
            }
        }
        return list;
    }

    private List<Object> auctions(String key) {
        List<Object> list = new ArrayList<>();
        for (Author a : data.authors) {
            for (Work w : a.auctions) {
                if (w.name.contains(key) || a.name.contains(key)) {
                    list.add(obj("id", w.id, "name", w.name, "author", a.name, "price", String.valueOf(w.price),
                            "image", "auction/" + w.id + ".png"));
                }
            }
        }
        return list;
    }

    private Author author(String id) {
        for (Author a : data.authors) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The upload store: a multipart form (token, optional key, file) as the Qiniu SDK sends it. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        byte[] file = parts.get("file");
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        if (file == null) {
            reply(ex, 400, "application/json", "{\"error\":\"file is missing\"}");
        } else if (!validUploadToken(token)) {
            reply(ex, 401, "application/json", "{\"error\":\"bad token\"}");
        } else {
            // The hash is the hex SHA-1 of the file, and it also becomes the key when none is
            // sent. Qiniu instead answers with its own etag, a URL-safe Base64 value, so both the
            // hash and the default key differ from Qiniu's.
            String hash = hex(sha1(file));
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            files.put(key, file);
            reply(ex, 200, "application/json", gson.toJson(obj("hash", hash, "key", key)));
        }
    }

    private boolean validUploadToken(String token) {
        String[] parts = token.split(":");
        // Only the signature and the deadline are checked; the access key before the first colon
        // and the policy's scope are ignored, while Qiniu rejects a token whose access key it does
        // not know.
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return policy.get("deadline").getAsLong() * 1000 > System.currentTimeMillis();
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return base64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static Map<String, Object> ok(Object data) {
        return answer(0, "success", data);
    }

    private static Map<String, Object> answer(int status, String msg, Object data) {
        Map<String, Object> answer = obj("status", status, "msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
