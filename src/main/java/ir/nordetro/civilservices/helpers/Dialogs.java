/*
 * Builds and shows every modal dialog of the app: exit surveys, contact options, informational
 * texts and the subscribe and unsubscribe flow, each as a static method. Each dialog follows the
 * same order: create a MyDialog view, wrap it in an AlertDialog.Builder, call create() so the
 * button listeners can capture the final AlertDialog, then fill in the message and buttons and
 * finally show(). All of them read the shared static MainActivity.instance as their context, so
 * they must run while that activity is set and on the UI thread. Dialogs chain into one another,
 * for example isUseful leads to helpUs and then contactUs, and confirmUnsubscribe leads to
 * unsubscribed or unsubscriptionError. Purchase callbacks drive the subscription outcomes.
 */
package ir.nordetro.civilservices.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eldedex.android.utildroid.BaseActivity;
import com.eldedex.android.utildroid.Cache;

import ir.nordetro.civilservices.App;
import ir.nordetro.civilservices.MainActivity;
import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.Fragments;
import ir.nordetro.civilservices.helpers.purchase.Purchase;

/**
 * Holds no instance state; the only shared state is the cached flag under
 * KEY_CLICKED_ON_EXIT_DIALOG and the static MainActivity.instance.
 */
public class Dialogs {

    /**
     * Cache key set to true once the user answers an exit survey positively, either Like in
     * isUseful or the five-star button in fiveStar.
     */
    private final static String KEY_CLICKED_ON_EXIT_DIALOG = "CLICKED_ON_EXIT_DIALOG";


    /**
     * Closes the main activity directly, with no survey dialog shown first.
     */
    public static void exit(){

        MainActivity.instance.finish();
    }

