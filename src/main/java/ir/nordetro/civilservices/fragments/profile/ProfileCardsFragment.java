/*
 * Shows one category of the signed-in user's profile records (national codes, insurances, cars,
 * documents or bank accounts) as a vertical list, chosen by the serializable "type" argument.
 * onCreateView inflates the layout, maps the type to a title, binds the views and calls parseView.
 * parseView shows a loading dialog and runs the matching ParseQueryManager query; the callback
 * sets the top bar, toggles the empty-list notice and installs a new ProfileCardsAdapter. The list
 * is reloaded through parseView whenever the adapter calls back through onClick or a result with
 * request code 50 comes back as RESULT_OK.
 */
package ir.nordetro.civilservices.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.nordetro.civilservices.R;
import ir.nordetro.civilservices.fragments.BaseFragment;
import ir.nordetro.civilservices.parsModels.BankAccount;
import ir.nordetro.civilservices.parsModels.Car;
import ir.nordetro.civilservices.parsModels.Doc;
import ir.nordetro.civilservices.parsModels.Insurance;
import ir.nordetro.civilservices.parsModels.NationalCode;
import ir.nordetro.civilservices.parseManager.IQueryParse;
import ir.nordetro.civilservices.parseManager.ParseQueryManager;
import ir.nordetro.civilservices.util.LoadingDialog;
import ir.nordetro.civilservices.util.ViewUtil;

import java.util.List;

/**
 * Implements ProfileCardsAdapter.IOnClickItem so the adapter can ask this fragment to reload its
 * list.
 */
