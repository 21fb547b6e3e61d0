/*
 * Builds a multipart request by hand. upload opens one POST connection, writes an optional JSON
 * part and then each UploadPart's bytes between boundary lines, closes the body, and reads the
 * reply through readText. Every write goes through writeText as UTF-8 bytes, and the connection is
 * disconnected once the reply is read or fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends files as a multipart/form-data POST. The request JSON, when given, goes in the text field
 * "json"; each file goes in a field "files[]" named name + extension. Blocks, so call it off the
 * main thread.
 */
public class ImageUploader {

    public final String url;
    public final String json;

    public ImageUploader(String url, String json) {
        this.url = url;
        this.json = json;
    }

    /**
     * Uploads the parts in order and returns the server's answer as text.
     */
    public String upload(ArrayList<UploadPart> parts) throws IOException {
        // The time makes the boundary differ per call; the boundary text must not appear inside
        // any part's data.
        String boundary = "----ResellUpload" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiRequestHelper.resolveUrl(url)).openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Closing this stream ends the body before getResponseCode, which then completes the
        // request and waits for the answer.
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            if (json != null && !json.isEmpty()) {
                writeText(out, "--" + boundary + "\r\n");
                writeText(out, "Content-Disposition: form-data; name=\"json\"\r\n");
                writeText(out, "Content-Type: application/json; charset=UTF-8\r\n\r\n");
                writeText(out, json);
                writeText(out, "\r\n");
            }
            for (UploadPart part : parts) {
                String fileName = part.name + part.extension;
                // Guessed from the file name; for example, "photo" + ".jpg" gives image/jpeg, and
                // an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(fileName);
                writeText(out, "--" + boundary + "\r\n");
                writeText(out, "Content-Disposition: form-data; name=\"files[]\"; filename=\"" + fileName + "\"\r\n");
                writeText(out, "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                // Each part's stream is closed after copying, even when the copy throws.
                try (InputStream in = part.inputStream) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                writeText(out, "\r\n");
            }
            // The closing boundary ends with two extra dashes and closes the multipart body; with
            // no JSON and an empty parts list, it is sent alone.
            writeText(out, "--" + boundary + "--\r\n");
        }
        int code = connection.getResponseCode();
        // Status 400 and above carry the body in the error stream; a missing stream becomes an
        // IOException that carries the code.
        InputStream answer = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        try {
            if (answer == null) {
                throw new IOException("HTTP " + code);
            }
            return readText(answer);
        } finally {
            connection.disconnect();
        }
    }

    private static void writeText(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Decoding once, after all bytes are collected, keeps multi-byte UTF-8 characters
            // whole when they straddle two buffer reads.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
