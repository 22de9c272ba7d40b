// Stand-in for the app's remote server, which is not served here: a small HTTP server on 127.0.0.1 that serves the files
// under stubs/server-files in the forms the app parses. "${base}" in a served file becomes this server's address.
// A content pack "<dir>/<name>.jpg" is an unencrypted zip holding "<name>.mp3", a SQLite file built from "<dir>/<name>.sql"
// on first request (with android.database.sqlite, so under Robolectric as the app runs). "/images/<name>.png" is a plain
// coloured picture and "/audio/<name>.wav" a second of tone (the radio streams).
package server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanlelin.utils.PreferenceStore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class LocalServer {

    private static final File ROOT = new File("stubs/server-files");
    private static LocalServer running;

    private HttpServer http;
    private File packs;

    /** Starts the server once and points the app at it: the pref server_base_url that every download reads. */
    public static synchronized String startFor(Context context) throws IOException {
        if (running == null) {
            running = new LocalServer();
            running.start();
        }
        new PreferenceStore(context).putString("server_base_url", running.baseUrl());
        return running.baseUrl();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                LocalServer.this.handle(exchange);
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.contains("..") ? null : content(path);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            String type = path.endsWith(".json") ? "application/json; charset=utf-8"
                    : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        exchange.close();
    }

    private byte[] content(String path) throws IOException {
        if (path.startsWith("/images/")) {
            return image(path.hashCode());
        }
        if (path.startsWith("/audio/")) {
            return tone();
        }
        File file = new File(ROOT, path);
        if (path.endsWith(".jpg")) {
            return pack(file);
        }
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return text.replace("${base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    /** The zip "<name>.jpg" with the entry "<name>.mp3": the SQLite file made from "<name>.sql" beside it. */
    private synchronized byte[] pack(File jpg) throws IOException {
        String name = jpg.getName().substring(0, jpg.getName().length() - 4);
        File sql = new File(jpg.getParentFile(), name + ".sql");
        if (!sql.isFile()) {
            return null;
        }
        if (packs == null) {
            packs = Files.createTempDirectory("server-packs").toFile();
        }
        File db = new File(packs, jpg.getParentFile().getName() + "-" + name + ".mp3");
        if (!db.exists()) {
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
            String script = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
            for (String statement : script.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
            database.close();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        try {
            zip.putNextEntry(new ZipEntry(name + ".mp3"));
            Files.copy(db.toPath(), zip);
        } finally {
            zip.close();
        }
        return out.toByteArray();
    }

    private static byte[] image(int color) throws IOException {
        int size = 256;
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, 0xff000000 | color);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone: 8 kHz, 8-bit mono WAV. */
    private static byte[] tone() {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(rate);
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }
}
