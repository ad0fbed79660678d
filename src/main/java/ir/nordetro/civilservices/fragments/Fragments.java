/*
 * Central navigation for the app: static methods, most named "show" plus a screen name, that build
 * a fragment, dialog or intent, configure it and put it on screen. Callers can reach a screen by
 * name through show(String), which finds the matching method by reflection. Fragments go into the
 * single container R.id.fragment_container of MainActivity, either through the fragment's own
 * show() after flags such as addToBackStack and setRenderType are set, or through an explicit
 * FragmentTransaction. Some entries check login or purchase state before choosing a screen, and
 * clearAll empties the back stack.
 */
package ir.nordetro.civilservices.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.dessusdi.myfirstapp.AirQualityMainActivity;

import ir.zenvadex.user.UserManager;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.asanPardakht.EnterNumFragment;
import ir.nordetro.civilservices.asanPardakht.OnBoardIntro;
import ir.nordetro.civilservices.expandablelistview.SupportActivity;
import ir.nordetro.civilservices.fragments.category.CategoryFragment;
import ir.nordetro.civilservices.fragments.component.ComponentFragment;
import ir.nordetro.civilservices.fragments.contactUs.ContactUsFragment;
import ir.nordetro.civilservices.fragments.faq.FaqFragment;
import ir.nordetro.civilservices.fragments.favoriteList.FavoriteListFragment;
import ir.nordetro.civilservices.fragments.filteredList.FilteredListFragment;
import ir.nordetro.civilservices.fragments.home.karmandHomeFragment;
import ir.nordetro.civilservices.fragments.listMenu.ListMenuFragment;
import ir.nordetro.civilservices.fragments.profile.ProfileFragment;
import ir.nordetro.civilservices.fragments.searchList.SearchListFragment;
import ir.nordetro.civilservices.fragments.splash.SplashFragment;
import ir.nordetro.civilservices.fragments.updater.UpdaterFragment;
import ir.nordetro.civilservices.fragments.weather.WeatherFragment;
import ir.nordetro.civilservices.gadgets.moaine_fani.MoaineFanniFragment;
import ir.nordetro.civilservices.gadgets.rahgiriPost.RahgiriPostFragment;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.CardHelper;
import ir.nordetro.civilservices.helpers.Dialogs;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.helpers.purchase.cafebazaar.CafebazaarShopDialog;
import ir.nordetro.civilservices.model.Category;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Item;
import ir.nordetro.civilservices.model.Menu;
import ir.nordetro.civilservices.model.Notification;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShopDialog;
import ir.nordetro.civilservices.newAsanPardakhtShop.AsanPardakhtShoplittleDialog;
import ir.nordetro.civilservices.services.CategoryService;
import ir.nordetro.civilservices.services.MenuService;
import ir.nordetro.civilservices.views.AddVairalitycodeDialog;
import ir.nordetro.civilservices.views.VairalityDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public class Fragments {

    /**
     * Returns the fragment currently in the main container, or null when none has been added.
     * showSearchList uses it to reuse a search screen that is already open.
     */
    public static Fragment getFragment() {
        return MainActivity.instance.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Dispatches by name. For "FavoriteList" it looks up the public static no-argument method
     * showFavoriteList on this class and invokes it. The lookup is exact and case-sensitive, so
     * showaddVairalitycodeDialog needs "addVairalitycodeDialog". Methods that take parameters,
     * such as showListMenu or showCategory, can't be reached this way and end in
     * NoSuchMethodException. Each failure is logged and swallowed, so a bad name leaves the screen
     * unchanged.
     */
    public static void show(String name) {
        try {
            Class<?> cls = Class.forName(Fragments.class.getPackage().getName()+".Fragments");
            // Creating an instance only to read its class gives Fragments.class again; this relies
            // on the implicit public no-argument constructor.
            Class<?> clazz = cls.newInstance().getClass();
            Method method = clazz.getMethod("show"+name);
            // The target is null because every show method is static. An exception thrown inside
            // the target arrives here wrapped as InvocationTargetException.
            method.invoke(null);
        } catch (InstantiationException e) {
            Log.v("WG","error1");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.v("WG","error2");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.v("WG","error3");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.v("WG","error4");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void showOtherApps() {
    }

    public static void showListMenu(String name) {
        // An unknown name gives a null menu. The list fragment then receives null items instead of
        // this method failing.
        Menu menu = MenuService.get(name);
        ListMenuFragment listMenuFragment = new ListMenuFragment();
        listMenuFragment.setItems(menu == null ? null : menu.getItems());
        listMenuFragment.show();
    }

    public static void showFavoriteList() {
        FavoriteListFragment fragment = new FavoriteListFragment();
        fragment.setItems(DataLoader.getInstance().getFavoriteItems());
        fragment.show();
    }

    public static void showFilteredList(int filterType) {
        FilteredListFragment filteredListFragment = new FilteredListFragment();
        // filterType is passed through unchanged; showNewItems uses this with
        // FilteredListFragment.FILTER_NEW.
        filteredListFragment.setFilterType(filterType);
        filteredListFragment.show();
    }


    public static void showAsanPardakhtShop(){
        AsanPardakhtShopDialog asanPardakhtShopDialog=AsanPardakhtShopDialog.getInstance(MainActivity.getActivity());
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces the current screen with the shop instance from getInstance and records the swap
        // under an empty back stack name, so Back returns to the previous screen.
        ft.replace(R.id.fragment_container, asanPardakhtShopDialog);
        ft.addToBackStack("");

        // The commit is skipped while the activity is finishing, and in that case the shop is not
        // shown.
        if(!MainActivity.getActivity().isFinishing() && ft!=null
                && MainActivity.getActivity().getSupportFragmentManager()!=null){
            ft.commit();
        }
    }
    public static void showVairalityDialog() {
        DialogFragment newFragment = new VairalityDialog();
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        // DialogFragment.show(ft, tag) adds the dialog under the tag and commits the transaction
        // itself, so no explicit commit follows.
        newFragment.show(ft, "VairalityDialog");
     }
    public static void showaddVairalitycodeDialog() {
        DialogFragment newFragment = new AddVairalitycodeDialog();
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        newFragment.show(ft, "AddVairalitycodeDialog");
    }



    public static void showAsanPardakhtsmallShop(){
        AsanPardakhtShoplittleDialog asanPardakhtShoplittleDialog=new AsanPardakhtShoplittleDialog(MainActivity.getActivity());
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        // Unlike the full shop, this uses add rather than replace, so the small shop is layered
        // over the fragment already in the container. Its back stack entry is named by the
        // dialog's getTAG().
        ft.add(R.id.fragment_container, asanPardakhtShoplittleDialog);
        ft.addToBackStack(asanPardakhtShoplittleDialog.getTAG());
        ft.commit();

    }

    public static void showCafebazaarsmallShop(){
        // Builds the same dialog class with the same transaction steps as showCafebazaarShop.
        CafebazaarShopDialog cafebazaarShopDialog=new CafebazaarShopDialog(MainActivity.getActivity());
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, cafebazaarShopDialog);
        ft.addToBackStack("");
        ft.commit();

    }

    public static void showCafebazaarShop(){
        CafebazaarShopDialog cafebazaarShopDialog=new CafebazaarShopDialog(MainActivity.getActivity());
        FragmentTransaction ft = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, cafebazaarShopDialog);
        ft.addToBackStack("");
        ft.commit();

    }


    public static void showShareApp() {
        Analytics.event("Share", "From Drawer");
        Utility.shareApp(MainActivity.getActivity());
    }

    public static void showSearchList(String query){
        // Closes the search UI first. If a search screen is already showing, it runs the new query
        // there instead of stacking a second search screen on top.
        MainActivity.instance.closeSearch(true);
        Fragment f = getFragment();
        if (f instanceof SearchListFragment){
            ((SearchListFragment)f).search(query);
        }
        else {
            new SearchListFragment().setQuery(query).show();
        }
    }

    public static void showComponent(Item clickedItem) {
        // A null item is ignored.
        if (clickedItem == null){
            return;
        }
        ComponentFragment componentFragment = new ComponentFragment();
        componentFragment.setItem(clickedItem);
        componentFragment.show();
        // The item is marked visited only after its screen has been shown.
        clickedItem.visited();
    }

    public static void showHome(int hType) {
        // hType goes to the home screen's constructor. The screen is shown with
        // addToBackStack(false) and a visible action bar.
        karmandHomeFragment card = new karmandHomeFragment(hType);
        card.addToBackStack(false);
        card.setActionBarVisible(true);
        card.setRenderType(1);
        card.show();
    }

    public static void showRahgiriPost() {
        // Uses the same setup as the other full-screen tools: addToBackStack(false), action bar
        // hidden, render type 1.
        RahgiriPostFragment RahgiriPostFragment = new RahgiriPostFragment();
        RahgiriPostFragment.addToBackStack(false);
        RahgiriPostFragment.setActionBarVisible(false);
        RahgiriPostFragment.setRenderType(1);
        RahgiriPostFragment.show();
    }

    public static void showMoainefanni() {
        MoaineFanniFragment MoaineFanniFragment = new MoaineFanniFragment();
        MoaineFanniFragment.addToBackStack(false);
        MoaineFanniFragment.setActionBarVisible(false);
        MoaineFanniFragment.setRenderType(1);
        MoaineFanniFragment.show();
    }

    public static void showOpenProfile() {
        // Logged-in users get the profile screen with addToBackStack(true). Everyone else gets
        // showAsanPardakhtEnterNum instead.
        boolean isLogin = UserManager.getInstance(MainActivity.getActivity()).isLogin();
        if (isLogin){
        ProfileFragment ProfileFragment = new ProfileFragment();
        ProfileFragment.addToBackStack(true);
        ProfileFragment.setActionBarVisible(false);
        ProfileFragment.setRenderType(1);
        ProfileFragment.show();
    }else{
       showAsanPardakhtEnterNum();
    }
    }

    public static void showContactUsDialog() {
        Dialogs.contactUs("From Drawer");
    }

    public static void showResourceDialog() {
        Dialogs.Resource("From Drawer");
    }
    public static void showFreeUsage() {
        // A subscribed user only sees a short toast saying they already have an active package;
        // anyone else gets the invite dialog.
        if (!Purchase.getInstance().isSubscribed()) {
            showVairalityDialog();
        } else {
            Toast.makeText(MainActivity.getActivity(),"شما دارای بسته فعال هستید",Toast.LENGTH_SHORT).show();
        }
    }
    public static void showAddinvitecodeDialog() {
        if (!Purchase.getInstance().isSubscribed()) {
            showaddVairalitycodeDialog();
        } else {
            Toast.makeText(MainActivity.getActivity(),"شما دارای بسته فعال هستید",Toast.LENGTH_SHORT).show();
        }
    }
    public static void showCalenderDrawer() {
        try {
            CalenderFragment calenderFragment = new CalenderFragment();
            // Builds the transaction by hand with a null back stack name. Any exception raised
            // while doing so is reported to analytics and does not propagate to the caller.
            FragmentTransaction transaction = MainActivity.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, calenderFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } catch (Exception e) {
            Analytics.exception(CardHelper.class.getSimpleName() + ".goToUrl, Error: " + e.getMessage());
        }
    }
    public static void showAloudegiDrawer() {
        Analytics.event("aloodagi", "Click");
        // Starts a separate activity rather than a fragment, so this screen lives outside the
        // fragment back stack.
        MainActivity.getActivity().startActivity(new Intent(MainActivity.getActivity(), AirQualityMainActivity.class));
    }
    public static void showRatingDrawer() {
        Dialogs.Resource("From Drawer");
    }
    public static void showSupportDrawer() {
        Analytics.event("support", "Click");
        MainActivity.getActivity().startActivity(new Intent(MainActivity.getActivity(), SupportActivity.class));
    }
    public static void showinstagram() {
       if(Purchase.isPayment(4) ||Purchase.isPayment(6)) {
           Uri uri = Uri.parse("https://www.instagram.com/example.app/");
           Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

           // Restricting the intent to one package makes that app handle the link directly.
           likeIng.setPackage("com.instagram.android");

           try {
               MainActivity.getActivity().startActivity(likeIng);
           } catch (ActivityNotFoundException e) {
               // If that app is not installed, the same URL is opened without a package so any app
               // that handles web links can take it.
               MainActivity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                       Uri.parse("https://www.instagram.com/example.app/")));
           }
       }else{
           Uri uri = Uri.parse("https://www.instagram.com/example.app/");
           Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

           likeIng.setPackage("com.instagram.android");

           try {
               MainActivity.getActivity().startActivity(likeIng);
           } catch (ActivityNotFoundException e) {
               MainActivity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                       Uri.parse("https://www.instagram.com/example.app/")));
           }

       }
    }
    public static void showwebsite() {
        // The payment checks choose which of the two sites is opened.
        if(Purchase.isPayment(4) ||Purchase.isPayment(6)){
            Utility.goToUrl("https://uzee.ir/examplesite");
        }else{
            Utility.goToUrl("https://site.example");
        }

    }
    public static void showContactUs() {
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        contactUsFragment.show();
    }

    public static void showCheckSubscribe() {
        Analytics.event("Check Subscription", "From Drawer");
        // Order matters here. When isPayment(4) is true the first branch wins even if 6 is also
        // true. Only 5 or 6 without 4 leads to showCafebazaarShop, and every other case falls back
        // to showAsanPardakhtShop.
        if (Purchase.isPayment(4))
            showAsanPardakhtShop();
        else if (Purchase.isPayment(5)
            || Purchase.isPayment(6))
            showCafebazaarShop();
        else showAsanPardakhtShop();
    }

    public static void showSplash(Runnable something) {
        // The runnable is handed to the splash screen's constructor. The splash is shown with
        // addToBackStack(false).
        SplashFragment splashFragment = new SplashFragment(something);
        splashFragment.addToBackStack(false);
        splashFragment.setRenderType(1);
        splashFragment.show();
    }

    public static void showUpdater(Notification notification, Runnable callback){
        // Defaults the back stack flag to false.
        showUpdater(notification, callback, false);
    }

    public static void showUpdater(Notification notification, Runnable callback, boolean addToBackStack){
        UpdaterFragment updaterFragment =  new UpdaterFragment();
        updaterFragment.setNotification(notification);
        updaterFragment.setCallback(callback);

        // The back stack count is only logged and does not affect what follows.
        Log.d("WG", "showUpdater: frags count: " + MainActivity.instance.getSupportFragmentManager().getBackStackEntryCount());
        updaterFragment.addToBackStack(addToBackStack);
        updaterFragment.setRenderType(1);
        updaterFragment.show();
    }


    public static void showCategory(Category category) {
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setData(category);
        categoryFragment.setActionBarVisible(true);
        categoryFragment.show();
    }

    /**
     * The drawer's way to the content: the category screen on the first published category, with
     * the others in its tabs.
     */
    public static void showCategories() {
        // Categories are tried in the order CategoryService.getAll returns them, and the loop
        // stops at the first published one. If none is published, nothing is shown.
        for (Category category : CategoryService.getAll()) {
            if (category.isPublished()) {
                showCategory(category);
                return;
            }
        }
    }

    /**
     * The drawer's list of the new items.
     */
    public static void showNewItems() {
        showFilteredList(FilteredListFragment.FILTER_NEW);
    }

    // Asan Pardakht Fragments
    //type: task type
    public static void showOldOnBoardingAsanPardakht(@Nullable String type) {
        ir.nordetro.civilservices.asanPardakht.IntroFragment introFragment =
            new ir.nordetro.civilservices.asanPardakht.IntroFragment();
        introFragment.addToBackStack(false);
        introFragment.setRenderType(1);
        introFragment.setActionBarVisible(false);
        // A null type becomes an empty string before it is passed on, so setActType never receives
        // null.
        if (type == null) type = "";
        introFragment.setActType(type);
        introFragment.show();
    }

    public static void showOperatorIntroStep1() {
        ir.nordetro.civilservices.fragments.intro.tmp.IntroFragment pagesFragment =
        new ir.nordetro.civilservices.fragments.intro.tmp.IntroFragment();
        pagesFragment.addToBackStack(false);
        pagesFragment.setRenderType(1);
        pagesFragment.setActionBarVisible(false);
        pagesFragment.show();
    }

    public static void showOperatorIntroStep2() {
        ir.nordetro.civilservices.fragments.intro.IntroFragment pagesFragment =
                new ir.nordetro.civilservices.fragments.intro.IntroFragment();
        pagesFragment.addToBackStack(false);
        pagesFragment.setRenderType(1);
        pagesFragment.setActionBarVisible(false);
        pagesFragment.show();
    }
    public static void showNewOnBoardingAsanPardakht() {
        OnBoardIntro OnBoardIntro = new OnBoardIntro();
        OnBoardIntro.addToBackStack(false);
        OnBoardIntro.setRenderType(1);
        OnBoardIntro.setActionBarVisible(false);
        OnBoardIntro.show();
    }
    public static void showAsanPardakhtEnterNum(){
        EnterNumFragment EnterNumFragment=new EnterNumFragment();
        EnterNumFragment.addToBackStack(false);
        EnterNumFragment.setRenderType(1);
        EnterNumFragment.setActionBarVisible(false);
        EnterNumFragment.show();
    }
    public static void showFaq(){
        final FaqFragment ff=new FaqFragment();
        // Only the back stack flag is set here; render type and action bar visibility keep the
        // fragment's own defaults.
        ff.addToBackStack(false);
        ff.show();

    }

    public static void clearAll(){
        FragmentManager fm = MainActivity.getActivity().getSupportFragmentManager();
        // Walks from the newest index down to 0 and pops each entry by id, with
        // POP_BACK_STACK_INCLUSIVE so the entry itself goes too. popBackStack only queues the pop,
        // so the count and the indices read here stay valid for the whole loop.
        for(int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            fm.popBackStack(fm.getBackStackEntryAt(i).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Only requests a collection after the pops; the runtime may ignore it.
        System.gc();
    }

    public static void shoeWeatherFragment() {
        WeatherFragment weatherFragment = new WeatherFragment();
        // Unlike most full-screen tools here, the weather screen is shown with
        // addToBackStack(true).
        weatherFragment.addToBackStack(true);
        weatherFragment.setRenderType(1);
        weatherFragment.show();
    }


}
