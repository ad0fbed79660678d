package ir.zenvadex.payment.module.custom;

/**
 * Single-method listener, called once when the animation ends.
 */
public interface AnimatedBackgroundView$OnAnimationListener {

    /**
     * Called when the animation ends
     */
    void OnAnimationEnd();
}
