// Stands in for the NAS server's media library (movies, TV series, photos, music and the state the API keeps):
// written from the app's calls and the reply beans it reads (tv/*/api, tv/*/bean(s), nas/api/beans, nas/music); not the real server.
package nasstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import static nasstub.NasServerStub.fail;
import static nasstub.NasServerStub.ok;

/** The media library built from the data folder's source folders (.nas/library.json), with state in .nas/state.json. */
final class MediaLibrary {
    static final Set<String> VIDEO = Set.of("mp4", "mkv", "avi", "mov", "m4v", "ts", "webm", "wmv", "flv", "3gp", "rmvb", "mpg");
    static final Set<String> IMAGE = Set.of("jpg", "jpeg", "png", "gif", "webp", "heic", "bmp");
    static final Set<String> AUDIO = Set.of("mp3", "m4a", "flac", "wav", "aac", "ogg", "wma", "ape", "dts");
    static final Set<String> SUBTITLES = Set.of("srt", "vtt", "ass", "ssa");
    static final Pattern SE = Pattern.compile("(?i)(?<![a-z0-9])s(\\d{1,2})\\s*e(\\d{1,3})"),
            SEASON = Pattern.compile("(?i)^(?:season|s)\\s*(\\d{1,2})$"),
            YEAR = Pattern.compile("[(\\[. ]((?:19|20)\\d{2})(?:[)\\]. ]|$)"),
            DATE = Pattern.compile("(?<!\\d)((?:19|20)\\d{2})-?(\\d{2})-?(\\d{2})(?:[_ T-]?(\\d{2})[-:]?(\\d{2})[-:]?(\\d{2}))?(?!\\d)");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()),
            DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());
    static final Map<String, String[]> CODECS = new HashMap<>();

    static {
        String[] c = {"avc1", "h264", "H.264 / AVC / MPEG-4 AVC / MPEG-4 part 10", "avc3", "h264", "H.264 / AVC / MPEG-4 AVC / MPEG-4 part 10",
                "hvc1", "hevc", "H.265 / HEVC (High Efficiency Video Coding)", "hev1", "hevc", "H.265 / HEVC (High Efficiency Video Coding)",
                "mp4v", "mpeg4", "MPEG-4 part 2", "av01", "av1", "Alliance for Open Media AV1", "vp09", "vp9", "Google VP9",
                "mp4a", "aac", "AAC (Advanced Audio Coding)", "ac-3", "ac3", "ATSC A/52A (AC-3)", "ec-3", "eac3", "ATSC A/52B (AC-3, E-AC-3)",
                "Opus", "opus", "Opus (Opus Interactive Audio Codec)", "fLaC", "flac", "FLAC (Free Lossless Audio Codec)",
                "tx3g", "mov_text", "MOV text"};
        for (int i = 0; i < c.length; i += 3) CODECS.put(c[i], new String[]{c[i + 1], c[i + 2]});
    }

    static final class Info {
        double duration;
        int width, height;
        String title = "", artist = "", album = "";
        final List<Map<String, Object>> streams = new ArrayList<>();
    }

    static final class Media {
        int id, season = -1, episode, seasonCount, tvCount;
        String path, name, ext, kind, tvPath, tvName, year;
        File file;
        boolean video, image, audio, tv, rep;
        long size, mtime, time;

        String base() {
            int d = name.lastIndexOf('.');
            return d > 0 ? name.substring(0, d) : name;
        }
    }

    private final NasServerStub s;
    private final File stateFile;
    private final JsonObject state;
    private final Map<String, Info> infos = new ConcurrentHashMap<>();
    private JsonObject conf;
    private long confStamp = -1, scannedAt;
    private List<Media> items = new ArrayList<>();
    private Map<Integer, Media> byId = new HashMap<>();

    MediaLibrary(NasServerStub s) throws IOException {
        this.s = s;
        stateFile = new File(s.nas, "state.json");
        state = stateFile.isFile() ? JsonParser.parseString(Files.readString(stateFile.toPath())).getAsJsonObject() : new JsonObject();
    }

    void routes(Map<String, NasServerStub.H> r) {
        r.put("/api/movieApi/getTvHomeData2", q -> home());
        r.put("/api/movieApi/getMovies", this::movies);
        r.put("/api/movieApi/getMovieDetail", this::detail);
        r.put("/api/movieApi/getTvSeriesDetail", this::detail);
        r.put("/api/movieApi/getTvList", this::tvList);
        r.put("/api/movieApi/getHistory", this::history);
        r.put("/api/movieApi/addHistory", this::addHistory);
        r.put("/api/movieApi/movieFavorite", q -> favorite("favorites", q.i("movieIndexId", 0)));
        r.put("/api/movieApi/getCollection", this::collections);
        r.put("/api/movieApi/operationLibrary", q -> groups(q, "movieLibraries", true));
        r.put("/api/movieApi/checkCollectionPwd", this::checkPwd);
        r.put("/api/movieApi/getSameNameSubtitles", this::subtitles);
        r.put("/api/sourceFolderApi/getPathByType", this::sources);
        r.put("/api/photoApi/getPhotoByTime", this::photos);
        r.put("/api/photoApi/getTimeLineDateList", this::dates);
        r.put("/api/photoApi/getAllAlbum", this::aiAlbums);
        r.put("/api/ordinaryAlbumApi/getAllAlbum", q -> groups(q, "photoAlbums", false));
        r.put("/api/photoApi/operationLibrary", q -> groups(q, "photoLibraries", false));
        r.put("/api/photoApi/getIndexDetail", this::indexDetail);
        r.put("/api/transCode/getVideoInfoByPath", this::videoInfo);
        r.put("/api/musicApi/getGroupList", this::musicGroups);
        r.put("/api/musicApi/getMusicList", this::musicList);
        r.put("/api/musicApi/musicFavorite", q -> favorite("musicFavorites", q.i("musicIndexId", 0)));
    }

    // ---------------------------------------------------------------- configuration, state, scanning

    synchronized JsonObject conf() {
        File f = new File(s.nas, "library.json");
        if (conf == null || f.lastModified() != confStamp) {
            try {
                conf = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                conf = new JsonObject();
            }
            for (String k : new String[]{"sources", "mounts", "movieCollections", "movieLibraries", "photoAlbums", "photoLibraries", "playlists", "spaces"}) {
                if (!conf.has(k)) conf.add(k, new JsonArray());
            }
            for (String k : new String[]{"player", "update"}) if (!conf.has(k)) conf.add(k, new JsonObject());
            confStamp = f.lastModified();
            scannedAt = 0;
        }
        return conf;
    }

    private JsonObject st(String key) {
        if (!state.has(key)) state.add(key, new JsonObject());
        return state.getAsJsonObject(key);
    }

    private void save() {
        try {
            Files.writeString(stateFile.toPath(), NasServerStub.GSON.toJson(state));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    synchronized void changed() {
        scannedAt = 0;
    }

    synchronized List<Media> all() {
        JsonObject c = conf();
        if (System.currentTimeMillis() - scannedAt < 2000) return items;
        List<Media> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : c.getAsJsonArray("sources")) {
            JsonObject so = e.getAsJsonObject();
            String p = NasServerStub.norm(so.get("path").getAsString());
            File d = p == null ? null : s.resolve(p);
            if (d != null && d.isDirectory()) walk(d, p, so.get("media_type").getAsString(), out, seen);
        }
        Map<String, List<Media>> seasons = new TreeMap<>();
        Map<String, Set<Integer>> series = new HashMap<>();
        for (Media m : out) {
            if (!m.tv) continue;
            seasons.computeIfAbsent(m.tvPath + "\n" + m.season, k -> new ArrayList<>()).add(m);
            series.computeIfAbsent(m.tvPath, k -> new TreeSet<>()).add(m.season);
        }
        for (List<Media> l : seasons.values()) {
            l.sort(EPISODES);
            for (Media m : l) {
                m.tvCount = l.size();
                m.seasonCount = series.get(m.tvPath).size();
            }
            l.get(0).rep = true;
        }
        Map<Integer, Media> ids = new HashMap<>();
        for (Media m : out) ids.put(m.id, m);
        items = out;
        byId = ids;
        scannedAt = System.currentTimeMillis();
        return out;
    }

    static final Comparator<Media> EPISODES = Comparator.comparingInt((Media m) -> m.season).thenComparingInt(m -> m.episode)
            .thenComparing(m -> m.name.toLowerCase());

    private void walk(File dir, String vp, String type, List<Media> out, Set<String> seen) {
        File[] fs = dir.listFiles();
        if (fs == null) return;
        Arrays.sort(fs);
        for (File f : fs) {
            if (f.getName().startsWith(".")) continue;
            String p = vp.equals("/") ? "/" + f.getName() : vp + "/" + f.getName();
            if (f.isDirectory()) {
                walk(f, p, type, out, seen);
                continue;
            }
            String ext = ext(f.getName());
            boolean v = VIDEO.contains(ext), im = IMAGE.contains(ext), au = AUDIO.contains(ext);
            boolean take = "movie".equals(type) ? v : "photo".equals(type) ? v || im : "music".equals(type) && au;
            // A live photo's motion part (IMG_1.mov beside IMG_1.jpg) is not listed: its image stands for both.
            if (v && "photo".equals(type) && ext.equals("mov") && IMAGE.stream().anyMatch(e -> new File(dir, f.getName().replaceAll("\\.[^.]*$", "." + e)).isFile())) continue;
            if (!take || !seen.add(p)) continue;
            Media m = new Media();
            m.path = p;
            m.file = f;
            m.name = f.getName();
            m.ext = ext;
            m.kind = type;
            m.video = v;
            m.image = im;
            m.audio = au;
            m.size = f.length();
            m.mtime = f.lastModified();
            m.time = dateOf(m.name, m.mtime);
            CRC32 crc = new CRC32();
            crc.update(p.getBytes(StandardCharsets.UTF_8));
            m.id = Math.max(1, (int) (crc.getValue() & 0x7fffffff));
            if ("movie".equals(type)) tv(m);
            out.add(m);
        }
    }

    /** Episodes are named SxxEyy or sit in a "Season N" folder; the series folder is above that. */
    private static void tv(Media m) {
        String[] seg = m.path.split("/");
        Matcher se = SE.matcher(m.name), sf = SEASON.matcher(seg.length > 2 ? seg[seg.length - 2] : "");
        Matcher y = YEAR.matcher(m.base());
        if (y.find()) m.year = y.group(1);
        boolean hasSe = se.find(), inSeason = sf.matches();
        if (!hasSe && !inSeason) return;
        m.tv = true;
        m.season = Integer.parseInt(hasSe ? se.group(1) : sf.group(1));
        m.episode = hasSe ? Integer.parseInt(se.group(2)) : 0;
        int up = inSeason ? 2 : 1;
        m.tvPath = seg.length - up > 1 ? String.join("/", Arrays.copyOf(seg, seg.length - up)) : "/";
        m.tvName = seg.length - up > 1 ? seg[seg.length - 1 - up] : "";
    }

    /** The date in a camera-style file name (IMG_20230514_101500), else the file's modification time. */
    static long dateOf(String name, long mtime) {
        Matcher d = DATE.matcher(name);
        if (d.find()) {
            try {
                LocalDateTime t = LocalDateTime.of(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)), Integer.parseInt(d.group(3)),
                        d.group(4) == null ? 0 : Integer.parseInt(d.group(4)), d.group(5) == null ? 0 : Integer.parseInt(d.group(5)),
                        d.group(6) == null ? 0 : Integer.parseInt(d.group(6)));
                return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (RuntimeException ignore) {
            }
        }
        return mtime;
    }

    static String ext(String name) {
        int d = name.lastIndexOf('.');
        return d < 0 ? "" : name.substring(d + 1).toLowerCase();
    }

    static String mime(String name) {
        switch (ext(name)) {
            case "mp4": case "m4v": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "ts": return "video/mp2t";
            case "m4a": return "audio/mp4";
            case "mp3": return "audio/mpeg";
            case "flac": return "audio/flac";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "srt": case "txt": return "text/plain; charset=utf-8";
            case "json": return "application/json";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    synchronized Media byId(int id) {
        all();
        return byId.get(id);
    }

    private List<Media> of(String kind) {
        return all().stream().filter(m -> kind.equals(m.kind)).collect(Collectors.toList());
    }

    /** Movies and one entry per TV season (its first episode), as the movie grid lists them. */
    private List<Media> listed() {
        return all().stream().filter(m -> "movie".equals(m.kind) && (!m.tv || m.rep)).collect(Collectors.toList());
    }

    private List<Media> episodes(Media m) {
        return all().stream().filter(e -> e.tv && e.tvPath.equals(m.tvPath) && e.season == m.season).sorted(EPISODES).collect(Collectors.toList());
    }

    static boolean in(Media m, JsonArray paths) {
        for (JsonElement e : paths) {
            String p = NasServerStub.norm(e.getAsString());
            if (p != null && (m.path.equals(p) || m.path.startsWith(p.equals("/") ? "/" : p + "/"))) return true;
        }
        return false;
    }

    static JsonArray jsonArray(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : JsonParser.parseString(s).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject byKey(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static <T> List<T> page(List<T> l, int off, int count) {
        int a = Math.max(0, Math.min(off, l.size())), b = count <= 0 ? l.size() : Math.min(l.size(), a + count);
        return new ArrayList<>(l.subList(a, b));
    }

    static List<Media> filter(List<Media> l, Predicate<Media> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static <T> List<Map<String, Object>> json(List<T> l, Function<T, Map<String, Object>> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private long[] plays(Media m) {
        JsonObject p = st("plays").getAsJsonObject("" + m.id);
        return p == null ? new long[]{0, 0} : new long[]{p.get("count").getAsLong(), p.get("last").getAsLong()};
    }

    private long favTime(Media m) {
        JsonElement e = st(m.audio ? "musicFavorites" : "favorites").get("" + m.id);
        return e == null ? 0 : e.getAsLong();
    }

    private Comparator<Media> order(String field, String type) {
        Comparator<Media> c;
        switch (field == null ? "" : field) {
            case "filename": case "title": c = Comparator.comparing(m -> m.name.toLowerCase()); break;
            case "create_time": case "original_time": c = Comparator.comparingLong(m -> m.time); break;
            case "play_count": c = Comparator.comparingLong(m -> plays(m)[0]); break;
            case "last_play_time": c = Comparator.comparingLong(m -> plays(m)[1]); break;
            case "favorite_time": c = Comparator.comparingLong(this::favTime); break;
            default: c = Comparator.comparingLong(m -> m.mtime); // check_time and id: when the file came in
        }
        c = c.thenComparing(m -> m.path);
        return "desc".equalsIgnoreCase(type) ? c.reversed() : c;
    }

    private boolean matches(Media m, String search) {
        if (search == null || search.isEmpty()) return true;
        String q = search.toLowerCase();
        Info in = m.audio ? info(m.file) : null;
        return m.name.toLowerCase().contains(q) || (m.tvName != null && m.tvName.toLowerCase().contains(q))
                || (in != null && (in.title + "\n" + in.artist + "\n" + in.album).toLowerCase().contains(q));
    }

    // ---------------------------------------------------------------- side files (posters, covers, subtitles)

    private File side(Media m, String... names) {
        if (m == null) return null;
        List<File> dirs = new ArrayList<>(List.of(m.file.getParentFile()));
        if (m.tv) dirs.add(s.resolve(m.tvPath));
        for (File d : dirs) {
            for (String n : names) {
                for (String e : new String[]{"jpg", "png", "jpeg"}) {
                    File f = new File(d, n.replace("{b}", m.base()) + "." + e);
                    if (f.isFile()) return f;
                }
            }
        }
        return null;
    }

    File cover(Media m) {
        return side(m, "cover", "folder", "front", "album", "{b}");
    }

    private File poster(Media m) {
        return side(m, "{b}", "{b}-poster", "poster", "folder", "cover");
    }

    /** Thumbnail of an indexed file: the image itself, a video's poster, a track's cover. */
    File thumb(Media m) {
        return m == null ? null : m.image ? m.file : m.audio ? cover(m) : poster(m);
    }

    private String vp(File f) {
        return f == null ? "" : s.vpath(f);
    }

    Info info(File f) {
        return infos.computeIfAbsent(f.getPath() + "|" + f.lastModified() + "|" + f.length(), k -> probe(f));
    }

    synchronized void played(Media m) {
        JsonObject p = new JsonObject();
        p.addProperty("count", plays(m)[0] + 1);
        p.addProperty("last", System.currentTimeMillis());
        st("plays").add("" + m.id, p);
        save();
    }

    // ---------------------------------------------------------------- reply items

    private Map<String, Object> base(Media m) {
        Info in = info(m.file);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("path", m.path);
        o.put("filename", m.name);
        o.put("ext", m.ext);
        o.put("size", "" + m.size);
        o.put("type", m.image ? "1" : m.video ? "2" : "3");
        o.put("duration", in.duration > 0 ? String.format(java.util.Locale.ROOT, "%.2f", in.duration) : "");
        o.put("width", "" + in.width);
        o.put("height", "" + in.height);
        o.put("create_time", TIME.format(Instant.ofEpochMilli(m.time)));
        o.put("check_time", TIME.format(Instant.ofEpochMilli(m.mtime)));
        return o;
    }

    private Map<String, Object> movie(Media m) {
        Map<String, Object> o = base(m);
        String title = m.base().replaceAll("[(\\[]?(19|20)\\d{2}[)\\]]?\\s*$", "").replaceAll("[._]", " ").trim();
        o.put("is_tvplay", m.tv ? "1" : "0");
        o.put("isTvSeries", m.tv ? 1 : 0);
        o.put("show_in_list", !m.tv || m.rep ? "1" : "0");
        o.put("favorite", st("favorites").has("" + m.id) ? "1" : "0");
        o.put("movie_info_state", "1");
        o.put("movie_info_name", title.isEmpty() ? m.base() : title);
        o.put("movie_year", m.year == null ? "" : m.year);
        o.put("folder_cover_path", vp(poster(m)));
        o.put("fanart_path", vp(side(m, "{b}-fanart", "fanart")));
        o.put("seasonNumber", m.season);
        if (m.tv) {
            o.put("tvFolderPath", m.tvPath);
            o.put("tvFolderName", m.tvName);
            o.put("seasonCount", m.seasonCount);
            o.put("tvCount", m.tvCount);
        }
        return o;
    }

    private Map<String, Object> photo(Media m) {
        Map<String, Object> o = base(m);
        o.put("original_date", DAY.format(Instant.ofEpochMilli(m.time)));
        o.put("original_time", "" + m.time);
        o.put("is_livephoto", live(m) ? "1" : "0");
        o.put("latitude", "");
        o.put("longitude", "");
        o.put("mode", "");
        return o;
    }

    /** An image with its motion part beside it (same name, .mov). */
    private static boolean live(Media m) {
        return m.image && new File(m.file.getParentFile(), m.base() + ".mov").isFile();
    }

    private Map<String, Object> music(Media m) {
        Info in = info(m.file);
        long[] p = plays(m);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", "" + m.id);
        o.put("title", in.title.isEmpty() ? m.base() : in.title);
        o.put("artist", in.artist);
        o.put("album", in.album);
        o.put("filename", m.name);
        o.put("path", m.path);
        o.put("duration", Math.round(in.duration));
        o.put("cover_path", vp(cover(m)));
        o.put("file_cover_path", vp(cover(m)));
        o.put("favorite", st("musicFavorites").has("" + m.id) ? 1 : 0);
        o.put("favorite_time", favTime(m));
        o.put("play_count", p[0]);
        o.put("last_play_time", p[1]);
        o.put("create_time", TIME.format(Instant.ofEpochMilli(m.mtime)));
        return o;
    }

    // ---------------------------------------------------------------- movies and TV series

    private synchronized Object home() {
        List<Media> listed = listed();
        List<Media> movies = filter(listed, m -> !m.tv), series = new ArrayList<>();
        Set<String> seenSeries = new HashSet<>();
        listed.stream().filter(m -> m.tv).sorted(EPISODES).forEach(m -> {
            if (seenSeries.add(m.tvPath)) series.add(m);
        });
        movies.sort(order("check_time", "desc"));
        series.sort(order("check_time", "desc"));
        List<Media> photos = of("photo");
        photos.sort(order("create_time", "desc"));
        Map<String, Object> r = ok();
        r.put("tv", json(page(series, 0, 20), this::movie));
        r.put("movies", json(page(movies, 0, 20), this::movie));
        r.put("history", json(page(historyItems(), 0, 20), this::movie));
        r.put("favorites", json(page(filter(listed, m -> st("favorites").has("" + m.id)), 0, 20), this::movie));
        r.put("collectionList", movieCollections(false));
        r.put("aiCollectionList", movieCollections(true));
        r.put("photos", json(page(photos, 0, 20), this::photo));
        r.put("tvCount", series.size());
        r.put("movieCount", movies.size());
        return r;
    }

    private JsonObject collection(String id) {
        if (id.startsWith("year-")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", id.substring(5));
            return o;
        }
        return byKey(conf().getAsJsonArray("movieCollections"), id);
    }

    private boolean member(JsonObject c, Media m) {
        String id = str(c, "id");
        return id.startsWith("year-") ? !m.tv && id.substring(5).equals(m.year) : in(m, c.getAsJsonArray("paths"));
    }

    private synchronized Object movies(NasServerStub.Req q) {
        List<Media> l = listed();
        String cid = q.p("collectionId", ""), lid = q.p("libraryId", ""), st = q.p("sourceType", "0");
        if (!cid.isEmpty()) {
            JsonObject c = collection(cid);
            if (c == null) return fail(1, "Collection not found");
            if (!str(c, "pwd").isEmpty() && !str(c, "pwd").equals(q.p("collectionPwd", ""))) return fail(1, "Wrong collection password");
            l = filter(l, m -> member(c, m));
        }
        if (!lid.isEmpty()) {
            JsonObject lib = byKey(conf().getAsJsonArray("movieLibraries"), lid);
            if (lib == null) return fail(1, "Library not found");
            l = filter(l, m -> in(m, lib.getAsJsonArray("paths")));
        }
        JsonArray sources = jsonArray(q.p("sourceFolderList"));
        if (sources != null && sources.size() > 0) l = filter(l, m -> in(m, sources));
        if (st.equals("1") || st.equals("2")) l = filter(l, m -> m.tv == st.equals("2"));
        if ("FAVORITE".equalsIgnoreCase(q.p("listType", ""))) l = filter(l, m -> st("favorites").has("" + m.id));
        String search = q.p("searchStr", ""), letter = q.p("firstLetter", "").toLowerCase();
        l = filter(l, m -> matches(m, search) && (m.tv ? m.tvName : m.name).toLowerCase().startsWith(letter));
        l.sort(order(q.p("sortField", "check_time"), q.p("sortType", "desc")));
        Map<String, Object> r = ok("data", json(page(l, q.i("offset", 0), q.i("count", 50)), this::movie));
        r.put("movieShowMatchName", 0);
        return r;
    }

    /** getMovieDetail and getTvSeriesDetail: the item, and for a series the episode watched last. */
    private synchronized Object detail(NasServerStub.Req q) {
        Media m = byId(q.i("id", 0));
        if (m == null || !"movie".equals(m.kind)) return fail(1, "Video not found");
        Map<String, Object> r = ok("movieIndex", movie(m));
        if (m.tv) {
            historyItems().stream().filter(e -> e.tv && e.tvPath.equals(m.tvPath)).findFirst()
                    .ifPresent(e -> r.put("lastTvEpisodeIndex", movie(e)));
        }
        return r;
    }

    /** The episodes of the item's season (from fromName on), and the seasons of its series. */
    private synchronized Object tvList(NasServerStub.Req q) {
        Media m = byId(q.i("id", 0));
        if (m == null || !"movie".equals(m.kind)) return fail(1, "Video not found");
        List<Media> eps = m.tv ? episodes(m) : new ArrayList<>(List.of(m));
        String from = q.p("fromName", ""), search = q.p("searchStr", "");
        for (int i = 0; i < eps.size() && !from.isEmpty(); i++) {
            if (eps.get(i).name.equals(from)) {
                eps = new ArrayList<>(eps.subList(i, eps.size()));
                break;
            }
        }
        eps = filter(eps, e -> matches(e, search));
        int size = q.i("pageSize", 30), pageNo = Math.max(0, q.i("page", 0));
        Map<String, Object> r = ok();
        r.put("tvplayList", "1".equals(q.p("ignoreTvList")) ? List.of() : json(page(eps, pageNo * size, size), this::movie));
        r.put("count", eps.size());
        r.put("pageSize", size);
        List<Media> seasons = m.tv ? filter(listed(), e -> e.tv && e.tvPath.equals(m.tvPath)) : new ArrayList<>();
        seasons.sort(EPISODES);
        r.put("seasonList", "1".equals(q.p("ignoreSeasonList")) ? List.of() : json(seasons, this::movie));
        return r;
    }

    private List<Media> historyItems() {
        List<Map.Entry<String, JsonElement>> h = new ArrayList<>(st("history").entrySet());
        h.sort(Comparator.comparingLong((Map.Entry<String, JsonElement> e) -> e.getValue().getAsJsonObject().get("at").getAsLong()).reversed());
        List<Media> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : h) {
            Media m = byId.get(Integer.parseInt(e.getKey()));
            if (m != null) out.add(m);
        }
        return out;
    }

    /** With indexId: that video's saved position (seconds); without: the watched videos, latest first. */
    private synchronized Object history(NasServerStub.Req q) {
        String idx = q.p("indexId");
        all();
        if (idx != null && !idx.isEmpty()) {
            JsonObject e = st("history").getAsJsonObject("" + q.i("indexId", 0));
            return ok("data", Map.of("time", e == null ? 0 : e.get("time").getAsLong()));
        }
        return ok("data", json(historyItems(), this::movie));
    }

    private synchronized Object addHistory(NasServerStub.Req q) {
        Media m = byId(q.i("indexId", 0));
        if (m == null) return fail(1, "Video not found");
        JsonObject e = new JsonObject();
        try {
            e.addProperty("time", Long.parseLong(q.p("time", "0")));
        } catch (NumberFormatException ex) {
            return fail(1, "Bad time");
        }
        e.addProperty("at", System.currentTimeMillis());
        st("history").add("" + m.id, e);
        save();
        return ok();
    }

    private synchronized Object favorite(String key, int id) {
        Media m = byId(id);
        if (m == null || m.audio != key.equals("musicFavorites")) return fail(1, "Not found");
        JsonObject f = st(key);
        boolean on = !f.has("" + id);
        if (on) f.addProperty("" + id, System.currentTimeMillis());
        else f.remove("" + id);
        save();
        return ok("favorite", on ? 1 : 0);
    }

    private List<Map<String, Object>> movieCollections(boolean smart) {
        List<JsonObject> cs = new ArrayList<>();
        if (smart) {
            new TreeSet<>(listed().stream().filter(m -> !m.tv && m.year != null).map(m -> m.year).collect(Collectors.toSet()))
                    .descendingSet().forEach(y -> cs.add(collection("year-" + y)));
        } else {
            for (JsonElement e : conf().getAsJsonArray("movieCollections")) cs.add(e.getAsJsonObject());
        }
        return json(cs, c -> group(c, filter(listed(), m -> member(c, m)), true, smart));
    }

    /** A collection, library or album, with a preview of what it holds. */
    private Map<String, Object> group(JsonObject g, List<Media> members, boolean movie, boolean smart) {
        Map<String, Object> o = new LinkedHashMap<>();
        String title = str(g, "title").isEmpty() ? str(g, "name") : str(g, "title");
        o.put("id", str(g, "id"));
        o.put("title", title);
        o.put("name", title);
        o.put("create_time", str(g, "create_time"));
        members.sort(order(movie ? "check_time" : "create_time", "desc"));
        // A password-protected collection shows nothing of what it holds.
        List<Map<String, Object>> preview = str(g, "pwd").isEmpty() ? json(page(members, 0, 4), movie ? this::movie : this::photo) : new ArrayList<>();
        o.put("dataPreview", preview);
        if (movie) {
            o.put("collection_cover_path", "");
            o.put("isAiCollection", smart);
            o.put("enable_pwd", str(g, "pwd").isEmpty() ? 0 : 1);
            if (!preview.isEmpty()) o.put("coverMovie", preview.get(0));
        }
        return o;
    }

    private synchronized Object collections(NasServerStub.Req q) {
        List<Map<String, Object>> l = movieCollections("smart".equals(q.p("type")));
        sortGroups(l, q.p("orderField", ""), q.p("orderType", ""));
        return ok("data", page(l, q.i("offset", 0), q.i("count", 50)));
    }

    static void sortGroups(List<Map<String, Object>> l, String field, String type) {
        Comparator<Map<String, Object>> c = Comparator.comparing(m -> String.valueOf(m.get(field.equals("title") || field.equals("name") ? "title" : "create_time")));
        l.sort("desc".equalsIgnoreCase(type) ? c.reversed() : c);
    }

    /** Movie libraries, photo albums and photo libraries from library.json ("GET" is the only operation the app uses). */
    private synchronized Object groups(NasServerStub.Req q, String key, boolean movie) {
        String op = q.p("operation", "GET");
        if (!op.equalsIgnoreCase("GET")) return fail(1, "Unsupported operation " + op);
        List<Media> pool = movie ? listed() : of("photo");
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : conf().getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject();
            l.add(group(g, filter(pool, m -> in(m, g.getAsJsonArray("paths"))), movie, false));
        }
        sortGroups(l, q.p("orderField", ""), q.p("orderType", ""));
        return ok("data", page(l, q.i("offset", 0), q.i("count", 50)));
    }

    private synchronized Object checkPwd(NasServerStub.Req q) {
        JsonObject c = collection(q.p("collectionId", ""));
        if (c == null) return fail(1, "Collection not found");
        return str(c, "pwd").equals(q.p("pwd", "")) ? ok() : fail(1, "Wrong collection password");
    }

    private Object sources(NasServerStub.Req q) {
        String type = q.p("type", "");
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : conf().getAsJsonArray("sources")) {
            JsonObject so = e.getAsJsonObject();
            if (type.isEmpty() || type.equals(str(so, "media_type"))) {
                l.add(Map.of("media_type", str(so, "media_type"), "path", str(so, "path"), "type", "local"));
            }
        }
        return ok("data", l);
    }

    // ---------------------------------------------------------------- video info and subtitles

    private synchronized Object indexDetail(NasServerStub.Req q) {
        Media m = byId(q.i("id", 0));
        if (m == null) return fail(1, "File not found");
        JsonObject pl = conf().getAsJsonObject("player");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("stream_info", NasServerStub.GSON.toJson(info(m.file).streams));
        d.put("open_duration", pl.has("open_duration") ? pl.get("open_duration").getAsInt() : 0);
        d.put("end_duration", pl.has("end_duration") ? pl.get("end_duration").getAsInt() : 0);
        d.put("skip_open_end", pl.has("skip_open_end") ? pl.get("skip_open_end").getAsInt() : 0);
        d.put("moviePreferLanguage", str(pl, "moviePreferLanguage").isEmpty() ? "chi" : str(pl, "moviePreferLanguage"));
        d.put("moviePlaylongPressRate", pl.has("moviePlaylongPressRate") ? pl.get("moviePlaylongPressRate").getAsDouble() : 3.0);
        return ok("data", d);
    }

    private Object videoInfo(NasServerStub.Req q) {
        File f = s.resolve(q, NasServerStub.decodePath(q.p("filePath")));
        if (f == null || !f.isFile()) return fail(1, "File not found");
        return ok("streams", info(f).streams);
    }

    /** Subtitle files beside the video whose names start with the video's name. */
    private Object subtitles(NasServerStub.Req q) {
        int id = q.i("id", 0);
        String vpath;
        if (id > 0) {
            Media m = byId(id);
            vpath = m == null ? null : m.path;
        } else {
            vpath = NasServerStub.norm(NasServerStub.decodePath(q.p("videoPath")));
        }
        File v = vpath == null ? null : id > 0 ? s.resolve(vpath) : s.resolve(q, vpath);
        if (v == null || !v.isFile()) return fail(1, "Video not found");
        String base = v.getName().contains(".") ? v.getName().substring(0, v.getName().lastIndexOf('.')) : v.getName();
        String dir = vpath.substring(0, vpath.lastIndexOf('/'));
        File[] fs = v.getParentFile().listFiles();
        List<Map<String, Object>> l = new ArrayList<>();
        if (fs != null) {
            Arrays.sort(fs);
            for (File f : fs) {
                if (f.getName().startsWith(base) && SUBTITLES.contains(ext(f.getName()))) {
                    l.add(Map.of("fileName", f.getName(), "filePath", dir + "/" + f.getName()));
                }
            }
        }
        Map<String, Object> r = ok("data", l);
        r.put("userFontSize", str(conf().getAsJsonObject("player"), "userFontSize"));
        return r;
    }

    // ---------------------------------------------------------------- photos

    /** The photo filters shared by getPhotoByTime and getTimeLineDateList. */
    private List<Media> photoSet(NasServerStub.Req q) {
        List<Media> l = of("photo");
        JsonArray sources = jsonArray(q.p("sourceFolderList"));
        if (sources != null && sources.size() > 0) l = filter(l, m -> in(m, sources));
        String type = q.p("fileType", "0"), search = q.p("searchStr", "");
        if (!type.equals("0")) l = filter(l, m -> type.equals("1") ? m.image : type.equals("2") ? m.video : type.equals("3") && live(m));
        l = filter(l, m -> matches(m, search));
        String lib = q.p("libraryId", ""), album = q.p("ordinaryAlbumId", ""), ai = q.p("albumId", "");
        JsonObject g = !lib.isEmpty() ? byKey(conf().getAsJsonArray("photoLibraries"), lib)
                : !album.isEmpty() ? byKey(conf().getAsJsonArray("photoAlbums"), album) : null;
        if (!lib.isEmpty() || !album.isEmpty()) l = g == null ? new ArrayList<>() : filter(l, m -> in(m, g.getAsJsonArray("paths")));
        if (!ai.isEmpty()) l = filter(l, m -> ai.equals("year-" + DAY.format(Instant.ofEpochMilli(m.time)).substring(0, 4)));
        return l;
    }

    /** Pages by time: items at or before timestamp (ms), leaving out excludeIdsJson, newest first. */
    private synchronized Object photos(NasServerStub.Req q) {
        List<Media> l = photoSet(q);
        long ts;
        try {
            ts = Long.parseLong(q.p("timestamp", "" + Long.MAX_VALUE));
        } catch (NumberFormatException e) {
            ts = Long.MAX_VALUE;
        }
        Set<String> exclude = new HashSet<>();
        JsonArray ex = jsonArray(q.p("excludeIdsJson"));
        if (ex != null) for (JsonElement e : ex) exclude.add(e.getAsString());
        boolean asc = "asc".equalsIgnoreCase(q.p("sortType"));
        long t = ts;
        l = filter(l, m -> (asc ? m.time >= t || t == Long.MAX_VALUE : m.time <= t) && !exclude.contains("" + m.id));
        l.sort(order("create_time", asc ? "asc" : "desc"));
        return ok("data", json(page(l, 0, q.i("count", 50)), this::photo));
    }

    private synchronized Object dates(NasServerStub.Req q) {
        List<Media> l = photoSet(q);
        l.sort(order("create_time", "desc"));
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        Map<String, Integer> months = new HashMap<>();
        for (Media m : l) {
            String day = DAY.format(Instant.ofEpochMilli(m.time));
            months.merge(day.substring(0, 7), 1, Integer::sum);
            Map<String, Object> d = days.computeIfAbsent(day, k -> {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("original_date", k);
                o.put("original_time", "" + m.time);
                o.put("count", 0);
                return o;
            });
            d.put("count", (int) d.get("count") + 1);
        }
        for (Map<String, Object> d : days.values()) {
            String month = ((String) d.get("original_date")).substring(0, 7);
            d.put("original_month", month);
            d.put("count_month", months.get(month));
        }
        return ok("data", new ArrayList<>(days.values()));
    }

    /** The automatic albums: one per year of the photos' dates. */
    private synchronized Object aiAlbums(NasServerStub.Req q) {
        List<Media> photos = of("photo");
        List<Map<String, Object>> l = new ArrayList<>();
        for (String y : new TreeSet<>(json(photos, this::photo).stream().map(p -> ((String) p.get("original_date")).substring(0, 4))
                .collect(Collectors.toSet())).descendingSet()) {
            JsonObject g = new JsonObject();
            g.addProperty("id", "year-" + y);
            g.addProperty("title", y);
            g.addProperty("create_time", y + "-01-01 00:00:00");
            l.add(group(g, filter(photos, m -> DAY.format(Instant.ofEpochMilli(m.time)).startsWith(y)), false, true));
        }
        sortGroups(l, q.p("orderField", ""), q.p("orderType", "desc"));
        return ok("data", page(l, q.i("offset", 0), q.i("count", 50)));
    }

    // ---------------------------------------------------------------- music

    private synchronized Object musicGroups(NasServerStub.Req q) {
        String field = q.p("groupField", "album"), search = q.p("search", "").toLowerCase();
        List<Media> tracks = of("music");
        tracks.sort(order("check_time", "desc"));
        List<Map<String, Object>> l = new ArrayList<>();
        if ("playlist".equals(field)) {
            for (JsonElement e : conf().getAsJsonArray("playlists")) {
                JsonObject p = e.getAsJsonObject();
                l.add(musicGroup(p.get("id").getAsInt(), str(p, "name"), "", "", filter(tracks, m -> in(m, p.getAsJsonArray("paths"))), str(p, "create_time")));
            }
        } else {
            boolean artist = "artist".equals(field);
            Map<String, List<Media>> by = new LinkedHashMap<>();
            for (Media m : tracks) {
                Info in = info(m.file);
                String k = artist ? in.artist : in.album;
                by.computeIfAbsent(k.isEmpty() ? "Unknown" : k, x -> new ArrayList<>()).add(m);
            }
            int id = 1;
            for (Map.Entry<String, List<Media>> e : by.entrySet()) {
                Info first = info(e.getValue().get(0).file);
                l.add(musicGroup(id++, e.getKey(), artist ? first.album : e.getKey(), artist ? e.getKey() : first.artist, e.getValue(),
                        TIME.format(Instant.ofEpochMilli(e.getValue().get(0).mtime))));
            }
        }
        l = l.stream().filter(g -> ((String) g.get("name")).toLowerCase().contains(search)).collect(Collectors.toList());
        sortGroups(l, q.p("orderField", ""), q.p("orderType", ""));
        return ok("data", page(l, q.i("offset", 0), q.i("count", 100)));
    }

    private Map<String, Object> musicGroup(int id, String name, String album, String artist, List<Media> tracks, String time) {
        Map<String, Object> o = new LinkedHashMap<>();
        Media c = tracks.stream().filter(m -> cover(m) != null).findFirst().orElse(tracks.isEmpty() ? null : tracks.get(0));
        o.put("id", id);
        o.put("name", name);
        o.put("title", name);
        o.put("album", album);
        o.put("artist", artist);
        o.put("cover_path", c == null ? "" : vp(cover(c)));
        o.put("coverList", c == null ? List.of() : List.of(music(c)));
        o.put("create_time", time);
        o.put("uid", 0);
        return o;
    }

    private synchronized Object musicList(NasServerStub.Req q) {
        List<Media> l = of("music");
        String album = q.p("album", ""), artist = q.p("artist", ""), pid = q.p("playlistId", ""), field = q.p("orderField", "filename");
        if (!album.isEmpty()) l = filter(l, m -> album.equals(info(m.file).album));
        if (!artist.isEmpty()) l = filter(l, m -> artist.equals(info(m.file).artist));
        if (!pid.isEmpty()) {
            JsonObject p = byKey(conf().getAsJsonArray("playlists"), pid);
            l = p == null ? new ArrayList<>() : filter(l, m -> in(m, p.getAsJsonArray("paths")));
        }
        if ("favorite".equals(q.p("listType"))) l = filter(l, m -> st("musicFavorites").has("" + m.id));
        if (field.equals("play_count") || field.equals("last_play_time")) l = filter(l, m -> plays(m)[0] > 0);
        String search = q.p("search", "");
        l = filter(l, m -> matches(m, search));
        l.sort(order(field, q.p("orderType", "asc")));
        return ok("data", json(page(l, q.i("offset", 0), q.i("count", 100)), this::music));
    }

    // ---------------------------------------------------------------- reading media files (MP4/M4A boxes, JPEG, PNG, ID3)

    static Info probe(File f) {
        Info in = new Info();
        String ext = ext(f.getName());
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            long len = raf.length();
            if (Set.of("mp4", "m4v", "mov", "m4a", "3gp").contains(ext)) {
                for (long pos = 0; pos + 8 <= len; ) {
                    raf.seek(pos);
                    long size = raf.readInt() & 0xffffffffL;
                    byte[] t = new byte[4];
                    raf.readFully(t);
                    int h = 8;
                    if (size == 1) {
                        size = raf.readLong();
                        h = 16;
                    } else if (size == 0) size = len - pos;
                    if (size < h) break;
                    if ("moov".equals(new String(t, StandardCharsets.ISO_8859_1))) {
                        byte[] b = new byte[(int) Math.min(size - h, 32 << 20)];
                        raf.readFully(b);
                        boxes(ByteBuffer.wrap(b), 0, b.length, in, null);
                        break;
                    }
                    pos += size;
                }
                Set<Object> types = new HashSet<>();
                for (Map<String, Object> st : in.streams) {
                    st.put("disposition", Map.of("default", types.add(st.get("codec_type")) ? 1 : 0));
                    if ("video".equals(st.get("codec_type")) && in.width == 0 && st.containsKey("width")) {
                        in.width = Integer.parseInt((String) st.get("width"));
                        in.height = Integer.parseInt((String) st.get("height"));
                    }
                }
            } else {
                byte[] b = new byte[(int) Math.min(len, 1 << 16)];
                raf.readFully(b);
                ByteBuffer bb = ByteBuffer.wrap(b);
                if (ext.equals("png") && b.length >= 24) {
                    in.width = bb.getInt(16);
                    in.height = bb.getInt(20);
                } else if (ext.equals("jpg") || ext.equals("jpeg")) {
                    for (int i = 2; i + 9 < b.length && (b[i] & 0xff) == 0xFF; i += 2 + (bb.getShort(i + 2) & 0xffff)) {
                        int mk = b[i + 1] & 0xff;
                        if (mk >= 0xC0 && mk <= 0xCF && mk != 0xC4 && mk != 0xC8 && mk != 0xCC) {
                            in.height = bb.getShort(i + 5) & 0xffff;
                            in.width = bb.getShort(i + 7) & 0xffff;
                            break;
                        }
                    }
                } else if (ext.equals("mp3") && b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3' && b[3] >= 3) {
                    int size = syncsafe(b, 6) + 10;
                    if (size > b.length) {
                        b = new byte[(int) Math.min(len, Math.min(size, 4 << 20))];
                        raf.seek(0);
                        raf.readFully(b);
                    }
                    id3(b, in);
                }
            }
        } catch (IOException | RuntimeException ignore) {
            // an unreadable or unknown file keeps empty info
        }
        return in;
    }

    private static String fourcc(ByteBuffer b, int p) {
        return new String(b.array(), p, 4, StandardCharsets.ISO_8859_1);
    }

    private static void boxes(ByteBuffer b, int p, int end, Info in, Map<String, Object> trk) {
        while (p + 8 <= end) {
            long size = b.getInt(p) & 0xffffffffL;
            String t = fourcc(b, p + 4);
            int h = 8;
            if (size == 1) {
                size = b.getLong(p + 8);
                h = 16;
            } else if (size == 0) size = end - p;
            if (size < h || p + size > end) return;
            int c = p + h, e = (int) (p + size), v = c < e ? b.get(c) : 0;
            switch (t) {
                case "trak": {
                    Map<String, Object> st = new LinkedHashMap<>();
                    st.put("index", in.streams.size());
                    boxes(b, c, e, in, st);
                    if (st.containsKey("codec_type")) in.streams.add(st);
                    break;
                }
                case "mdia": case "minf": case "stbl": case "udta": case "ilst":
                    boxes(b, c, e, in, trk);
                    break;
                case "meta":
                    boxes(b, c + 4, e, in, trk);
                    break;
                case "mvhd": {
                    int ts = b.getInt(c + (v == 1 ? 20 : 12));
                    long d = v == 1 ? b.getLong(c + 24) : b.getInt(c + 16) & 0xffffffffL;
                    if (ts > 0) in.duration = (double) d / ts;
                    break;
                }
                case "tkhd": {
                    int o = c + (v == 1 ? 88 : 76), w = b.getInt(o) >>> 16, hh = b.getInt(o + 4) >>> 16;
                    if (trk != null && w > 0) {
                        trk.put("width", "" + w);
                        trk.put("height", "" + hh);
                    }
                    break;
                }
                case "mdhd": {
                    int l = b.getShort(c + (v == 1 ? 32 : 20)) & 0x7fff;
                    String lang = "" + (char) ((l >> 10) + 0x60) + (char) (((l >> 5) & 31) + 0x60) + (char) ((l & 31) + 0x60);
                    if (trk != null && !"und".equals(lang)) trk.put("tags", Map.of("language", lang));
                    break;
                }
                case "hdlr": {
                    String ht = fourcc(b, c + 8);
                    String ct = "vide".equals(ht) ? "video" : "soun".equals(ht) ? "audio"
                            : Set.of("sbtl", "text", "subt", "clcp").contains(ht) ? "subtitle" : null;
                    if (trk != null && ct != null && !trk.containsKey("codec_type")) trk.put("codec_type", ct);
                    break;
                }
                case "stsd": {
                    if (trk == null) break;
                    String cc = fourcc(b, c + 12);
                    String[] n = CODECS.getOrDefault(cc, new String[]{cc.trim(), cc.trim()});
                    trk.put("codec_name", n[0]);
                    trk.put("codec_long_name", n[1]);
                    if ("audio".equals(trk.get("codec_type"))) {
                        int ent = c + 8, ch = b.getShort(ent + 24) & 0xffff;
                        if (ent + 48 <= e && "esds".equals(fourcc(b, ent + 40))) {
                            int aac = aacChannels(b, ent + 48, Math.min(e, ent + 36 + b.getInt(ent + 36)));
                            if (aac > 0) ch = aac;
                        }
                        trk.put("channels", "" + ch);
                        trk.put("channel_layout", ch == 1 ? "mono" : ch == 2 ? "stereo" : ch + " channels");
                    }
                    break;
                }
                default:
                    if ((t.charAt(0) == '\u00a9' || t.equals("aART")) && e - c > 16 && "data".equals(fourcc(b, c + 4))) {
                        String val = new String(b.array(), c + 16, e - c - 16, StandardCharsets.UTF_8);
                        if (t.equals("\u00a9nam")) in.title = val;
                        else if (t.equals("\u00a9ART")) in.artist = val;
                        else if (t.equals("\u00a9alb")) in.album = val;
                        else if (t.equals("aART") && in.artist.isEmpty()) in.artist = val;
                    }
            }
            p = e;
        }
    }

    /** The channel count in an esds box's AAC AudioSpecificConfig (the sample entry's own count is a fixed 2). */
    private static int aacChannels(ByteBuffer b, int p, int end) {
        while (p + 2 <= end) {
            int tag = b.get(p++) & 0xff, len = 0, x;
            do {
                x = b.get(p++) & 0xff;
                len = len << 7 | x & 0x7f;
            } while (x >= 0x80 && p < end);
            int next = Math.min(end, p + len);
            if (tag == 3) {
                int fl = b.get(p + 2) & 0xff, q = p + 3 + ((fl & 0x80) != 0 ? 2 : 0);
                if ((fl & 0x40) != 0) q += 1 + (b.get(q) & 0xff);
                return aacChannels(b, q + ((fl & 0x20) != 0 ? 2 : 0), next);
            }
            if (tag == 4) return aacChannels(b, p + 13, next);
            if (tag == 5 && len >= 2) return (b.get(p + 1) >> 3) & 0xf;
            p = next;
        }
        return 0;
    }

    private static int syncsafe(byte[] b, int p) {
        return (b[p] & 0x7f) << 21 | (b[p + 1] & 0x7f) << 14 | (b[p + 2] & 0x7f) << 7 | (b[p + 3] & 0x7f);
    }

    private static void id3(byte[] b, Info in) {
        int end = Math.min(syncsafe(b, 6) + 10, b.length);
        for (int p = 10; p + 10 <= end; ) {
            String id = new String(b, p, 4, StandardCharsets.ISO_8859_1);
            int fs = b[3] >= 4 ? syncsafe(b, p + 4) : ByteBuffer.wrap(b, p + 4, 4).getInt();
            if (id.charAt(0) == 0 || fs <= 0 || p + 10 + fs > end) break;
            if (id.startsWith("T")) {
                int enc = b[p + 10];
                Charset cs = enc == 0 ? StandardCharsets.ISO_8859_1 : enc == 1 ? StandardCharsets.UTF_16
                        : enc == 2 ? StandardCharsets.UTF_16BE : StandardCharsets.UTF_8;
                String v = new String(b, p + 11, fs - 1, cs).replace("\u0000", "").trim();
                if (id.equals("TIT2")) in.title = v;
                else if (id.equals("TPE1")) in.artist = v;
                else if (id.equals("TALB")) in.album = v;
                else if (id.equals("TLEN")) {
                    try {
                        in.duration = Long.parseLong(v) / 1000.0;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
            p += 10 + fs;
        }
    }
}
