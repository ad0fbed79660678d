/*
 * Shows a grid of home-screen feature tiles in a RecyclerView and sends each tap to the screen
 * that tile opens. setItems and appendItem turn Gadget records into BaseGadget instances through
 * GadgetService. They drop any that are null, unpublished or under development and keep the rest
 * in one list, which getItemCount and onBindViewHolder read. Binding fills each tile with the
 * gadget's title and thumbnail and attaches a click listener that matches the gadget name against
 * fixed substrings. Most matched names first pass a purchase gate, which either opens a shop
 * screen or lets the tap start an Activity or show a Fragment; other names fall back to the
 * gadget's own onClickThumbnail.
 */
package ir.nordetro.civilservices.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dessusdi.myfirstapp.AirQualityMainActivity;

import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.expandablelistview.SupportActivity;
import ir.nordetro.civilservices.fragments.CorrectnessOfNationalCodeFragment;
import ir.nordetro.civilservices.fragments.ExistOfBimeFragment;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.fragments.PublicBillFragment;
import ir.nordetro.civilservices.fragments.map.MapFragment;
import ir.nordetro.civilservices.fragments.taminEstelamBime.FragmentTaminEstelamBimeEnter;
import ir.nordetro.civilservices.fragments.taminInsurance.FragmentInsuranceEnter;
import ir.nordetro.civilservices.gadgets.BaseGadget;
import ir.nordetro.civilservices.gadgets.avarez_khodro.avarezkhodro;
import ir.nordetro.civilservices.gadgets.check.CheckActivity;
import ir.nordetro.civilservices.gadgets.loanminder.LoanActivity;
import ir.nordetro.civilservices.gadgets.makeIBAN.MakeIBANActivity;
import ir.nordetro.civilservices.gadgets.moaine_fani.MoaineFanniFragment;
import ir.nordetro.civilservices.gadgets.mobilepricing.MobileActivity;
import ir.nordetro.civilservices.gadgets.rahgiriPost.RahgiriPostFragment;
import ir.nordetro.civilservices.gadgets.retired.CalculateRetiredIncomeActivity;
import ir.nordetro.civilservices.gadgets.simcardpricing.SimCardActivity;
import ir.nordetro.civilservices.helpers.Analytics;
import ir.nordetro.civilservices.helpers.Utility;
import ir.nordetro.civilservices.helpers.purchase.Purchase;
import ir.nordetro.civilservices.model.DataLoader;
import ir.nordetro.civilservices.model.Gadget;
import ir.nordetro.civilservices.services.GadgetService;
import ir.nordetro.civilservices.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the home_gadgets_item layout, and getItemViewType returns 0 for all positions, so
 * this class never produces TYPE_DATE_BAR.
 */
public class HomeGadgetsAdapter extends RecyclerView.Adapter<HomeGadgetsAdapter.ViewHolder> {

    /**
     * View type constants. Only TYPE_GADGET's value (0) is ever returned, and the type that
     * reaches ViewHolder is not read by its constructor.
     */
    private static final int TYPE_GADGET = 0;
    private static final int TYPE_DATE_BAR = 1;
    /**
     * Used to start SupportActivity; the other Activity branches start from the clicked view's own
     * context instead.
     */
    private Activity activity;
    /**
     * Backing list, changed only by setItems and appendItem; an index here is the adapter
     * position.
     */
    private List<BaseGadget> list = new ArrayList<>();
    /**
     * Set to an empty string by several click branches after their feature has opened.
     */
    private String Typeop = "";

