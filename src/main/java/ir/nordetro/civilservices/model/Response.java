package ir.nordetro.civilservices.model;

/**
 * What ConnectionManager hands to a Request's listener: the id of the request, the HTTP status
 * (0 when no answer came) and the body text.
 */
public class Response {
    private Long id;
    private int code;
    private String body;

    public Response(Long id, int code, String body) {
        this.id = id;
        this.code = code;
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
