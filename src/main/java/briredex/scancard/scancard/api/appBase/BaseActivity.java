package briredex.scancard.scancard.api.appBase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import briredex.scancard.scancard.R;
import briredex.scancard.scancard.api.NetworkService;
import briredex.scancard.scancard.database.DataHandler;
import briredex.scancard.scancard.help.Utility;

/**
 * Common base of the screens: the CRM service, the progress dialog and the shared dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /**
     * Builds the service against the stored base URL setting, or the default CRM URL when none is
     * stored.
     */
    public NetworkService getService() {
        String baseUrl = DataHandler.getDataHandler(getApplicationContext()).getData(DataHandler.baseURLKey);
        if (Utility.isEmpty(baseUrl)) {
            baseUrl = Utility.getBaseUrl();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetworkService.class);
    }

    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Safe to call when nothing is shown.
     */
    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String message, String buttonText, boolean cancelable) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Explains that the permissions are needed and offers the app's settings screen, where they
     * can be granted.
     */
    public void showSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Shows the failure; Retry asks the presenter to repeat its request.
     */
    public void onErrorHandler(Throwable throwable, BasePresenter presenter) {
        String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> presenter.refresh(true))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
