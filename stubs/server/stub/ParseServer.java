package stub;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's Parse back end: runs stubs/server/parse/start.sh (parse-server from npm on
 * a fresh PostgreSQL, the app's cloud functions, data from stubs/server/data/parse) once per JVM, on
 * 127.0.0.1:18090/parse/ where the app's Parse client goes directly (http.nonProxyHosts), and stops
 * it when the JVM ends.
 */
public final class ParseServer {

    private ParseServer() {
    }

    /** Starts the server once per JVM: Robolectric loads this class once per sandbox. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("parse.running") != null) {
            return;
        }
        Path dir = Answer.data("").toAbsolutePath().getParent().resolve("parse");
        File log = File.createTempFile("parse-start", ".log");
        Process p = new ProcessBuilder("bash", dir.resolve("start.sh").toString())
                .redirectErrorStream(true).redirectOutput(log).start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("the Parse server did not start: " + Files.readString(log.toPath()));
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                new ProcessBuilder("bash", dir.resolve("stop.sh").toString()).start().waitFor();
            } catch (Exception e) {
                System.out.println("[parse] " + e);
            }
        }));
        System.setProperty("parse.running", "1");
    }
}
