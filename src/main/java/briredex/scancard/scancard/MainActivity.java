/*
 * Lists the leads from the local lead table and opens the lead creator from the add button. When
 * it is created, it asks the presenter for the country and state lists. As the presenter's
 * BaseView, it shows messages in a dialog or a snackbar, toggles BaseActivity's progress dialog,
 * supplies the network service and passes failures to the retry dialog. The lead list is rebuilt
 * on every resume rather than from network results.
 */
package briredex.scancard.scancard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import briredex.scancard.scancard.Activity.ProfileCreatorActivity;
import briredex.scancard.scancard.adapter.LeadAdapter;
import briredex.scancard.scancard.api.APIRequestHandlerImp;
import briredex.scancard.scancard.api.APIRequestHandlerPresenter;
import briredex.scancard.scancard.api.NetworkService;
import briredex.scancard.scancard.api.appBase.BaseActivity;
import briredex.scancard.scancard.api.appBase.BasePresenter;
import briredex.scancard.scancard.api.appBase.BaseView;
import briredex.scancard.scancard.database.table.TableLead;

/**
 * Main screen: lists the stored leads and syncs the country and state lists from the CRM server
 * when it opens.
 */
public class MainActivity extends BaseActivity implements BaseView {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The same object as this, kept for lambdas and adapters where this would name something else.
     */
    Context mContext;
    LinearLayout root;
    ListView lvLeads;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        root = findViewById(R.id.root);
        lvLeads = findViewById(R.id.lv_leads);
        findViewById(R.id.btn_add_lead).setOnClickListener(v -> startActivity(new Intent(mContext, ProfileCreatorActivity.class)));
        // The presenter gets this activity as its view, so its progress, message and error
        // callbacks come back through the methods below.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        // Both requests are started one after the other without waiting; each ends on its own with
        // success or failure.
        apiRequestHandlerPresenter.getCountryList(true);
        apiRequestHandlerPresenter.getStateList(true);
    }

    /**
     * Reads the leads again each time the screen shows, so a lead saved in the creator appears on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter over an unfiltered read of the whole table, so rows inserted while another
        // screen was in front show up.
        lvLeads.setAdapter(new LeadAdapter(mContext, new TableLead(mContext).select_list_model(TableLead.COLUMN, null, null, false, null, null, null, null)));
    }

    /**
     * Results arriving here are not shown; the list depends only on the lead table.
     */
    @Override
    public void onResponseReceiver(List<Object> list, String url, String message) {

    }

    @Override
    public void showMessage(String message, boolean alertDialog) {
        // A failure while showing the message is printed rather than allowed to crash the screen.
        try {
            if (alertDialog) {
                // Empty title, not cancelable: only the OK button closes it.
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
                // root is the view the snackbar attaches to.
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        try {
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NetworkService getNetworkService() {
        // Each call builds a new service from the base URL stored at that moment, so a URL stored
        // before the screen starts is the one used.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter presenter) {
        try {
            // The dialog's Retry calls refresh(true) on the presenter passed in here.
            onErrorHandler(throwable, presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
