package ir.nordetro.civilservices.fragments.home;

/**
 * An entry of the home header slider. The slider's pages are built by HomeHeadPagerAdapter, so an
 * entry holds nothing yet.
 */
public class ItemSlider {
}
