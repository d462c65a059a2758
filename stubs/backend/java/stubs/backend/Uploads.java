/*
 * Stand-in for the app's REST backend, which can't be had here: stored files. Seeded files live in
 * data/uploads/{images,videos,sounds,files}; files uploaded through the FileApi go to a temporary
 * folder for the life of the server. Both are served under /uploads/<kind>/<name>.
 */
package stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;

final class Uploads {

    private final File seeded;
    private final File uploaded;

    Uploads(File dataDir) throws IOException {
        seeded = new File(dataDir, "uploads");
        uploaded = Files.createTempDirectory("backend-uploads").toFile();
    }

    /** "images/x.png" -> the file, or null (no way out of the two folders). */
    File find(String relative) {
        String rel = Call.decode(relative);
        if (rel.contains("..") || rel.startsWith("/")) return null;
        for (File base : new File[]{uploaded, seeded}) {
            File f = new File(base, rel);
            if (f.isFile()) return f;
        }
        return null;
    }

    /** Stores an upload under kind ("images", "videos", "sounds", "files"); returns its new name. */
    String store(String kind, String originalName, byte[] data) throws IOException {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).toLowerCase(Locale.ENGLISH);
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        File dir = new File(uploaded, kind);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
        return name;
    }

    void cleanUp() {
        File[] kinds = uploaded.listFiles();
        if (kinds != null) {
            for (File k : kinds) {
                File[] fs = k.listFiles();
                if (fs != null) for (File f : fs) f.delete();
                k.delete();
            }
        }
        uploaded.delete();
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ENGLISH);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/aac";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }
}
