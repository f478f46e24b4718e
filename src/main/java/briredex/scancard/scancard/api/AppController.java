/*
 * Application subclass that keeps a static reference to the running instance and creates the two
 * buses in onCreate, returned by bus() and reloadBus().
 */
package briredex.scancard.scancard.api;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import briredex.scancard.scancard.api.appBase.ReloadView;

public class AppController extends Application {
    /**
     * This first instance is replaced in onCreate, and until then its buses are null.
     */
    public static AppController appController = new AppController();
    private FileNameSendRx bus;
    private ReloadView reloadBus;

    @Override
    public void onCreate() {
        super.onCreate();
        appController = this;
        bus = new FileNameSendRx();
        reloadBus = new ReloadView();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so the secondary
        // dex files are available before any other code loads.
        MultiDex.install(this);
    }

    public FileNameSendRx bus() {
        return bus;
    }

    public ReloadView reloadBus() {
        return reloadBus;
    }
}
