package briredex.scancard.scancard.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the CRM server, relative to the base URL; an empty country_id asks for all rows.
 */
public interface NetworkService {

    @GET("getCountryList")
    Observable<ResponseBody> getCountryList(@Query("country_id") String countryId);

    @GET("getStateList")
    Observable<ResponseBody> getStateList(@Query("country_id") String countryId);
}
