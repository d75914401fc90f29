// Stands in for the NAS server (its HTTP API, web UI page and media files): written from the app's calls in
// nas/api/APIInterface, utils/NetUtils, utils/NasConst, videoPlayer/bean/video and nas/NasWebViewActivity; not the real server.
package nasstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A local HTTP server over a data folder, answering the app's calls with the shapes its beans read. */
public class NasServerStub {
    static final String VERSION = "3.5.0";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String UPDATE_PATH = "/homepage/app/android-update.json";

    final File root, nas;
    final MediaLibrary lib;
    private final HttpServer http;
    private final ExecutorService exec;
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>(); // token -> {username, expiry millis}
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, H> prefixRoutes = new LinkedHashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Set<String> binary = Set.of("/api/fileApi/tinyImgByPath", "/api/musicApi/getMusicCover",
            "/api/transCode/play/stream.m3u8", "/api/transCode/subtitle/subtitle.vtt");
    private String hostName;
    private volatile List<Map<String, String>> ipList = List.of(Map.of("type", "ipv4", "ip", "127.0.0.1"));
    final Set<String> plays = ConcurrentHashMap.newKeySet();
    private volatile long tokenTtl = 24 * 3600_000L;
    private volatile String updateName;
    private volatile int updateCode = -1;
    private volatile String version = VERSION;
    private volatile java.util.concurrent.CountDownLatch hold;

    interface H { Object run(Req r) throws Exception; }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        File data = new File("stubs/server/data");
        Long ttl = null;
        String update = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--data": data = new File(args[i + 1]); break;
                case "--token-ttl": ttl = Long.parseLong(args[i + 1]); break;
                case "--update-version": update = args[i + 1]; break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        NasServerStub s = start(port, data);
        if (ttl != null) s.setTokenTtl(ttl * 1000);
        if (update != null) {
            String[] v = update.split(":");
            s.setUpdateVersion(v[0], v.length > 1 ? Integer.parseInt(v[1]) : -1);
        }
        System.out.println("NAS server stand-in: " + s.url() + " (data " + s.root + ")");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static NasServerStub start(int port, File dataDir) throws IOException {
        return new NasServerStub(port, dataDir);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        exec.shutdownNow();
    }

    /** Lifetime of tokens issued from now on (milliseconds). */
    public void setTokenTtl(long millis) {
        tokenTtl = millis;
    }

    /** Makes every issued token expired, so the next call with one is answered with code 101. */
    public void expireTokens() {
        for (Object[] t : tokens.values()) t[1] = 0L;
    }

    /** The server version that login and checkIsNasServer report. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** Until {@link #releaseFiles()}, file replies send their first half and then wait (a download in progress). */
    public void holdFiles() {
        hold = new java.util.concurrent.CountDownLatch(1);
    }

    public void releaseFiles() {
        if (hold != null) hold.countDown();
        hold = null;
    }

    /** Overrides the version served at {@link #UPDATE_PATH}; code -1 keeps the configured code. */
    public void setUpdateVersion(String versionName, int versionCode) {
        updateName = versionName;
        updateCode = versionCode;
    }

    /** The data folder it serves. */
    public File dataDir() {
        return root;
    }

    /** The connection lines (each {type, ip}) that checkIsNasServer reports; null leaves them out. */
    public void setIpList(List<Map<String, String>> ips) {
        ipList = ips;
    }

    private NasServerStub(int port, File dataDir) throws IOException {
        root = dataDir.getCanonicalFile();
        nas = new File(root, ".nas");
        if (!root.isDirectory()) throw new IOException("No data folder " + root);
        lib = new MediaLibrary(this);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        exec = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "nas-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(exec);
        http.createContext("/", this::handle);
        http.start();
    }

