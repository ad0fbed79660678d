package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** What a handler answers: status, content type and body. */
public final class Answer {

    public final int status;
    public final String type;
    public final byte[] body;

    public Answer(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public Answer(int status, String type, String body) {
        this(status, type, body.getBytes(UTF_8));
    }

    public static Answer json(int status, String body) {
        return new Answer(status, "application/json; charset=utf-8", body);
    }

    public static Answer json(String body) {
        return json(200, body);
    }

    /** A data file of a handler: stubs/server/data/<path> (stub.data names another folder). */
    public static Path data(String path) {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"), path);
    }

    public static String readData(String path) throws IOException {
        return new String(Files.readAllBytes(data(path)), UTF_8);
    }
}
