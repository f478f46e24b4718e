/*
 * Declares the two fetch calls, country and state, each told whether to show progress.
 */
package briredex.scancard.scancard.api;

import briredex.scancard.scancard.api.appBase.BasePresenter;

public interface APIRequestHandlerPresenter extends BasePresenter {
    void getCountryList(boolean showProgress);
    void getStateList(boolean showProgress);
}