    private void routes() {
        open("/api/usersApi/login", this::login);
        open("/api/usersApi/checkIsNasServer", r -> checkIsNasServer());
        open("/stub/expireTokens", r -> { expireTokens(); return ok(); });
        open(UPDATE_PATH, r -> update());
        prefixRoutes.put("/homepage/app/", r -> sendFile(r, new File(nas, "update/" + new File(r.path).getName()), null));
        routes.put("/api/file/getPathTree", this::pathTree);
        routes.put("/api/file/operationPathMount", r -> ok("data", lib.conf().getAsJsonArray("mounts")));
        routes.put("/api/file/addNewFolder", this::addNewFolder);
        routes.put("/api/file/fileExist", this::fileExist);
        routes.put("/api/uploadApi/regularUpload", this::regularUpload);
        routes.put("/api/privateSpaceApi/regularUpload", this::spaceUpload);
        routes.put("/api/fileApi/tinyImgByPath", r -> sendFile(r, resolve(r, decodePath(r.p("fullPath"))), null));
        routes.put("/api/musicApi/getMusicCover", r -> sendFile(r, lib.cover(lib.byId(r.i("indexId", 0))), null));
        routes.put("/api/transCode/play/stream.m3u8", this::stream);
        routes.put("/api/transCode/stopPlay", r -> { plays.remove(r.p("playId", "")); return ok(); });
        routes.put("/api/transCode/subtitle/subtitle.vtt", this::subtitle);
        prefixRoutes.put("/api/fileApi/rawFileByPath/", this::rawFile);
        prefixRoutes.put("/api/file/rawFile/", this::rawFile);
        prefixRoutes.put("/api/fileApi/rawFile/", this::rawFile);
        prefixRoutes.put("/api/fileApi/tinyImg/", r -> sendFile(r, lib.thumb(lib.byId(r.i("indexId", 0))), null));
        lib.routes(routes);
    }

