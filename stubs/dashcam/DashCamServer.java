// Stand-in for the dash cam (a device): a small HTTP server on this machine's loopback that answers the
// app's commands as a camera of one family at a time: "hi" (CGI under /cgi-bin/hisnet/, replies of
// var name="value"; lines), "nova" (/?custom=1&cmd=N[&par=P|&str=S], XML replies) or "mstar"
// (/cgi-bin/Config.cgi?action=A&property=P[&value=V], text and XML replies). It keeps the settings it is
// sent, lists, serves and deletes the files of a folder (its card: photos, videos, emergency clips; a
// file serves as its own thumbnail), and sends the push messages the app's services read: Hi events as
// JSON lines to port 9000 of the phone that registered, Nova notifications as XML to the clients of its
// port 3333. Plain Java, no Android classes.
// Start: java stubs/dashcam/DashCamServer.java FAMILY FOLDER PORT
// and run the app with -Dcam.host=127.0.0.1:PORT.
package dashcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DashCamServer {

    static final int HI_PUSH_PORT = 9000;      // where the app's MessageService listens
    static final int NOVA_NOTIFY_PORT = 3333;  // where the app's NovaMessageService connects

    /** Settings each family starts with (and returns to on a reset); keys as the family names them. */
    static final Map<String, String[]> DEFAULTS = Map.of(
            "hi", new String[]{"previewcamid", "0", "camera", "0", "sdstatus", "1", "brecing", "false",
                    "capability", "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo",
                    "model", "HI-CAM", "softversion", "V1.0.0", "camchnl", "livestream/12",
                    "wifissid", "DASHCAM_HI", "wifikey", "12345678", "wifichannel", "6",
                    "NORM_REC.MEDIAMODE", "1080P30", "NORM_REC.MEDIAMODE.capability", "2160P30,1440P30,1080P30",
                    "NORM_REC.LDC", "ON", "NORM_REC.OSD", "1", "NORM_REC.TimeOSD", "1", "NORM_REC.ENC_PAYLOAD_TYPE", "H264",
                    "NORM_REC.BLACK_VIEW", "ON", "AUDIO", "1", "BOOTSOUND", "1", "REC_SPLIT_TIME", "3MIN",
                    "LAPSE_INTERVAL", "OFF", "SCREEN_DORMANT", "OFF", "GSR_SENSITIVITY", "MIDDLE",
                    "GSR_PARKING", "OFF", "ACC_STATE", "1"},
            "nova", new String[]{"2001", "0", "2002", "0", "2003", "1", "2007", "1", "3024", "1", "3028", "0",
                    "version", "ORBIT_NT9666X_V1.0", "ssid", "DASHCAM_NOVA", "passphrase", "12345678"},
            "mstar", new String[]{"Camera.Menu.VideoRes", "1080P30", "Camera.Menu.LoopingVideo", "3MIN",
                    "Camera.Menu.EV", "EV0", "Camera.Menu.GSensor", "MIDDLE", "Camera.Menu.Flicker", "50Hz",
                    "Camera.Menu.addMIC", "ON", "Camera.Menu.FWversion", "MSTAR_20240101",
                    "Camera.Menu.addDatestamp", "ON", "Camera.Menu.addParkmode", "OFF",
                    "Net.WIFI_AP.SSID", "DASHCAM_MSTAR", "Net.WIFI_AP.CryptoKey", "12345678",
                    "Camera.Preview.MJPEG.status.mode", "Videomode", "Camera.Preview.MJPEG.status.record", "Standby",
                    "Camera.Preview.RTSP.av", "4", "Camera.Preview.Source.1.Camid", "front"});

    /** Hi get CGIs: the vars each answers, read from the settings of the same name. */
    static final Map<String, String[]> HI_VARS = Map.of(
            "getpreviewcamid.cgi", new String[]{"previewcamid"}, "getsdstatus.cgi", new String[]{"sdstatus"},
            "getworkstate.cgi", new String[]{"brecing"}, "getdircapability.cgi", new String[]{"capability"},
            "getdeviceattr.cgi", new String[]{"model", "softversion"}, "getcamchnl.cgi", new String[]{"camchnl"},
            "getwifi.cgi", new String[]{"wifissid", "wifikey", "wifichannel"});

    /** Hi set CGIs that keep query parameters: each parameter goes to the setting of its name without the "-". */
    static final Map<String, String[]> HI_SETS = Map.of("setworkmode.cgi", new String[]{"-workmode"},
            "setsystime.cgi", new String[]{"-time", "-timezone"}, "setwifi.cgi", new String[]{"-wifissid", "-wifikey"});
    static final String HI_OK = "Success\r\n";

    /** Hi setting menu: command, name, setting (none: an action), options (none: an on/off switch, "1"/"0"). */
    static final String[][] HI_MENU = {{"1002", "Resolution", "NORM_REC.MEDIAMODE", "2160P30,1440P30,1080P30"},
            {"1004", "LDC", "NORM_REC.LDC", null}, {"1011", "Audio", "AUDIO", null},
            {"1018", "LoopRecord", "REC_SPLIT_TIME", "1MIN,3MIN,5MIN"}, {"1029", "Format SD", null, null},
            {"1030", "ResetSystem", null, null}, {"1031", "Wifi", null, null}};

    /** Nova menu (3031): command, name, options; and movie sizes (3030): index, name, size, frame rate. */
    static final String[][] NOVA_MENU = {{"2002", "MOVIE_SIZE", "1080P30,720P30"}, {"2003", "CYCLIC_REC", "OFF,1MIN,3MIN,5MIN"},
            {"2007", "MOVIE_AUDIO", "OFF,ON"}};
    static final String[][] NOVA_SIZES = {{"0", "1080FHD", "1920*1080", "30"}, {"1", "720P", "1280*720", "30"}};

    private final String family;
    private final File card;
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    public final List<Socket> notified = new CopyOnWriteArrayList<>();  // the clients of the notification port
    private ServerSocket notifyPort;
    private Thread notifier;
    private volatile InetAddress phone;
    private volatile long recordingSince;

    public DashCamServer(String family, File card, int port) throws IOException {
        if (!DEFAULTS.containsKey(family)) {
            throw new IllegalArgumentException("family is hi, nova or mstar: " + family);
        }
        this.family = family;
        this.card = card;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: java stubs/dashcam/DashCamServer.java hi|nova|mstar FOLDER PORT");
            System.exit(2);
        }
        DashCamServer camera = new DashCamServer(args[0], new File(args[1]), Integer.parseInt(args[2])).start();
        System.out.println(args[0] + " dash cam on 127.0.0.1:" + camera.port() + " serving " + camera.card);
    }

    public DashCamServer start() throws IOException {
        http.start();
        if (family.equals("nova")) {
            notifyPort = new ServerSocket(NOVA_NOTIFY_PORT, 10, InetAddress.getLoopbackAddress());
            notifier = new Thread(() -> {
                try {
                    while (true) {
                        notified.add(notifyPort.accept());
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }, "nova-notify");
            notifier.start();
        }
        return this;
    }

    public void stop() throws IOException {
        http.stop(0);
        workers.shutdown();
        if (notifyPort != null) {
            notifyPort.close();
            try {
                notifier.join(); // the port is free once the thread waiting in accept has left it
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (Socket s : notified) {
            s.close();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Formatting the card: its files are gone. */
    private void format() {
        // Unlike a camera's format, which empties the whole card, this deletes only the files
        // found under the folder and leaves its subfolders in place.
        files(card).forEach(File::delete);
    }

    private void reset() {
        settings.clear();
        String[] kv = DEFAULTS.get(family);
        for (int i = 0; i < kv.length; i += 2) {
            settings.put(kv[i], kv[i + 1]);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String reply = null;
        try {
            if (family.equals("hi") && path.startsWith("/cgi-bin/hisnet/")) {
                reply = hi(path.substring("/cgi-bin/hisnet/".length()), q, ex.getRemoteAddress().getAddress());
            } else if (family.equals("mstar") && path.equals("/cgi-bin/Config.cgi")) {
                reply = mstar(q.get("action"), q.get("property"), q.get("value"), q);
            } else if (family.equals("nova") && path.equals("/") && q.containsKey("cmd")) {
                reply = nova(Integer.parseInt(q.get("cmd")), q.get("par"), q.get("str"));
            } else {
                serveFile(ex, path);
                return;
            }
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File file = onCard(path);
        if (file != null && !file.isFile() && path.startsWith("/thumb/")) {      // Mstar thumbnails: the file itself
            file = onCard(path.substring("/thumb".length()));
        }
        if (file != null && !file.isFile() && path.endsWith(".THM")) {           // Hi thumbnails, by base name
            String base = file.getName().substring(0, file.getName().length() - 4);
            File[] same = file.getParentFile().listFiles((d, n) -> n.startsWith(base + ".") && !n.endsWith(".THM"));
            file = same == null || same.length == 0 ? null : same[0];
        }
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** The card's file for a camera path: A:\CARDV\MOVIE\x.MP4 (Nova), sd//dir/x.MP4 (Hi), /SD/DCIM/x.MP4 (Mstar). */
    private File onCard(String cameraPath) {
        String rel = cameraPath.replace('\\', '/').replaceFirst("^[A-Za-z]:", "").replaceAll("/+", "/")
                .replaceFirst("^/", "");
        if (!family.equals("nova")) {                                             // the card's root
            rel = rel.replaceFirst(family.equals("hi") ? "^sd/" : "^SD/", "");
        }
        File file = new File(card, rel);
        try {
            return file.getCanonicalPath().startsWith(card.getCanonicalPath()) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static List<File> files(File dir) {
        try (Stream<java.nio.file.Path> walk = Files.walk(dir.toPath())) {
            return walk.map(java.nio.file.Path::toFile).filter(File::isFile)
                    .sorted(Comparator.comparing(File::lastModified).reversed().thenComparing(File::getName))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private String relative(File file) {
        return card.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static String time(File file, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(file.lastModified()));
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    // ---- push messages ----

    private void record(boolean on) {
        if (on != "true".equals(settings.get("brecing"))) {
            recordingSince = System.currentTimeMillis();
            settings.put("brecing", String.valueOf(on));
            settings.put("2001", on ? "1" : "0");
            settings.put("Camera.Preview.MJPEG.status.record", on ? "Recording" : "Standby");
            push(on ? "STATEMNG_START" : "STATEMNG_STOP", on ? 1 : 2);
        }
    }

    /** A Hi event to the registered phone, or a Nova notification (cmd 3020) to the connected clients. */
    private void push(String hiEvent, int novaStatus) {
        if (family.equals("hi") && phone != null) {
            try (Socket s = new Socket(phone, HI_PUSH_PORT); OutputStream out = s.getOutputStream()) {
                out.write(("{\"eventid\":\"" + hiEvent + "\",\"arg1\":\"1\"}\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // the phone is not listening
            }
        }
        for (Socket s : family.equals("nova") ? notified : List.<Socket>of()) {
            try {
                s.getOutputStream().write(("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>" + tag("Cmd", 3020)
                        + tag("Status", novaStatus) + "</Function>\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                notified.remove(s);
            }
        }
    }

    // ---- Hi ----

    private String hi(String cgi, Map<String, String> q, InetAddress from) {
        String type = q.get("-type");
        String mode = q.get("-workmode") + "." + type;
        String value = q.get("-value");
        if (HI_SETS.containsKey(cgi)) {
            for (String parameter : HI_SETS.get(cgi)) {
                settings.put(parameter.substring(1), q.get(parameter));
            }
            return HI_OK;
        }
        switch (cgi) {
            case "client.cgi":
                phone = "register".equals(q.get("-operation")) ? from : null;
                return HI_OK;
            case "getcommparam.cgi":
                return vars("value", settings.getOrDefault(type, ""));
            case "getcamparam.cgi":
                return vars("value", settings.getOrDefault(mode, ""));
            case "getcamparamcapability.cgi":
                return vars("capability", settings.getOrDefault(mode + ".capability", ""));
            case "setcommparam.cgi":
                settings.put(type, value);
                return HI_OK;
            case "setcamparam.cgi":
                settings.put(mode, value);
                return HI_OK;
            case "getcamchnl.cgi":
                if (q.containsKey("-camid")) {
                    settings.put("previewcamid", q.get("-camid"));
                }
                break;
            case "voswitch.cgi":
                settings.put("camera", "1".equals(settings.get("camera")) ? "0" : "1");
                return HI_OK + vars("camera", settings.get("camera"));
            case "workmodecmd.cgi":
                String cmd = q.get("-cmd");
                if (cmd.equals("trigger")) {
                    push("STATEMNG_EMR_BEGIN", 0);
                    push("STATEMNG_EMR_END", 0);
                } else if ("1".equals(settings.get("sdstatus"))) {
                    record(cmd.equals("start"));
                }
                boolean ready = "1".equals(settings.get("sdstatus"));
                return HI_OK + vars("state", !ready ? "sd_not_ready" : "true".equals(settings.get("brecing")) ? "recording" : "standby");
            case "getrecordtimecounter.cgi":
                return vars("recordTimeCouter", String.valueOf("true".equals(settings.get("brecing"))
                        ? (System.currentTimeMillis() - recordingSince) / 1000 : 0));
            case "getdirfilecount.cgi":
                return vars("count", String.valueOf(hiDir(q.get("-dir")).size()));
            case "getdirfilelist.cgi":
                List<File> all = hiDir(q.get("-dir"));
                StringBuilder list = new StringBuilder();
                for (int i = Integer.parseInt(q.get("-start")); i <= Integer.parseInt(q.get("-end")) && i < all.size(); i++) {
                    list.append("sd//").append(q.get("-dir")).append('/').append(all.get(i).getName()).append(';');
                }
                return list.toString();
            case "deletefile.cgi":
                File file = onCard(q.get("-name"));
                return file != null && file.delete() ? HI_OK : "Error\r\n";
            case "sdcommand.cgi":
                format();
                return HI_OK;
            case "reset.cgi":
                reset();
                return HI_OK;
            case "getcameracapability.cgi":
            case "getcameravalues.cgi":
                return hiMenu(cgi.equals("getcameravalues.cgi"));
            default:
        }
        String[] names = HI_VARS.get(cgi);
        if (names == null) {
            return null;
        }
        StringBuilder reply = new StringBuilder();
        for (String name : names) {
            if (settings.containsKey(name)) reply.append(vars(name, settings.get(name))); // a var it lacks goes unanswered
        }
        return reply.toString();
    }

    private static String vars(String name, String value) {
        return "var " + name + "=\"" + value + "\";\r\n";
    }

    private List<File> hiDir(String dir) {
        File[] list = new File(card, dir).listFiles(File::isFile);
        List<File> files = new ArrayList<>(List.of(list == null ? new File[0] : list));
        files.removeIf(f -> f.getName().endsWith(".THM"));
        files.sort(Comparator.comparing(File::getName));
        return files;
    }

    /** The setting menu (getcameracapability) or its current values (getcameravalues), as JSON. */
    private String hiMenu(boolean values) {
        List<String> items = new ArrayList<>();
        for (String[] m : HI_MENU) {
            String value = m[2] == null ? null : settings.get(m[2]);
            if (values && value != null) {
                value = m[3] != null ? value : value.equals("ON") || value.equals("1") ? "1" : "0";
                items.add("{\"Cmd\":" + m[0] + ",\"Id\":\"" + value + "\"}");
            } else if (!values) {
                String options = m[3] == null ? "" : ",\"Option\":[" + Stream.of(m[3].split(","))
                        .map(o -> "{\"Id\":\"" + o + "\"}").collect(Collectors.joining(",")) + "]";
                items.add("{\"Valid\":\"ON\",\"Cmd\":" + m[0] + ",\"Name\":\"" + m[1] + "\",\"Switch\":\""
                        + (m[3] == null && m[2] != null ? "ON" : "OFF") + "\"" + options + "}");
            }
        }
        return values ? "{\"CurrentValues\":[" + String.join(",", items) + "]}"
                : "{\"MainTopic\":[{\"SubTopic\":\"Video\",\"Item\":[" + String.join(",", items) + "]}]}";
    }

    // ---- Nova ----

    private String nova(int cmd, String par, String str) {
        String body = "";
        int status = 0;
        switch (cmd) {
            case 2019:
                // The live view link is a fixed address; this server on the loopback serves no
                // RTSP stream, so nothing answers on that link, whereas a camera streams its live
                // picture there.
                body = tag("MovieLiveViewLink", "rtsp://192.168.1.254/xxx.mov");
                break;
            case 3012:
                body = tag("String", settings.get("version"));
                break;
            case 2016:
                body = tag("Value", "1".equals(settings.get("2001")) ? (System.currentTimeMillis() - recordingSince) / 1000 : 0);
                break;
            case 3017:
                // The free space reported is that of the disk holding the folder, not of a memory
                // card.
                body = tag("Value", card.getUsableSpace());
                break;
            case 3003:
                settings.put("ssid", str);
                break;
            case 3004:
                settings.put("passphrase", str);
                break;
            case 3029:
                return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>" + tag("SSID", settings.get("ssid"))
                        + tag("PASSPHRASE", settings.get("passphrase")) + "</LIST>";
            case 1001:                                                            // take a photo onto the card
                // The photo is written as an empty JPG with no picture data, where a camera would
                // store the image it shot.
                File photo = new File(card, "CARDV/PHOTO/" + new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date()) + ".JPG");
                photo.getParentFile().mkdirs();
                try {
                    Files.write(photo.toPath(), new byte[0]);
                } catch (IOException e) {
                    status = -1;
                }
                body = "<File>" + tag("NAME", photo.getName()) + tag("FPATH", "A:\\" + relative(photo).replace('/', '\\')) + "</File>";
                break;
            case 2001:
                record("1".equals(par));
                break;
            case 3011:
                reset();
                break;
            case 3010:
                format();
                break;
            case 4003:
                File file = onCard(str);
                status = file != null && file.delete() ? 0 : -1;
                break;
            case 3014:
                for (Map.Entry<String, String> e : new TreeMap<>(settings).entrySet()) {
                    if (e.getKey().matches("\\d+")) {
                        body += tag("Cmd", e.getKey()) + tag("Status", e.getValue());
                    }
                }
                return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>" + body + "</Function>";
            case 3015:
                StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n");
                for (File f : files(card)) {
                    list.append("<ALLFile><File>").append(tag("NAME", f.getName()))
                            .append(tag("FPATH", "A:\\" + relative(f).replace('/', '\\'))).append(tag("SIZE", f.length()))
                            .append(tag("TIME", time(f, "yyyy/MM/dd HH:mm:ss"))).append("</File></ALLFile>\n");
                }
                return list.append("</LIST>").toString();
            case 3030:
                for (String[] s : NOVA_SIZES) {
                    body += "<Item>" + tag("Index", s[0]) + tag("Name", s[1]) + tag("Size", s[2]) + tag("FrameRate", s[3]) + "</Item>";
                }
                break;
            case 3031:
                for (String[] m : NOVA_MENU) {
                    String[] options = m[2].split(",");
                    body += "<Item>" + tag("Cmd", m[0]) + tag("Name", m[1]) + "<MenuList>";
                    for (int i = 0; i < options.length; i++) {
                        body += "<Option>" + tag("Index", i) + tag("Id", options[i]) + "</Option>";
                    }
                    body += "</MenuList></Item>";
                }
                break;
            default:
                if (par != null || str != null) {
                    settings.put(String.valueOf(cmd), par != null ? par : str);
                } else if (settings.containsKey(String.valueOf(cmd))) {
                    body = tag("Value", settings.get(String.valueOf(cmd)));
                }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>" + tag("Cmd", cmd) + tag("Status", status)
                + body + "</Function>";
    }

    // ---- Mstar ----

    private String mstar(String action, String property, String value, Map<String, String> q) {
        switch (action) {
            case "get":
                String prefix = property.endsWith("*") ? property.substring(0, property.length() - 1) : null;
                StringBuilder reply = new StringBuilder("0\nOK\n");
                new TreeMap<>(settings).forEach((k, v) -> {
                    if (prefix != null ? k.startsWith(prefix) : k.equals(property)) {
                        reply.append(k).append('=').append(v).append('\n');
                    }
                });
                return reply.toString();
            case "set":
                if (property.equals("Video")) {
                    if (value.equals("record")) {
                        record(!"true".equals(settings.get("brecing")));
                    }
                } else if (property.equals("addRestset")) {
                    reset();
                } else if (property.equals("SD0")) {
                    format();
                } else {
                    String key = settings.keySet().stream().filter(k -> k.equalsIgnoreCase("Camera.Menu." + property) || k.equals(property))
                            .findFirst().orElse(property.startsWith("Camera.") ? property : "Camera.Menu." + property);
                    settings.put(key, value);
                }
                return "0\nOK\n";
            case "setcamid":
                settings.put(property, value);
                return "0\nOK\n";
            case "del":
                File file = onCard(property);
                return file != null && file.delete() ? "0\nOK\n" : "709\n?\n";
            case "dir":
            case "reardir":
                File dir = new File(action.equals("reardir") ? new File(card, "rear") : card, property);
                List<File> all = dir.isDirectory() ? files(dir) : new ArrayList<>();
                int from = Math.min(Integer.parseInt(q.getOrDefault("from", "0")), all.size());
                List<File> page = all.subList(from, Math.min(all.size(), from + Integer.parseInt(q.getOrDefault("count", "20"))));
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<" + property + ">\n");
                for (File f : page) {
                    xml.append("<file>").append(tag("name", "/SD/" + relative(f))).append(tag("format", "all"))
                            .append(tag("size", f.length())).append(tag("time", time(f, "yyyy-MM-dd HH:mm:ss"))).append("</file>\n");
                }
                return xml.append(tag("amount", page.size())).append("</").append(property).append('>').toString();
            default:
                return null;
        }
    }
}
