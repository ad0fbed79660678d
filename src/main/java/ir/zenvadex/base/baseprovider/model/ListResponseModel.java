package ir.zenvadex.base.baseprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list answer of the server: {"results": [...]}.
 */
public class ListResponseModel<T> {

    @SerializedName("results")
    private List<T> results;

    public List<T> getResults() {
        return results;
    }
}
