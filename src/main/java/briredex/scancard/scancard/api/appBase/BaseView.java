/*
 * Contract for a screen that supplies a NetworkService, shows and hides progress, and receives
 * results, messages and errors from presenters.
 */
package briredex.scancard.scancard.api.appBase;

import java.util.List;

import briredex.scancard.scancard.api.NetworkService;

public interface BaseView {

    NetworkService getNetworkService();

    void showProgress();

    void hideProgress();

    void onResponseReceiver(List<Object> list, String url, String message);

    void showMessage(String message, boolean alertDialog);

    /**
     * The failing presenter is passed along with the error, so the view can call refresh on it to
     * retry.
     */
    void onErrorReceiver(Throwable throwable, BasePresenter basePresenter);
}
