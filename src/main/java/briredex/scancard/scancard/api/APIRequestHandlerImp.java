/*
 * Fetches the country and state lists from NetworkService and writes each record into its local
 * table, inserting new ones and updating existing ones. Each request runs on an RxJava io thread,
 * and its callbacks run on the main thread. Both requests go through onGetResponseHandler, which
 * uses a key to choose the model type and the table. refresh starts both requests at once. They
 * share the view's progress indicator, so each request that ends, by completing or failing, calls
 * hideProgress on its own.
 */
package briredex.scancard.scancard.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import briredex.scancard.scancard.api.appBase.BaseView;
import briredex.scancard.scancard.database.DataHandler;
import briredex.scancard.scancard.database.table.TableCountry;
import briredex.scancard.scancard.database.table.TableState;
import briredex.scancard.scancard.model.CountryModel;
import briredex.scancard.scancard.model.DataModel;
import briredex.scancard.scancard.model.StateModel;

public class APIRequestHandlerImp implements APIRequestHandlerPresenter{
    private static final String TAG = APIRequestHandlerImp.class.getSimpleName();
    private BaseView baseView;
    private Context mContext;
    private Gson gson;

    public APIRequestHandlerImp(BaseView baseView, Context mContext) {
        this.baseView = baseView;
        this.mContext = mContext;
        gson = new Gson();
    }

    @Override
    public void refresh(Boolean showProgress) {
        getCountryList(showProgress);
        getStateList(showProgress);
    }

    @Override
    public void getCountryList(boolean showProgress) {
        if (showProgress)
            baseView.showProgress();

        Observable<ResponseBody> observable = baseView.getNetworkService().getCountryList("");
        // The network call runs on the io scheduler. onNext is observed on the main thread, so the
        // parsing and table writes in onGetResponseHandler also run there.
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Log.d(TAG, "getCountryList onNext: ");
                        try {
                            // The key tells the shared handler to parse the data as countries and
                            // write them to TableCountry.
                            onGetResponseHandler(value, DataHandler.KEY_GET_COUNTRY);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d(TAG, "getCountryList onError: ");
                        // A network failure hides progress before reporting, so the indicator does
                        // not stay up after the error dialog or message.
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCountryList onComplete: ");
                        baseView.hideProgress();
                    }
                });
    }

    @Override
    public void getStateList(boolean showProgress) {
        if (showProgress)
            baseView.showProgress();

        Observable<ResponseBody> observable = baseView.getNetworkService().getStateList("");
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Log.d(TAG, "getStateList onNext: ");
                        try {
                            // The state key sends the same handler down its TableState branch.
                            onGetResponseHandler(value, DataHandler.KEY_GET_STATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d(TAG, "getStateList onError: ");
                        baseView.hideProgress();
                        baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
                    }

                    @Override
                    public void onComplete() {
                        baseView.hideProgress();
                        Log.d(TAG, "getStateList onComplete: ");
                    }
                });
    }

    private void onGetResponseHandler(ResponseBody responseBody, String key) {
        try {
            // An OkHttp ResponseBody can be read only once, so the text is read a single time here
            // and parsed from that string.
            String getResponse = responseBody.string();
            getResponse = getResponse.trim();
            Log.d(TAG, "onGetResponseHandler: " + key + " x : " + getResponse);
            DataModel dataModel = gson.fromJson(getResponse, DataModel.class);
            // Only a status of "1" leads to table writes. Any other status is logged and not
            // reported to the view. A null status throws and ends up in the catch below.
            if (dataModel != null && dataModel.getStatus().equals("1")) {
                Log.d(TAG, "onGetResponseHandler: dataModel.getStatus() " + dataModel.getStatus());
                if (key.equalsIgnoreCase(DataHandler.KEY_GET_COUNTRY)) {
                    // The data payload is written back out to JSON and read again as a
                    // CountryModel array, which turns Gson's generic parse into typed objects. For
                    // example, data [{"country_id":"5"}] gives one CountryModel whose country_id
                    // is "5".
                    List<CountryModel> countryModelList = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), CountryModel[].class));
                    Log.d(TAG, "onGetResponseHandler: countryModelList " + countryModelList.size());
                    for (CountryModel cmodel : countryModelList) {
                        TableCountry tableCountry=new TableCountry(mContext);
                            // The record is updated when a row with the same country_id already
                            // exists and inserted otherwise. If one response holds country_id "5"
                            // twice, the first is inserted and the second updates that same row.
                            if (tableCountry.select_single_model(TableCountry.COLUMN,"country_id=?",new String[]{cmodel.country_id},false,null,null,null,null)!=null){
                                tableCountry.updateData(cmodel,"country_id=?",new String[]{cmodel.country_id});
                            }else {
                                tableCountry.insertData(cmodel);
                            }
                    }
                }else if (key.equalsIgnoreCase(DataHandler.KEY_GET_STATE)){
                    List<StateModel> stateModelsList = Arrays.asList(gson.fromJson(gson.toJson(dataModel.getData()), StateModel[].class));
                    Log.d(TAG, "onGetResponseHandler: stateModelList " + stateModelsList.size());
                    for (StateModel smodel:stateModelsList){
                        TableState tableState=new TableState(mContext);
                        // States follow the same rule as countries, keyed on state_id.
                        if (tableState.select_single_model(TableState.COLUMN,"state_id=?",new String[]{smodel.state_id},false,null,null,null,null)!=null){
                            tableState.updateData(smodel,"state_id=?",new String[]{smodel.state_id});
                        }else {
                            tableState.insertData(smodel);
                        }
                    }
                }
            } else {
                Log.d(TAG, responseBody.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse or database failures hide progress and go to the view's error handler, just
            // like network errors.
            baseView.hideProgress();
            baseView.onErrorReceiver(e, APIRequestHandlerImp.this);
        }
    }
}
