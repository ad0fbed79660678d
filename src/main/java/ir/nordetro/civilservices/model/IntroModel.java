/*
 * A serializable holder for one intro screen: an int image id, a title, a content text and a list
 * of selectable features. It is filled through the full constructor or the setters.
 */
package ir.nordetro.civilservices.model;

import java.io.Serializable;
import java.util.List;

public class IntroModel implements Serializable {
    private int imageFeatureId;
    private String title;
    private String content;
    private List<IntroSelectableFeature> list;

    /**
     * Leaves every field at its default, 0 or null, to be filled later through the setters.
     */
    public IntroModel () {
        this.imageFeatureId = imageFeatureId;
        this.title = title;
        this.content = content;
        this.list = list;
    }

    /**
     * Keeps the list reference as given, so later changes to the caller's list are visible through
     * getList.
     */
    public IntroModel(int imageFeatureId, String title, String content, List<IntroSelectableFeature> list) {
        this.imageFeatureId = imageFeatureId;
        this.title = title;
        this.content = content;
        this.list = list;
    }

    public int getImageFeatureId() {
        return imageFeatureId;
    }

    public void setImageFeatureId(int imageFeatureId) {
        this.imageFeatureId = imageFeatureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<IntroSelectableFeature> getList() {
        return list;
    }

    public void setList(List<IntroSelectableFeature> list) {
        this.list = list;
    }
}
