package stub;

/**
 * Stand-in for the app's content server (http://app-server.example/): serves the content that
 * DataService loads (categories, menus, items and gadgets in one object) and the notices that
 * NotificationService loads, from the data files under data/content/.
 */
final class ContentServer {

    private ContentServer() {
    }

    static Answer answer(Req r) throws Exception {
        if (!r.method.equals("GET")) {
            return Answer.json(405, "{\"error\":\"method not allowed\"}");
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