public class ProfileCardsFragment extends BaseFragment implements ProfileCardsAdapter.IOnClickItem {
    private View view;
    /**
     * Category read from the "type" argument; it selects the query, the title and the top-bar
     * icon.
     */
    private TypeOfCardProfiles type;
    private LoadingDialog loadingDialog;
    private ProfileCardsAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView fab;
    /**
     * Host activity captured in onAttach; it is used as the Context for the dialog, toast and
     * layout manager and as the target for back navigation.
     */
    private Activity mActivity;
    /**
     * Title for the top bar, set once in fillTypeValue and read later inside the query callbacks.
     */
    private String typeValue;
    /**
     * Notice that is made visible only when the loaded list has zero items.
     */
    private TextView info;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cards_profile, container, false);

        if (getArguments() != null) {
            // Without arguments, type stays null and fillTypeValue leaves typeValue null.
            type = (TypeOfCardProfiles) getArguments().getSerializable("type");
        }

        // fillTypeValue runs before parseView because the query callbacks read typeValue for the
        // top bar, and initView must run first because parseView uses recyclerView and fab right
        // away.
        fillTypeValue();
        initView();
        parseView();
        setActionBarVisible(false);
        return view;
    }

    /**
     * Maps each of the five categories to a fixed Persian title; a null type leaves typeValue
     * unset.
     */
    private void fillTypeValue() {
        if(type!=null) {
            switch (type) {
                case national:
                    typeValue = "کارت ملی";
                    break;
                case insurance:
                    typeValue = "شماره بیمه";
                    break;
                case car:
                    typeValue = "کارت خودرو";
                    break;
                case doc:
                    typeValue = "اسناد";
                    break;
                case account:
                    typeValue = "شماره حساب ها";
                    break;
            }
        }
    }

    /**
     * Called on first display and again on every reload; each call starts a new query and then
     * replaces the adapter and the fab listener.
     */
    private void parseView() {
        // The dialog is shown before the query starts and dismissed in every done and error
        // callback below, so it stays up only while a query is running.
        loadingDialog = LoadingDialog.getInstance(mActivity);
        loadingDialog.show();
        // A new vertical, non-reversed LinearLayoutManager is set on each load.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Each case repeats the same steps and differs only in the query method, the model type
        // and the top-bar icon.
        switch (type) {
            case national:
                ParseQueryManager.getUserNationalCodes(new IQueryParse<NationalCode>() {
                    @Override
                    public void done(List<NationalCode> item) {
                        // The top bar is set inside the callback, so the title and back arrow
                        // appear only after the query returns, and the back arrow forwards to the
                        // activity's back handling.
                        ViewUtil.setTopBarForView(view, typeValue, R.drawable.ic_photo_card_bag, v -> mActivity.onBackPressed());
                        // An empty result shows the info notice; for example, 0 cars makes it
                        // VISIBLE and 3 cars makes it GONE, so the notice never stays over a
                        // filled list after a reload.
                        if (item.size() == 0) {
                            info.setVisibility(View.VISIBLE);
                        } else {
                            info.setVisibility(View.GONE);
                        }
                        // The fragment is passed twice, and the first of those is the click
                        // listener this class implements. A fresh adapter replaces any earlier
                        // one, so the list always shows the latest query result.
                        adapter = new ProfileCardsAdapter(item, mActivity, type, ProfileCardsFragment.this, ProfileCardsFragment.this);
                        recyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(Exception error) {
                        // On failure the screen shows a toast and leaves through back navigation,
                        // and the dialog is then dismissed.
                        showError();
                        loadingDialog.dismiss();
                    }
                });
                break;
            case insurance:
                ParseQueryManager.getUserInsurances(new IQueryParse<Insurance>() {
                    @Override
                    public void done(List<Insurance> item) {
                        ViewUtil.setTopBarForView(view, typeValue, R.drawable.ic_photo_ins_bag, v -> mActivity.onBackPressed());
                        if (item.size() == 0) {
                            info.setVisibility(View.VISIBLE);
                        } else {
                            info.setVisibility(View.GONE);
                        }
                        adapter = new ProfileCardsAdapter(item, mActivity, type, ProfileCardsFragment.this, ProfileCardsFragment.this);
                        recyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(Exception error) {
                        showError();
                        loadingDialog.dismiss();
                    }
                });
                break;
            case car:
                ParseQueryManager.getUserCars(new IQueryParse<Car>() {
                    @Override
                    public void done(List<Car> item) {
                        ViewUtil.setTopBarForView(view, typeValue, R.drawable.ic_photo_car_bag, v -> mActivity.onBackPressed());
                        if (item.size() == 0) {
                            info.setVisibility(View.VISIBLE);
                        } else {
                            info.setVisibility(View.GONE);
                        }
                        adapter = new ProfileCardsAdapter(item, mActivity, type, ProfileCardsFragment.this, ProfileCardsFragment.this);
                        recyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }


                    @Override
                    public void error(Exception error) {
                        showError();
                        loadingDialog.dismiss();
                    }
                });

                break;
            case doc:
                ParseQueryManager.getUserDocs(new IQueryParse<Doc>() {
                    @Override
                    public void done(List<Doc> item) {
                        ViewUtil.setTopBarForView(view, typeValue, R.drawable.ic_docs_bag, v -> mActivity.onBackPressed());
                        if (item.size() == 0) {
                            info.setVisibility(View.VISIBLE);
                        } else {
                            info.setVisibility(View.GONE);
                        }
                        adapter = new ProfileCardsAdapter(item, mActivity, type, ProfileCardsFragment.this, ProfileCardsFragment.this);
                        recyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(Exception error) {
                        showError();
                        loadingDialog.dismiss();
                    }
                });
                break;
            case account:
                ParseQueryManager.getUserBankAccounts(new IQueryParse<BankAccount>() {
                    @Override
                    public void done(List<BankAccount> item) {
                        ViewUtil.setTopBarForView(view, typeValue, R.drawable.ic_bank, v -> mActivity.onBackPressed());
                        if (item.size() == 0) {
                            info.setVisibility(View.VISIBLE);
                        } else {
                            info.setVisibility(View.GONE);
                        }
                        adapter = new ProfileCardsAdapter(item, mActivity, type, ProfileCardsFragment.this, ProfileCardsFragment.this);
                        recyclerView.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void error(Exception error) {
                        showError();
                        loadingDialog.dismiss();
                    }
                });
                break;
        }
        // The add button opens the new-card dialog for the current type; the true flag and null
        // item are passed as they stand.
        fab.setOnClickListener(v ->
        {
            NewProfileCardDialogActivity.showMDialog(this, type, true, null);
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code combined with RESULT_OK triggers a reload, and every other result
        // is ignored apart from the super call.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                parseView();
            }
        }
    }

    private void showError() {
        // The toast uses a fixed Persian message with LENGTH_LONG, and the back press afterwards
        // closes this screen, so a failed load leaves no empty list behind.
        Toast.makeText(mActivity, "مشکلی برای اینترنت شما رخ داده است، بعدا امتحان کنید", Toast.LENGTH_LONG).show();
        mActivity.onBackPressed();
    }

    /**
     * Finds the list, the add button and the empty-list notice in the inflated layout, which is
     * why it needs view to be set first.
     */
    private void initView() {
        recyclerView = view.findViewById(R.id.rv);
        fab = view.findViewById(R.id.fab);
        info = view.findViewById(R.id.txt_info);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mActivity is set before parseView uses it, but
        // only when the context is an Activity.
        if (context instanceof Activity) {
            this.mActivity = ((Activity) context);
        }
    }

    @Override
    public void onClick() {
        parseView();
    }
}
