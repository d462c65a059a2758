/*
 * Stand-in for the app's REST backend, which can't be had here: one request as the handlers see it
 * (path variables, query, headers, JSON/form/multipart body, the signed-in user).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> vars = new HashMap<>();
    final Map<String, String> query;
    final byte[] body;
    /** The signed-in user (a record of "users"), or null. */
    JsonObject user;

    Call(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = path;
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        this.body = readAll(exchange.getRequestBody());
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String var(String name) {
        return vars.get(name);
    }

    int intVar(String name) {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (RuntimeException e) {
            throw ApiError.bad("bad " + name);
        }
    }

    long longVar(String name) {
        try {
            return Long.parseLong(vars.get(name));
        } catch (RuntimeException e) {
            throw ApiError.bad("bad " + name);
        }
    }

    String q(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    Integer qInt(String name) {
        String v = q(name);
        if (v == null || v.isEmpty() || v.equals("null")) return null;
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad("bad " + name);
        }
    }

    Long qLong(String name) {
        String v = q(name);
        if (v == null || v.isEmpty() || v.equals("null")) return null;
        try {
            return Long.valueOf(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad("bad " + name);
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body with its keys turned into the models' property names. */
    JsonElement json() {
        String t = text().trim();
        if (t.isEmpty()) throw ApiError.bad("a JSON body is required");
        try {
            return Names.in(JsonParser.parseString(t));
        } catch (RuntimeException e) {
            throw ApiError.bad("malformed JSON: " + e.getMessage());
        }
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw ApiError.bad("a JSON object is required");
        return e.getAsJsonObject();
    }

    /** Form fields, found whatever the case of their names. */
    Map<String, String> form() {
        return parseForm(text());
    }

    static String field(Map<String, String> form, String name) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    JsonObject requireUser() {
        if (user == null) throw new ApiError(401, "Authorization has been denied for this request.");
        return user;
    }

    int userId() {
        return (int) J.num(requireUser(), "id", 0);
    }

    List<Part> parts() {
        String ct = header("Content-Type");
        List<Part> parts = new ArrayList<>();
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) return parts;
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            part.data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String line, String name) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
