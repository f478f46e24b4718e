/*
 * Contract for a presenter that can reload its data, with or without a progress indicator.
 */
package briredex.scancard.scancard.api.appBase;

public interface BasePresenter {

    void refresh(Boolean showProgress);
}
