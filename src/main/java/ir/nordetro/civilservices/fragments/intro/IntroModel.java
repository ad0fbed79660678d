package ir.nordetro.civilservices.fragments.intro;

import java.io.Serializable;

/**
 * One intro page: its picture, title and text, and which arrows it shows.
 */
public class IntroModel implements Serializable {

    private int imageFeatureId;
    private String title;
    private String content;
    private boolean showNext;
    private boolean showPrevious;

    public IntroModel(int imageFeatureId, String title, String content, boolean showNext, boolean showPrevious) {
        this.imageFeatureId = imageFeatureId;
        this.title = title;
        this.content = content;
        this.showNext = showNext;
        this.showPrevious = showPrevious;
    }

    public int getImageFeatureId() {
        return imageFeatureId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowNext() {
        return showNext;
    }

    public boolean isShowPrevious() {
        return showPrevious;
    }
}
