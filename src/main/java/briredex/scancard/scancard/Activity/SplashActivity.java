/*
 * Shows the splash layout, asks for storage and camera permissions through Dexter, and after one
 * second opens MainActivity and closes itself. onCreate starts the permission request and then the
 * timer, but the timer does not wait for the permission result. The user can be taken to the main
 * screen while the permission dialog is still open. As a BaseView, it passes messages, progress
 * and errors from the presenter to BaseActivity helpers, and each callback prints exceptions
 * instead of throwing them.
 */
package briredex.scancard.scancard.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import briredex.scancard.scancard.MainActivity;
import briredex.scancard.scancard.R;
import briredex.scancard.scancard.api.APIRequestHandlerImp;
import briredex.scancard.scancard.api.APIRequestHandlerPresenter;
import briredex.scancard.scancard.api.NetworkService;
import briredex.scancard.scancard.api.appBase.BaseActivity;
import briredex.scancard.scancard.api.appBase.BasePresenter;
import briredex.scancard.scancard.api.appBase.BaseView;

public class SplashActivity extends BaseActivity implements BaseView {
    private static final String TAG = SplashActivity.class.getSimpleName();
    Context mContext;
    @BindView(R.id.root)
    RelativeLayout root;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come after setContentView, because it looks up R.id.root in the inflated
        // layout. If it ran earlier, root would stay null and the Snackbar in showMessage would
        // fail.
        ButterKnife.bind(this);
        // mContext is set before the presenter is built and before the permission listener, which
        // uses it for its Toast.
        mContext = this;
        // The activity passes itself as both the BaseView and the Context, so the presenter's
        // callbacks come back to the methods below.
        apiRequestHandlerPresenter = new APIRequestHandlerImp(this, mContext);
        requestPermission();
        proceedNext();
    }

    private void requestPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A single denied permission out of the three is enough to show the Toast.
                        if (!report.areAllPermissionsGranted()) {
                            Toast.makeText(mContext, "Please provide all permissions", Toast.LENGTH_SHORT).show();
                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // Permanent denial means the system dialog will not appear again, so
                            // the settings dialog is the only way left for the user to grant it.
                            showSettingsDialog(SplashActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without a custom rationale, so the system prompt
                        // is shown again directly.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }


    private void proceedNext() {
        // Posts to the main looper of the thread that made the Handler; after 1000 ms MainActivity
        // opens and this activity finishes, so back does not return to the splash. If back has
        // already closed the splash, the main screen is not opened.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }, 1000);
    }

    @Override
    public void onResponseReceiver(List<Object> list, String url, String message) {

    }

    @Override
    public void showMessage(String message, boolean alertDialog) {
        try {
            // When alertDialog is true, the message goes into a dialog with an empty title and a
            // non-cancelable OK button. Otherwise it appears as a long Snackbar anchored to root.
            if (alertDialog) {
                showAlertDialog("", message, getString(R.string.ok), false);
            } else {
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
        // Requests made by the presenter use the NetworkService that BaseActivity provides.
        return getService();
    }

    @Override
    public void onErrorReceiver(Throwable throwable, BasePresenter presenter) {
        try {
            // Error handling is left to BaseActivity's onErrorHandler, which receives the
            // presenter that raised the error.
            onErrorHandler(throwable, presenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
