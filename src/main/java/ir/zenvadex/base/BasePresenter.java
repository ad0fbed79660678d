package ir.zenvadex.base;

/**
 * Marker of the presenters that the SDK's screens hand to their views through setPresenter.
 */
public interface BasePresenter {
}
