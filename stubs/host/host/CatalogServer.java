package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the online catalog's host (RingtoneCatalog.baseUrl), which cannot be reached: an
 * HTTP server on 127.0.0.1 that answers a GET for any file name ending in .mp3 or .m4a with a few
 * seconds of tone, made once per kind by the host's ffmpeg, and 404 for anything else. Names may
 * come raw (spaces, UTF-8, as the JVM's HttpURLConnection sends the catalog's urls) or
 * percent-encoded.
 */
final class CatalogServer {
    private final ServerSocket server;
    private final File audioDir;

    private CatalogServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        audioDir = Files.createTempDirectory("catalog").toFile();
        Thread accepter = new Thread(this::accept, "catalog-server");
        accepter.setDaemon(true);
        accepter.start();
    }

    static CatalogServer start() {
        try {
            return new CatalogServer();
        } catch (IOException e) {
            throw new IllegalStateException("The catalog server could not start", e);
        }
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    private void accept() {
        while (true) {
            try {
                final Socket client = server.accept();
                Thread handler = new Thread(() -> answer(client), "catalog-request");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket socket = client) {
            String target = requestTarget(socket.getInputStream());
            String name = target == null ? "" : target.substring(target.lastIndexOf('/') + 1);
            // Every name ending in .mp3 or .m4a gets the same 5-second 660 Hz tone here, whatever
            // the name, and every other name gets 404, rather than a separate file per ringtone.
            String extension = name.endsWith(".mp3") ? "mp3" : name.endsWith(".m4a") ? "m4a" : null;
            OutputStream out = socket.getOutputStream();
            if (extension == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            byte[] audio = Files.readAllBytes(tone(extension).toPath());
            String head = "HTTP/1.1 200 OK\r\nContent-Type: " + (extension.equals("mp3") ? "audio/mpeg" : "audio/mp4")
                    + "\r\nContent-Length: " + audio.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            if (!target.startsWith("HEAD ")) {
                out.write(audio);
            }
            out.flush();
        } catch (IOException e) {
            // The client went away.
        }
    }

    /**
     * Reads the request head and returns the method and the decoded path ("GET /name"), or null.
     */
    private static String requestTarget(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b = in.read(); b != -1; b = in.read()) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                break;
            }
        }
        byte[] bytes = head.toByteArray();
        int lineEnd = 0;
        while (lineEnd < bytes.length && bytes[lineEnd] != '\r') {
            lineEnd++;
        }
        String line = new String(bytes, 0, lineEnd, StandardCharsets.ISO_8859_1);
        int start = line.indexOf(' ');
        int end = line.lastIndexOf(" HTTP/");
        if (start < 0 || end <= start) {
            return null;
        }
        ByteArrayOutputStream path = new ByteArrayOutputStream();
        for (int i = start + 1; i < end; i++) {
            char c = line.charAt(i);
            if (c == '%' && i + 2 < end) {
                path.write(Integer.parseInt(line.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                path.write(c);
            }
        }
        return line.substring(0, start) + " " + new String(path.toByteArray(), StandardCharsets.UTF_8);
    }

    private synchronized File tone(String extension) throws IOException {
        File file = new File(audioDir, "tone." + extension);
        if (!file.isFile()) {
            try {
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                        "-i", "sine=frequency=660:duration=5", file.getAbsolutePath())
                        .redirectInput(new File("/dev/null"))
                        .redirectError(ProcessBuilder.Redirect.INHERIT)
                        .start();
                if (ffmpeg.waitFor() != 0) {
                    throw new IOException("ffmpeg could not make " + file);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        return file;
    }
}