    public HomeGadgetsAdapter(Activity activity) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public HomeGadgetsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_gadgets_item, parent, false);

        // The viewType argument is always 0 here, since getItemViewType returns 0.
        HomeGadgetsAdapter.ViewHolder holder = new HomeGadgetsAdapter.ViewHolder(view, viewType);
        // Tile height is a quarter of the screen width after subtracting 41 dp. For example, on a
        // 1080 px wide screen where dp(41) gives 123 px, the height is (1080 - 123) / 4 = 239 px
        // after integer division.
        holder.container.getLayoutParams().height = (Utility.getScreenWidthInPixel() - Utility.dp(41)) / 4;
        return holder;
    }


    /**
     * Runs for fresh and recycled holders alike, so every per-item view property is set here,
     * including the ones reset in the else branches.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled holder still carries the previous gadget's thumbnail, so the container is
        // emptied before the new thumbnail is added.
        holder.container.removeAllViews();
        holder.title.setText(this.list.get(position).getTitle());
        // Each gadget builds its own thumbnail view, using MainActivity's layout inflater with the
        // tile's container as parent.
        View thumbnailView = list.get(position).onCreateThumbnailView(MainActivity.getActivity().getLayoutInflater(), holder.container, null);
        // The thumbnail is fixed at 85 by 85 dp and centred. The size and gravity are written
        // again below, after the view has been added to the FrameLayout container.
        thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(Utility.dp(85), Utility.dp(85)));

        ((LinearLayout.LayoutParams) thumbnailView.getLayoutParams()).gravity = Gravity.CENTER;
        if (thumbnailView != null) {
            holder.container.addView(thumbnailView);
        }
        ((FrameLayout.LayoutParams) thumbnailView.getLayoutParams()).width = Utility.dp(85);
        ((FrameLayout.LayoutParams) thumbnailView.getLayoutParams()).height = Utility.dp(85);
        ((FrameLayout.LayoutParams) thumbnailView.getLayoutParams()).gravity = Gravity.CENTER;

        // The debug flag ends up hidden whether or not the gadget is marked new.
        if (!list.get(position).getGadget().isNew()) {

            list.get(position).isUnderDevelopment();

            holder.debugFlag.setVisibility(View.GONE);
        } else {
            holder.debugFlag.setVisibility(View.GONE);
        }

        // The listener reads list.get(position) with the position captured at bind time. setItems
        // and appendItem both notify the adapter, and that is what refreshes this captured index
        // when the list changes.
        holder.containerc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Dispatch is by substring, so the order of the checks matters: a name containing
                // two keys takes the first branch that returns. A null name skips every branch and
                // reaches onClickThumbnail.
                String name = list.get(position).getGadget().getName();

                // This branch never opens anything itself. When the gate passes it only logs the
                // click and falls through, so the tap ends at onClickThumbnail unless the name
                // also contains a later key.
                if (name != null && name.contains("khalafi")) {

                    // A zero CurrencyUtil.RUPEE_COST stops the tap with a long toast, before any
                    // purchase check is made.
                    if (CurrencyUtil.RUPEE_COST==0){
                        Toast.makeText(v.getContext() , "در حال بارگذاری قیمت..." , Toast.LENGTH_LONG).show();
                        return;
                    }else {


                        // The purchase gate that most branches repeat works as follows. An
                        // unsubscribed user with payment type 4 gets the small-shop screen, and
                        // one with type 5 or 6 gets the other shop screen. Otherwise the user is
                        // sent to the small shop while the SESSION preference is at most 30000. A
                        // subscribed user passes all three checks. Example: unsubscribed, types 4,
                        // 5 and 6 all false, SESSION 30001 opens the feature; SESSION 30000 shows
                        // the shop.
                        if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showAsanPardakhtsmallShop();
                            return;
                        } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showCafebazaarShop();
                            return;
                        } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                            Fragments.showAsanPardakhtsmallShop();
                            return;
                        } else {

                            // continues to the default click handling below
                            Analytics.event("khalafi", "Click");

                            // Only the field is reset; execution continues with the checks below.
                            Typeop = "";

                        }
                    }

                }
                // Support opens with no purchase gate or price guard, launched from the adapter's
                // Activity.
                if (name != null && name.contains("supporter")){
                    Analytics.event("support", "Click");
                    Activity mainActivity = activity;
                    Intent intent = new Intent(mainActivity, SupportActivity.class);
                    mainActivity.startActivity(intent);
                    return;
                }

                //used sim card price
                else if (name != null && name.contains("usedsimpcardprice")) {

                    // Same price guard and gate as the "khalafi" branch, but this branch returns
                    // whatever the gate decides.
                    if (CurrencyUtil.RUPEE_COST==0){
                        Toast.makeText(v.getContext() , "در حال بارگذاری قیمت..." , Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showAsanPardakhtsmallShop();
                        } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showCafebazaarShop();
                        } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                            Fragments.showAsanPardakhtsmallShop();
                        } else {

                            // Analytics is logged before the Activity starts, so it is recorded
                            // only for taps that passed the gate.
                            Analytics.event("UsedSimcard", "Click");
                            v.getContext().startActivity(new Intent(v.getContext(), SimCardActivity.class));
                            // The one-time activation in Purchase is cleared to an empty string
                            // once the feature has been opened.
                            Purchase.getInstance().setOnetimeactive("");
                            Typeop = "";

                        }

                        return;
                    }




                }


                //Vam Aghsat
                else if (name != null && name.contains("vamoaghsat")) {


                    // This gate differs from the common one: there is no payment-type-4 check, and
                    // types 5 or 6 lead to the small-shop screen rather than the other shop.
                    if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("VamoAghsat", "Click");

                        v.getContext().startActivity(new Intent(v.getContext(), LoanActivity.class));

                        Purchase.getInstance().setOnetimeactive("");
                        Typeop = "";

                    }
                    return;

                }

                //used phone price
                else if (name != null && name.contains("usedphoneprice")) {

                    // Same price guard and gate as the SIM card branch; a passing gate opens
                    // MobileActivity.
                    if (CurrencyUtil.RUPEE_COST==0){
                        Toast.makeText(v.getContext() , "در حال بارگذاری قیمت..." , Toast.LENGTH_LONG).show();
                        return;
                    }else{

                        if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showAsanPardakhtsmallShop();
                        } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showCafebazaarShop();
                        } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                            Fragments.showAsanPardakhtsmallShop();
                        } else {


                            Analytics.event("UsedMobilePrice", "Click");
                            v.getContext().startActivity(new Intent(v.getContext(), MobileActivity.class));

                            Purchase.getInstance().setOnetimeactive("");
                            Typeop = "";

                        }

                        return;
                    }



                }
                //else avarez khodro
                else if (name != null && name.contains("avarezkhodro")) {


                    // Common gate without the price guard; a passing gate starts the avarezkhodro
                    // Activity.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("avarezkhodro", "Click");
                        v.getContext().startActivity(new Intent(v.getContext(), avarezkhodro.class));

                    }
                    return;

                }
                else if (name != null && name.contains("iban")) {


                    // Only subscription decides here, with no SESSION check, so an unsubscribed
                    // user never reaches MakeIBANActivity from this tile. Type 4 shows the small
                    // shop, 5 or 6 the other shop, and type 3 calls Purchase.subscribe(). With
                    // none of these the tap does nothing.
                    if (!Purchase.getInstance().isSubscribed()) {

                        if (Purchase.isPayment(4)) {

                            Fragments.showAsanPardakhtsmallShop();
                        } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                            Fragments.showCafebazaarShop();
                        } else if (Purchase.isPayment(3)) {

                            Purchase.getInstance().subscribe();
                        }

                    } else {


                        Analytics.event("iban", "Click");
                        v.getContext().startActivity(new Intent(v.getContext(), MakeIBANActivity.class));

                    }


                    return;

                }
                //else aloodagi
                else if (name != null && name.contains("aloodagi")) {


                    // Common gate; a passing tap starts AirQualityMainActivity.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("aloodagi", "Click");
                        v.getContext().startActivity(new Intent(v.getContext(), AirQualityMainActivity.class));

                    }
                    return;

                }
                //else retired
                else if (name != null && name.contains("retiered")) {


                    // Common gate; the key is matched exactly as spelled, "retiered".
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("retiered", "Click");

                        v.getContext().startActivity(new Intent(v.getContext(), CalculateRetiredIncomeActivity.class));
                        Typeop = "";


                    }
                    return;

                }

                //else estelambime
                else if (name != null && name.contains("estelamBime")) {


                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("estelam\u0640Insurance\u0640Bime", "Click");

                        // Each Fragment branch creates a new instance per tap, adds it to the back
                        // stack, sets render type 1 and then calls show(). The later Fragment
                        // branches follow the same order.
                        FragmentTaminEstelamBimeEnter fragmentTaminEstelamBimeEnter = new FragmentTaminEstelamBimeEnter();
                        fragmentTaminEstelamBimeEnter.addToBackStack(true);
                        fragmentTaminEstelamBimeEnter.setRenderType(1);
                        fragmentTaminEstelamBimeEnter.show();


                    }
                    return;

                }
                // payment checks only; otherwise continues to the checks below
                else if (name != null && name.contains("546546542")) {
                    // This is the last branch of the first else-if chain. It only gates: when the
                    // user passes, it neither opens anything nor returns, so control moves on to
                    // the checks below and, failing those, to onClickThumbnail.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                        return;
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                        return;
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                        return;
                    }
                }
                // payment checks only; otherwise continues to the checks below
                if (name != null && name.contains("56465465402")) {
                    // Starts a new if chain, so it also runs after a passing "khalafi" or
                    // "546546542" branch. A name containing both numeric keys would be gated
                    // twice.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                        return;
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                        return;
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                        return;
                    }

                }
                //else insurance
                if (name != null && name.contains("insbimeestelam")) {
                    // Common gate, then FragmentInsuranceEnter. It logs the same analytics event
                    // name as the estelamBime branch, so the two tiles are not told apart in
                    // analytics.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("estelam\u0640Insurance\u0640Bime", "Click");
                        FragmentInsuranceEnter fragmentInsuranceEnter = new FragmentInsuranceEnter();
                        fragmentInsuranceEnter.addToBackStack(true);
                        fragmentInsuranceEnter.setRenderType(1);
                        fragmentInsuranceEnter.show();


                    }

                    return;

                }
                //else electricity bill
                else if (name != null && name.contains("electricity_bill")) {
                    // Common gate, then PublicBillFragment.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("electricity_bill", "Click");
                        PublicBillFragment publicBillFragment = new PublicBillFragment();
                        publicBillFragment.addToBackStack(true);
                        publicBillFragment.setRenderType(1);
                        publicBillFragment.show();


                    }

                    return;

                }

                //else check reminder
                else if (name != null && name.contains("check_reminder")) {


                    // Common gate, then CheckActivity.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("check_reminder", "Click");
                        v.getContext().startActivity(new Intent(v.getContext(), CheckActivity.class));
                        Typeop = "";

                    }

                    return;

                }

                //else map
                else if (name != null && name.contains("nagshemaine")) {


                    // The map opens with no purchase gate.
                    Analytics.event("mapFragment", "Click");
                    MapFragment mapFragment = new MapFragment();
                    mapFragment.addToBackStack(true);
                    mapFragment.setRenderType(1);
                    mapFragment.show();


                    return;

                }
                //Estelam Post
                else if (name != null && name.contains("estelamPost")) {


                    // Common gate, then RahgiriPostFragment.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("rahgiriPostFragment", "Click");
                        RahgiriPostFragment rahgiriPostFragment = new RahgiriPostFragment();
                        rahgiriPostFragment.addToBackStack(true);
                        rahgiriPostFragment.setRenderType(1);
                        rahgiriPostFragment.show();


                    }

                    return;

                }


                //else Moaine Fanni
                else if (name != null && name.contains("nobatmaine")) {


                    // Common gate, then MoaineFanniFragment.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("moaineFanniFragment", "Click");
                        MoaineFanniFragment moaineFanniFragment = new MoaineFanniFragment();
                        moaineFanniFragment.addToBackStack(true);
                        moaineFanniFragment.setRenderType(1);
                        moaineFanniFragment.show();


                    }

                    return;

                }

                //Check Correctness of National Code
                else if (name != null && name.contains("estelamNationalCode")) {


                    // Common gate, then CorrectnessOfNationalCodeFragment.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("estelamNationalCode", "Click");
                        CorrectnessOfNationalCodeFragment correctnessOfNationalCodeFragment = new CorrectnessOfNationalCodeFragment();
                        correctnessOfNationalCodeFragment.addToBackStack(true);
                        correctnessOfNationalCodeFragment.setRenderType(1);
                        correctnessOfNationalCodeFragment.show();


                    }

                    return;

                }

                else if (name != null && name.contains("estelamDaftarche")) {


                    // Common gate, then ExistOfBimeFragment.
                    if (Purchase.isPayment(4) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showAsanPardakhtsmallShop();
                    } else if ((Purchase.isPayment(6) || Purchase.isPayment(5)) && !Purchase.getInstance().isSubscribed()) {

                        Fragments.showCafebazaarShop();
                    } else if (DataLoader.getPreferences("SESSION", 0) <= 30000 && !Purchase.getInstance().isSubscribed()) {
                        Fragments.showAsanPardakhtsmallShop();
                    } else {


                        Analytics.event("estelamDaftarche", "Click");
                        ExistOfBimeFragment existOfBimeFragment = new ExistOfBimeFragment();
                        existOfBimeFragment.addToBackStack(true);
                        existOfBimeFragment.setRenderType(1);
                        existOfBimeFragment.show();


                    }

                    return;

                }

                // Reached only when no branch returned: a null name, a name with none of the keys,
                // or a passing "khalafi", "546546542" or "56465465402" gate.
                list.get(position).onClickThumbnail(v);
            }
        });

        // Coming-soon tiles are drawn at 30% opacity but stay clickable, because the listener is
        // set regardless. The else branch restores full opacity on recycled views that held such a
        // tile.
        if (list.get(position).isComingSoon()) {
            holder.itemView.setAlpha(0.3f);
        } else {
            holder.itemView.setAlpha(1);
        }
    }


    @Override
    public int getItemCount() {
        // Counts only gadgets that survived the filters in setItems and appendItem.
        return list.size();
    }

    /**
     * Replaces the whole list. Each Gadget becomes a BaseGadget through GadgetService.getInstance,
     * and null results, unpublished gadgets and under-development gadgets are skipped. For
     * example, 10 gadgets with 2 unpublished give 8 tiles.
     */
    public void setItems(List<Gadget> list) {

        // A null argument keeps the current items and sends no notification.
        if (list == null) return;

        this.list.clear();

        for (Gadget gadget : list) {
            BaseGadget baseGadget = GadgetService.getInstance(gadget);
            if (baseGadget == null) continue;
            if (baseGadget.isUnpublished()) continue;
            if (baseGadget.isUnderDevelopment()) continue;
            this.list.add(baseGadget);
        }

        // Full refresh, since items may have been removed, replaced or reordered.
        notifyDataSetChanged();
    }

    /**
     * Applies the same filters as setItems to a single gadget; a rejected or null gadget is
     * dropped silently with no notification.
     */
    public void appendItem(Gadget gadget) {
        if (gadget == null) return;
        BaseGadget baseGadget = GadgetService.getInstance(gadget);
        if (baseGadget == null) return;
        if (baseGadget.isUnpublished()) return;
        if (baseGadget.isUnderDevelopment()) return;

        this.list.add(baseGadget);

        // The new item is always last: a list that had 5 items now has 6, so index 5 is reported
        // as inserted.
        notifyItemInserted(this.list.size() - 1);
    }

    /**
     * Holds the views of one tile. As an inner class, each holder keeps a reference to its
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Parent of the thumbnail view; its height is set in onCreateViewHolder.
         */
        FrameLayout container;
        TextView title;
        View debugFlag;
        /**
         * The six corner TextViews are not looked up by the constructor, so they are null unless
         * assigned elsewhere.
         */
        TextView leftTop;
        TextView centerTop;
        TextView rightTop;
        TextView leftBottom;
        TextView centerBottom;
        TextView rightBottom;
        /**
         * Click target for the whole tile; the listener is attached in onBindViewHolder.
         */
        LinearLayout containerc;


        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            this.container = itemView.findViewById(R.id.container);
            this.containerc = itemView.findViewById(R.id.containerc);
            this.debugFlag = itemView.findViewById(R.id.debug_flag);
            this.title = itemView.findViewById(R.id.title);
            // Applies Utility's font 2 to the title only.
            Utility.setFont(2, new View[]{title});
        }
    }

    /**
     * Always 0 (TYPE_GADGET), so every position shares one pool of recycled views.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