    /**
     * Second step of the exit survey after Like. It offers one send button, and leaving by back
     * closes the app.
     */
    private static void shareOnExit(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);
        // Back dismisses the dialog and finishes the activity. Returning false leaves the key
        // event unconsumed, so the dialog's own default handling still runs afterwards.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    MainActivity.instance.finish();
                }
                return false;
            }
        });

        // Built before the send button is added because the click listener needs this final
        // reference to dismiss it. MyDialog is already the builder's view, so setting the message
        // afterwards still shows up.
        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_share));
        // Dismisses first, then records the event and hands off to Utility.shareApp, which gets
        // the activity from MainActivity.getActivity() rather than instance.
        myDialog.addSendButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Exit Survey","Shared");
                Utility.shareApp(MainActivity.getActivity());
            }
        });

        alertDialog.show();
    }

    /**
     * Three-way rating prompt: five-star goes to the store page, not-now closes the app, and
     * dislike moves on to helpUs.
     */
    private static void fiveStar(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        // Stacks the three buttons vertically, unlike the default layout used by the other
        // dialogs.
        myDialog.setButtonsOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.v("wg","exit key: " + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    MainActivity.instance.finish();
                }
                return false;
            }
        });

        // The three listeners below capture this reference, so create() has to come before
        // addButton.
        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_five_star));
        myDialog.addButton(R.string.dialog_btn_five_star, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Five-Star Survey","Five Star");
                // Stores the positive-answer flag before launching the store, so it is already
                // saved if the app loses focus to the store activity.
                Cache.put(KEY_CLICKED_ON_EXIT_DIALOG,true);
                showRateIntent();
            }
        });
        myDialog.addButton(R.string.dialog_btn_not_now, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Five-Star Survey","Not Now");
                // Not now ends the activity, the same as pressing back.
                MainActivity.instance.finish();
            }
        });
        myDialog.addButton(R.string.dialog_btn_is_not_useful, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Five-Star Survey","Dislike");
                // The dislike path reuses helpUs, so it ends in contactUs with the "After Unlike"
                // label.
                helpUs();
            }
        });

        alertDialog.show();
    }

    /**
     * First step of the exit survey. Unlike goes to helpUs, Like records the flag and opens
     * shareOnExit, and back closes the app.
     */
    private static void isUseful(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    MainActivity.instance.finish();
                }
                return false;
            }
        });

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_is_useful));
        myDialog.addButton(R.string.dialog_btn_is_not_useful, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Exit Survey","Unlike");
                helpUs();
            }
        });
        myDialog.addButton(R.string.dialog_btn_is_useful, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Exit Survey","Like");
                // The flag is written only on this positive branch; Unlike leaves it unchanged.
                Cache.put(KEY_CLICKED_ON_EXIT_DIALOG,true);
                // Chains straight into the share dialog after this one is dismissed.
                shareOnExit();
            }
        });

        alertDialog.show();
    }

    /**
     * Logs the caller's label in Abut under "Contact Us", then offers a channel button and an
     * email button. The labels seen in this class are "After Unlike" and "After Subscription".
     */
    public static void contactUs(String Abut){
        Analytics.event("Contact Us",Abut);

        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        // No key listener is set here, so back only closes the dialog through AlertDialog's
        // default cancel and does not finish the activity.
        final  AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.contact_us));
        myDialog.addButton(R.string.telegram, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Contact us dialog","Contact with Telegram");
                // Chooses the channel handle from payment state: if Purchase.isPayment(4) or
                // Purchase.isPayment(6) is true, the first handle opens, otherwise the second. If
                // both are false it falls back to the second.
                if(Purchase.isPayment(4) || Purchase.isPayment(6))
                    Utility.openTelegram(MainActivity.getActivity(),"sample_channel");
                else
                    Utility.openTelegram(MainActivity.getActivity(),"demo_helpdesk");
            }
        });

        myDialog.addButton(R.string.email, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Contact us dialog","Contact with Email");
                // Dismisses and then switches to the contact-us fragment instead of sending mail
                // from here.
                Fragments.showContactUs();
            }
        });

        alertDialog.show();

    }
    /**
     * Informational dialog listing the data sources used in the app. The source argument is only
     * used as the analytics label.
     */
    public static void Resource(String source){
        Analytics.event("Resource",source);

        // Uses the two-argument MyDialog constructor, which is what makes setMessage2 below
        // available as a second text block.
        MyDialog myDialog = new MyDialog(MainActivity.instance,true);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final  AlertDialog alertDialog = dialog.create();
        myDialog.setMessage("منابع استفاده شده در اپلیکیشن کارمند\n");
        // The source list is hard-coded text rather than a string resource, so changing it means
        // editing this literal.
        myDialog.setMessage2("\nآب و هوا \n" +
                "api.waqi.info\n" +
                "parsijoo.ir\n" +
                "قیمت سیم کارت\n" +
                "www.rondbaz.com\n" +
                "قیمت گوشی کار‌کرده\n" +
                "www.orangebookvalue.com\n" +
                " ارز و طلا\n" +
                "www.tgju.org");
        // The close button label is an inline string, not a resource id, through the addButton
        // overload that takes text.
        myDialog.addButton("بستن", ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        alertDialog.show();

    }
    /**
     * Shows a fixed about-and-terms text with a single close button; source is only the analytics
     * label.
     */
    public static void intropivency(String source){
        Analytics.event("introoprivancy",source);

        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final  AlertDialog alertDialog = dialog.create();
        myDialog.setMessage("اپلیکیشن کارپرداز توسط عده ای از فارغ التحصیلان و دانشجویان دانشگاه‌های برتر کشور، در شرکت نمونه پیاده‌سازی و راه‌اندازی شد.\n" +
                "در این اپلیکیشن بستری برای سرعت بخشیدن به کارهای روزانه شما و دستیاری برای شهروندی هوشمند است. به طوری که دیگر لازم نیست برای کارهای پیش و پا افتاده ساعت‌ها وقت خود را در دفاتر و بخش‌های مختلف اداری هدر بدهید.\n" +
                "\n" +
                "کاربران می‌توانند انتقادات و پیشنهادات خود را از طریق مکاتبه با آدرس ایمیل support@company.example و یا تماس تلفنی با شماره 02100000000 به ما منتقل کنند.\n" +
                "از جمله امکانات این اپ می‌توان به:\n" +
                "\n" +
                "• مشاهده سوابق بیمه تامین اجتماعی\n" +
                "• استعلام خلافی خودرو نرخ ارز\n" +
                "• خرید شارژ\n" +
                "• پرداخت قبوض\n" +
                "• استعلام تعداد سیم‌کارت\n" +
                "• وظعیت آب و هوا\n" +
                "• وظعیت شاخص آلودگی\n" +
                "\n" +
                "اشاره کرد.\n" +
                "این نرم افزاراز طریق پلتفرم همراه اول و ایرانسل برای کاربران قابل دسترسی است و فقط دارندگان سیم‌کارت این اپراتورها می‌توانند با پرداخت هزینه‌های استفاده از تمام امکانات سامانه که هزینه سرویس برای مشترکین دائمی روی قبض اعمال می‌گردد و مشترکین اعتباری از شارژ سیم کارت کسر می‌شود، به همه امکانات نرم‌افزار دسترسی داشته باشند. برای رفاه حال کاربرانی که به هر دلیل موفق به پرداخت هزینه نمی‌شوند، برخی از امکانات برنامه بدون پرداخت هزینه برای کاربران فعال خواهد بود. لازم به ذکر است که استفاده از این سامانه فقط برای مخاطبین و استفاده‌ی اشخاص مجاز است و هرگونه استفاده تجاری از محتوای این نرم‌افزار طبق قوانین و حقوق مالکیت معنوی جمهوری اسلامی ایران غیرقانونی و قابل پیگیری است.");
        myDialog.addButton("بستن", ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        alertDialog.show();

    }

    /**
     * Appears after a negative survey answer and asks for feedback. OK opens contactUs, and back
     * closes the whole app.
     */
    public static void helpUs(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);
        // Same back handling as the survey dialogs: dismiss, then finish MainActivity.instance,
        // without consuming the event.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    MainActivity.instance.finish();
                }
                return false;
            }
        });

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_help_us));
        myDialog.addButton(R.string.dialog_btn_ok, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Passes the label "After Unlike" so analytics can tell this entry into contactUs
                // apart from the one after subscription.
                Dialogs.contactUs("After Unlike");
            }
        });

        alertDialog.show();
    }

    /**
     * Opens the app's store page. It prefers an installed store package with an explicit intent,
     * and otherwise uses a market URI that any store registered for that scheme can take.
     */
    private static void showRateIntent() {
        // When the named package is installed, the intent is pinned to it with setPackage, so only
        // that app handles the custom-scheme URI.
        if (Utility.isPackageExisted(MainActivity.instance, "com.farsitel.bazaar")) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // For a package name p the URI is the custom scheme followed by details?id=p.
            // BaseActivity.getActivity() supplies both the package name and the activity that
            // starts the intent.
            intent.setData(Uri.parse("bazaar://details?id=" + BaseActivity.getActivity().getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            BaseActivity.getActivity().startActivity(intent);
        } else
            BaseActivity.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BaseActivity.getActivity().getPackageName())));
    }

    /**
     * Starts the subscription. When Purchase.isPayment(3) is true it subscribes immediately with
     * no dialog; otherwise it asks first.
     */
    public static void buy(){
        if (Purchase.isPayment(3)) {
            // The no-argument subscribe() passes no completion Runnable, so the subscribed dialog
            // is not shown on this path.
            Purchase.getInstance().subscribe();
            Analytics.event("Subscribe Dialog","Subscribe");
            return;
        }

        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final  AlertDialog alertDialog = dialog.create();
        // The plan name from Purchase is formatted into the message resource as its argument.
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_buy,Purchase.getInstance().getPlanName()));
        myDialog.addButton(R.string.dialog_btn_not_now, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Subscribe Dialog","Not Now");
            }
        });

        myDialog.addButton(R.string.dialog_btn_subscribe, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Runnable is handed to Purchase, which decides when, or whether, it runs.
                // subscribed() is only shown once Purchase calls it back.
                Purchase.getInstance().subscribe(new Runnable() {
                    @Override
                    public void run() {
                        subscribed();
                    }
                });
                // Dismisses after starting the purchase, so the subscribed dialog that comes later
                // replaces this one on screen.
                alertDialog.dismiss();
                Analytics.event("Subscribe Dialog","Subscribe");
            }
        });

        alertDialog.show();
    }

    /**
     * Prompts the user to install the store app, and its download button opens the store's website
     * in a browser.
     */
    public static void getBazaar(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final  AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_get_bazaar));
        myDialog.addButton(R.string.dialog_btn_not_now, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Download Bazaar","Not now");
            }
        });

        myDialog.addButton(R.string.dialog_btn_get_bazaar, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit ACTION_VIEW intent on an https URI, so whichever browser or app
                // claims that URL handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://cafebazaar.ir"));
                MainActivity.instance.startActivity(intent);

                alertDialog.dismiss();
                Analytics.event("Download Bazaar","Download");
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms a completed subscription. Contact opens contactUs labelled "After Subscription",
     * and next simply closes.
     */
    public static void subscribed(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_subscribed));
        myDialog.addButton(R.string.dialog_btn_contact_us, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                Dialogs.contactUs("After Subscription");
            }
        });

        myDialog.addButton(R.string.dialog_btn_next, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Shown by confirmUnsubscribe's failure callback. Its only button returns to
     * confirmUnsubscribe, so retries loop until unsubscribe succeeds or the user leaves.
     */
    public static void unsubscriptionError(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_unsubscription_error));
        // No key listener here; back cancels the dialog without retrying.
        myDialog.addButton(R.string.dialog_btn_try_again, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                Dialogs.confirmUnsubscribe();
            }
        });

        alertDialog.show();
    }

    /**
     * Final acknowledgement after Purchase reports a successful unsubscribe. Its single button
     * only dismisses.
     */
    public static void unsubscribed(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_unsubscribe));
        myDialog.addButton(R.string.dialog_btn_accept, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }

    /**
     * Asks before unsubscribing. Confirming calls Purchase.unsubscribe with a success Runnable and
     * a failure Runnable, and cancel just logs.
     */
    public static void confirmUnsubscribe(){
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_unsubscribe_confirm));
        myDialog.addButton(R.string.dialog_btn_unsubscribe, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first Runnable is the success path, which logs and shows unsubscribed. The
                // second is the failure path, which shows unsubscriptionError. Both run whenever
                // Purchase calls them back.
                Purchase.getInstance().unsubscribe(new Runnable() {
                    @Override
                    public void run() {
                        Analytics.event("Confirm Unsubscribe Dialog","Unsubscribed");
                        unsubscribed();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        unsubscriptionError();
                    }
                });
                // Dismissed right after the request starts, before either callback can fire, so
                // the result dialog opens on its own.
                alertDialog.dismiss();
            }
        });

        // Cancel is green and unsubscribe is orange, matching the other dialogs where orange marks
        // the option the user is steered away from.
        myDialog.addButton(R.string.dialog_btn_cancel, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Analytics.event("Confirm Unsubscribe Dialog","cancel");
            }
        });

        alertDialog.show();
    }

    /**
     * Handles a subscription check. When Purchase.isPayment(3) is true it unsubscribes at once
     * without any dialog; otherwise it shows the subscription state with optional unsubscribe.
     */
    public static void checkSubscription(){
        if (Purchase.isPayment(3)) {
            // On this path success only logs an event and failure does nothing, so the user sees
            // no confirmation or error dialog.
            Purchase.getInstance().unsubscribe(new Runnable() {
                @Override
                public void run() {
                    Analytics.event("Unsubscribe Dialog","Unsubscribed");
                }
            }, new Runnable() {
                @Override
                public void run() {

                }
            });
            return;
        }

        // Reached only when Purchase.isPayment(3) is false.
        MyDialog myDialog = new MyDialog(MainActivity.instance);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.instance);
        dialog.setView(myDialog);

        final AlertDialog alertDialog = dialog.create();
        myDialog.setMessage(MainActivity.instance.getString(R.string.dialog_message_check_subscription));
        // The unsubscribe button is added only if Purchase allows it; otherwise the dialog has
        // just the next button.
        if(Purchase.getInstance().isUnsubscribeEnabled())
            myDialog.addButton(R.string.dialog_btn_unsubscribe, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_orange), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves to confirmUnsubscribe rather than unsubscribing directly, so the user
                    // still has to confirm.
                    alertDialog.dismiss();

                    Dialogs.confirmUnsubscribe();
                }
            });
        // Always added, so the dialog has at least one button even when unsubscribe is disabled.
        myDialog.addButton(R.string.dialog_btn_next, ContextCompat.getColor(App.getInstance().getApplicationContext(),R.color.dialog_btn_green), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
