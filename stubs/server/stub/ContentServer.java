package stub;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's content server (http://app-server.example/): serves the content that
 * DataService loads (categories, menus, items and gadgets in one object), the notices that
 * NotificationService loads and the media files (/media/...), from the data files under
 * data/content/.
 */
final class ContentServer {

    private ContentServer() {
    }

    static Answer answer(Req r) throws Exception {
        if (!r.method.equals("GET")) {
            return Answer.json(405, "{\"error\":\"method not allowed\"}");
        }
        if (r.path.startsWith("/media/") && !r.path.contains("..")) {
            Path file = Answer.data("content" + r.path);
            if (!Files.isRegularFile(file)) {
                return Answer.json(404, "{\"error\":\"not found\"}");
            }
            String type = Files.probeContentType(file);
            return new Answer(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
        switch (r.path) {
            case "/api/content":
                return Answer.json("{\"categories\":" + Answer.readData("content/categories.json")
                        + ",\"menus\":" + Answer.readData("content/menus.json")
                        + ",\"items\":" + Answer.readData("content/items.json")
                        + ",\"gadgets\":" + Answer.readData("content/gadgets.json") + "}");
            case "/api/notifications":
                return Answer.json(Answer.readData("content/notifications.json"));
            default:
                return Answer.json(404, "{\"error\":\"not found\"}");
        }
    }
}
