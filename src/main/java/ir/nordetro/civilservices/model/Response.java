package ir.nordetro.civilservices.model;

/**
 * What ConnectionManager hands to a Request's listener: the body text of the answer.
 */
public class Response {
    private String body;

    public Response(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