    private void open(String path, H h) {
        routes.put(path, h);
        open.add(path);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        final byte[] body;
        java.util.concurrent.CountDownLatch hold;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            parse(ex.getRequestURI().getRawQuery(), q);
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String ct = header("Content-Type");
            if (ct != null && ct.contains("x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), f);
        }

        static void parse(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                into.put(urlDecode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : urlDecode(kv.substring(e + 1)));
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        /** A form field, else a query parameter; null when absent. */
        String p(String k) {
            String v = f.get(k);
            return v != null ? v : q.get(k);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(p(k, "" + def));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            // An entry path (APIClient.SERVER_ENTRY_PATH) may come before the API paths.
            for (String mark : new String[]{"/api/", "/homepage/app/", "/stub/"}) {
                int at = path.indexOf(mark);
                if (at == 0) break;
                if (at > 0) {
                    path = path.substring(at);
                    break;
                }
            }
            Req r = new Req(ex, path);
            r.hold = hold;
            String key = path;
            H h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, H> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        key = e.getKey();
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                if (path.startsWith("/api/")) send(ex, 404, fail(1, "No such API: " + path));
                else sendBytes(ex, 200, "text/html; charset=utf-8", WEB_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!open.contains(key) && !key.startsWith("/homepage/") && user(r) == null) {
                // JSON calls answer code 101 in a normal reply; file URLs (images, streams) are refused outright.
                send(ex, binary.contains(key) || prefixRoutes.containsKey(key) ? 401 : 200, fail(101, "Token expired, please log in again"));
                return;
            }
            Object out = h.run(r);
            if (out != null) send(ex, 200, out);
        } catch (Throwable e) {
            try {
                send(ex, 500, fail(1, String.valueOf(e)));
            } catch (IOException ignore) {
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, Object json) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Sends a file with Range support; a missing file is answered 404. */
    static Object sendFile(Req r, File f, String attachName) throws IOException {
        HttpExchange ex = r.ex;
        if (f == null || !f.isFile()) {
            send(ex, 404, fail(1, "File not found"));
            return null;
        }
        long len = f.length(), start = 0, end = len - 1;
        int status = 200;
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && len > 0) {
            String[] se = range.substring(6).split(",")[0].trim().split("-", 2);
            try {
                if (se[0].isEmpty()) start = Math.max(0, len - Long.parseLong(se[1]));
                else {
                    start = Long.parseLong(se[0]);
                    if (se.length > 1 && !se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1]));
                }
            } catch (NumberFormatException ignore) {
            }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return null;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        String type = MediaLibrary.mime(f.getName());
        if (type.endsWith("octet-stream") && Files.probeContentType(f.toPath()) != null) type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (attachName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''" + urlEncode(attachName));
        }
        long n = len == 0 ? 0 : end - start + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || n == 0 ? -1 : n);
        if (head || n == 0) return null;
        try (RandomAccessFile raf = new RandomAccessFile(f, "r"); OutputStream os = ex.getResponseBody()) {
            raf.seek(start);
            byte[] buf = new byte[64 * 1024];
            long first = r.hold == null || n < 2 ? Long.MAX_VALUE : n / 2; // bytes sent before a hold
            while (n > 0) {
                int k = raf.read(buf, 0, (int) Math.min(Math.min(buf.length, n), first));
                if (k < 0) break;
                os.write(buf, 0, k);
                n -= k;
                if ((first -= k) == 0) {
                    os.flush();
                    r.hold.await();
                    first = Long.MAX_VALUE;
                }
            }
        } catch (IOException | InterruptedException ignore) {
            // the client closed the connection early (players do)
        }
        return null;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "success");
        return m;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String urlEncode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes Base64 the way the app writes it (DEFAULT wraps lines; a query may turn '+' into ' '). */
    static String unB64(String s) {
        try {
            String t = s.trim().replace(' ', '+').replaceAll("\\s", "");
            return new String(t.contains("-") || t.contains("_") ? Base64.getUrlDecoder().decode(t) : Base64.getDecoder().decode(t),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A folder path as the app sends it: plain, URL-encoded, or Base64 of the URL-encoded path (file
     * uploads' save_path is then URL-encoded again). Returns "" for none, null if it is not a path.
     */
    static String decodePath(String s) {
        if (s == null || s.trim().isEmpty()) return "";
        if (s.startsWith("/")) return s;
        for (String c : new String[]{s, urlDecode(s)}) {
            if (c.startsWith("/")) return c;
            String d = unB64(c);
            if (d == null) continue;
            if (d.startsWith("/")) return d;
            if (d.toUpperCase().startsWith("%2F")) return urlDecode(d);
        }
        return null;
    }

    /** "/a//b/./c" -> "/a/b/c"; null for paths that climb out with "..". */
    static String norm(String p) {
        if (p == null) return null;
        List<String> out = new ArrayList<>();
        for (String seg : p.replace('\\', '/').split("/")) {
            if (seg.isEmpty() || seg.equals(".")) continue;
            if (seg.equals("..")) return null;
            out.add(seg);
        }
        return "/" + String.join("/", out);
    }

    /** The data-folder file for a server path; ".nas" (the server's own state) is not reachable. */
    File resolve(String vpath) {
        String n = norm(vpath);
        if (n == null || n.equals("/.nas") || n.startsWith("/.nas/")) return null;
        return n.equals("/") ? root : new File(root, n.substring(1));
    }

    String vpath(File f) {
        String r = root.toPath().relativize(f.toPath()).toString().replace('\\', '/');
        return "/" + r;
    }

    /** A path inside a private space (when the request names one and holds its token), else in the data folder. */
    File resolve(Req r, String vpath) {
        if (vpath == null) return null;
        String sid = r.p("spaceId");
        if (sid == null || sid.isEmpty()) return resolve(vpath);
        File dir = spaceDir(sid, r.p("spaceToken"));
        String n = norm(vpath);
        return dir == null || n == null ? null : new File(dir, n.substring(1));
    }

    File spaceDir(String id, String token) {
        for (JsonElement e : lib.conf().getAsJsonArray("spaces")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id) && s.get("token").getAsString().equals(token)) {
                return new File(nas, "private/" + s.get("id").getAsString());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users and tokens

    String user(Req r) {
        String t = r.header("token");
        if (t == null || t.isEmpty()) t = r.q.get("token");
        Object[] v = t == null ? null : tokens.get(t);
        if (v == null) return null;
        if ((long) v[1] < System.currentTimeMillis()) {
            tokens.remove(t);
            return null;
        }
        return (String) v[0];
    }

    private Object login(Req r) throws IOException {
        String name = r.p("username", ""), answer = r.p("answer", "").trim();
        String pw = unB64(r.p("password", ""));
        JsonObject users = JsonParser.parseString(Files.readString(new File(nas, "users.json").toPath())).getAsJsonObject();
        for (JsonElement e : users.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("username").getAsString().equals(name)) continue;
            if (!u.get("password").getAsString().equals(pw)) break;
            String question = u.has("question") ? u.get("question").getAsString() : "";
            if (!question.isEmpty() && !u.get("answer").getAsString().equalsIgnoreCase(answer)) {
                Map<String, Object> m = fail(2, answer.isEmpty() ? "Please answer the security question" : "Wrong answer");
                m.put("question", question);
                return m;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, new Object[]{name, System.currentTimeMillis() + tokenTtl});
            Map<String, Object> m = ok("token", token);
            m.put("user", Map.of("username", name));
            m.put("version", version);
            return m;
        }
        return fail(1, "Wrong username or password");
    }

    private Object checkIsNasServer() {
        Map<String, Object> m = ok();
        m.put("message", "NodeNasServer");
        m.put("version", version);
        if (hostName == null) {
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (IOException e) {
                hostName = "nas-stub";
            }
        }
        m.put("hostName", hostName);
        m.put("apiPort", "" + http.getAddress().getPort());
        m.put("apiPortHttps", "");
        m.put("httpsIsRunning", 0);
        if (ipList != null) m.put("ipList", ipList);
        return m;
    }

    // ---------------------------------------------------------------- files

    private Object pathTree(Req r) {
        String parent = decodePath(r.p("parent"));
        String vp = parent == null ? null : norm(parent.isEmpty() ? "/" : parent);
        File dir = vp == null ? null : resolve(vp);
        if (dir == null || !dir.isDirectory()) return fail(1, "Folder not found");
        boolean foldersOnly = "2".equals(r.p("type"));
        File[] list = dir.listFiles();
        List<File> files = list == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list));
        files.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        List<Map<String, Object>> children = new ArrayList<>();
        for (File f : files) {
            if (f.getName().startsWith(".") || (foldersOnly && !f.isDirectory())) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("fileFullPath", norm(vp + "/" + f.getName()));
            c.put("name", f.getName());
            c.put("type", f.isDirectory() ? 2 : 1);
            children.add(c);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("children", children);
        data.put("parent", vp);
        data.put("platform", "linux");
        data.put("sep", "/");
        return ok("data", data);
    }

    static boolean badName(String n) {
        return n == null || n.isEmpty() || n.startsWith(".") || n.contains("/") || n.contains("\\");
    }

    private Object addNewFolder(Req r) {
        String parent = decodePath(r.p("parentPath")), name = r.p("folderName", "").trim();
        File dir = parent == null ? null : resolve(parent.isEmpty() ? "/" : parent);
        if (badName(name)) return fail(1, "Invalid folder name");
        if (dir == null || !dir.isDirectory()) return fail(1, "Folder not found");
        File n = new File(dir, name);
        if (n.exists()) return fail(1, "A folder with this name already exists");
        if (!n.mkdir()) return fail(1, "Could not create the folder");
        lib.changed();
        return ok();
    }

    private Object fileExist(Req r) {
        String folder = decodePath(r.p("folderPath")), name = r.p("fileName", "");
        File dir = folder == null || folder.isEmpty() ? null : resolve(folder);
        File f = dir == null ? null : name.isEmpty() ? dir : badName(name) ? null : new File(dir, name);
        if (f != null && f.exists()) {
            Map<String, Object> m = fail(1, "The file already exists");
            m.put("remark", "EXIST");
            return m;
        }
        return ok("remark", "NOT_EXIST");
    }

    static final class Part {
        String name, filename;
        byte[] data;
    }

    static Part filePart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return null;
        byte[] b = r.body, delim = ("--" + ct.substring(bi + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = he < 0 ? -1 : indexOf(b, delim, he + 4);
            if (next < 0) return null;
            String headers = new String(b, start, he - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = headerParam(headers, "name");
            p.filename = headerParam(headers, "filename");
            p.data = Arrays.copyOfRange(b, he + 4, next - 2);
            if ("file".equals(p.name)) return p;
            pos = next;
        }
        return null;
    }

    static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object regularUpload(Req r) throws IOException {
        String folder = decodePath(r.header("save_path"));
        if (folder == null || folder.isEmpty()) return fail(1, "No save path");
        Part part = filePart(r);
        if (part == null) return fail(1, "No file in the request");
        String name = new File(r.q.getOrDefault("filename", part.filename == null ? "" : part.filename)).getName();
        if (badName(name)) return fail(1, "Invalid file name");
        long ctime = 0;
        try {
            ctime = Long.parseLong(r.q.getOrDefault("ctime", "0")) * 1000;
        } catch (NumberFormatException ignore) {
        }
        if ("1".equals(r.q.get("saveByDate"))) {
            folder += "/" + DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneId.systemDefault())
                    .format(Instant.ofEpochMilli(ctime > 0 ? ctime : System.currentTimeMillis()));
        }
        File dir = resolve(folder);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) return fail(1, "Cannot write to " + folder);
        String mode = r.header("over_mode");
        File f = new File(dir, name);
        if (f.exists()) {
            if ("rename".equals(mode)) {
                int dot = name.lastIndexOf('.');
                for (int i = 1; f.exists(); i++) {
                    f = new File(dir, dot > 0 ? name.substring(0, dot) + "(" + i + ")" + name.substring(dot) : name + "(" + i + ")");
                }
            } else if (!"over".equals(mode) && !"overwrite".equals(mode)) {
                Map<String, Object> m = fail(1, "A file with the same name exists");
                m.put("remark", "SAMENAME");
                return m;
            }
        }
        Files.write(f.toPath(), part.data);
        if (ctime > 0) f.setLastModified(ctime);
        lib.changed();
        return ok("data", Map.of("path", vpath(f), "filename", f.getName()));
    }

    private Object spaceUpload(Req r) throws IOException {
        File dir = spaceDir(r.header("space_id"), r.header("space_token"));
        if (dir == null) return fail(1, "Private space token is not valid");
        Part part = filePart(r);
        if (part == null) return fail(1, "No file in the request");
        String h = r.header("filename");
        String name = new File(h != null && !h.isEmpty() ? urlDecode(h) : String.valueOf(part.filename)).getName();
        if (badName(name)) return fail(1, "Invalid file name");
        File f = new File(dir, name);
        if (f.exists()) {
            Map<String, Object> m = fail(1, "A file with the same name exists");
            m.put("remark", "EXIST");
            return m;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) return fail(1, "Cannot write to the private space");
        Files.write(f.toPath(), part.data);
        return ok("data", Map.of("path", "/" + name, "filename", name));
    }

    /** rawFile (by indexId, or by fullPath / path / the Base64 path segment), rawFileByPath, file/rawFile. */
    private Object rawFile(Req r) throws IOException {
        MediaLibrary.Media m = null;
        File f;
        String idx = r.p("indexId");
        if (idx != null && !idx.isEmpty()) {
            m = lib.byId(r.i("indexId", 0));
            f = m == null ? null : m.file;
        } else {
            String p = r.p("fullPath");
            if (p == null) p = r.p("path");
            if (p == null) p = r.path.substring(r.path.indexOf('/', r.path.indexOf("awFile") + 6) + 1);
            f = resolve(r, decodePath(p));
        }
        if (m != null && m.audio && (r.header("Range") == null || r.header("Range").startsWith("bytes=0-"))) lib.played(m);
        return sendFile(r, f, f == null ? null : f.getName());
    }

    /** The transcode stream: an HLS playlist whose one segment is the raw file (no transcoding here). */
    private Object stream(Req r) throws IOException {
        String playId = r.p("playId"), token = urlEncode(r.p("token", ""));
        File f;
        String seg;
        if (r.p("indexId") != null && r.p("spaceIndexId") == null) {
            MediaLibrary.Media m = lib.byId(r.i("indexId", 0));
            f = m == null ? null : m.file;
            seg = m == null ? "" : "../../fileApi/rawFile/" + urlEncode(b64(m.name)) + "?indexId=" + m.id
                    + "&serverType=" + urlEncode(r.p("serverType", "")) + "&token=" + token;
        } else {
            String path = decodePath(r.p("filePath"));
            f = resolve(r, path);
            seg = "../../fileApi/rawFileByPath/" + (f == null ? "" : urlEncode(b64(f.getName()))) + "?fullPath="
                    + urlEncode(b64(urlEncode(String.valueOf(path)))) + "&token=" + token;
            if (r.p("spaceId") != null) seg += "&spaceId=" + urlEncode(r.p("spaceId")) + "&spaceToken=" + urlEncode(r.p("spaceToken", ""));
        }
        if (f == null || !f.isFile()) return sendFile(r, null, null);
        if (playId != null) plays.add(playId);
        double d = Math.max(1, lib.info(f).duration);
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(d) + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:"
                + String.format(java.util.Locale.ROOT, "%.3f", d) + ",\n" + seg + "\n#EXT-X-ENDLIST\n";
        sendBytes(r.ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** Subtitles as WebVTT: a subtitle file named by subtitleFile (srt or vtt). Embedded tracks are not extracted. */
    private Object subtitle(Req r) throws IOException {
        String sf = r.p("subtitleFile");
        File f = sf == null ? null : resolve(r, decodePath(sf));
        if (f == null || !f.isFile()) {
            send(r.ex, 404, fail(1, "Subtitle not found"));
            return null;
        }
        String text = Files.readString(f.toPath(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace("\r\n", "\n");
        if (!text.startsWith("WEBVTT")) {
            text = "WEBVTT\n\n" + text.replaceAll("(\\d\\d:\\d\\d:\\d\\d),(\\d\\d\\d)", "$1.$2");
        }
        sendBytes(r.ex, 200, "text/vtt; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        return null;
    }

    // ---------------------------------------------------------------- update check and web page

    private Object update() {
        JsonObject u = lib.conf().getAsJsonObject("update").deepCopy();
        if (updateName != null) u.addProperty("versionName", updateName);
        if (updateCode >= 0) u.addProperty("versionCode", updateCode);
        u.addProperty("downloadUrl", url() + "/homepage/app/" + (u.has("apk") ? u.remove("apk").getAsString() : "app-release.apk"));
        return u;
    }

    /** The web UI routes (/, /music, /book/manager, /#...) all get this page: it logs in with the app's saved account. */
    static final String WEB_PAGE = "<!doctype html><html><head><meta charset=\"utf-8\"><title>NAS</title></head><body>\n"
            + "<h1>NAS</h1><p id=\"s\">Not logged in</p>\n<script>\n"
            + "var q=new URLSearchParams(location.hash.split('?')[1]||''),u=q.get('username'),p=q.get('password'),a=q.get('answer')||'';\n"
            + "if(u&&p)fetch('api/usersApi/login',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},\n"
            + " body:'username='+encodeURIComponent(u)+'&password='+encodeURIComponent(p)+'&answer='+encodeURIComponent(a)})\n"
            + ".then(function(r){return r.json()}).then(function(j){document.getElementById('s').textContent=j.code==0?'Logged in as '+u:j.message;\n"
            + " if(j.code==0&&window.android)android.onLoginSuc(JSON.stringify({username:u,password:p,answer:a}));});\n"
            + "</script></body></html>\n";
}
