/*
 * Turns a Location into an AddressResult, first through the shared LocationAddressCache and, on a
 * miss, through an HTTP GET to a latitude/longitude endpoint. The class is its own
 * ResponseHandler, so httpClient.execute hands the response back to handleResponse. handleResponse
 * parses the JSON "data" object into city, district, detail and city id. Network results are put
 * into the cache. Failures surface as IOException.
 */
package com.meituan.android.common.locate;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoderImpl implements GeoCoder, ResponseHandler<AddressResult> {
    public static final String MEITUAN_URL = "https://api.geo-service.example/group/v1/city/latlng/";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HttpClient httpClient;
    /**
     * Instance state rewritten by every network lookup, so concurrent calls on one instance share
     * it.
     */
    private int tag = 0;

    public GeoCoderImpl(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 5292)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 5292);
        } else if(location == null) {
            LogUtils.d("GeoCoderImpl getAddress location is null");
            return null;
        } else {
            // A null from the cache is treated as a miss and triggers the network request.
            AddressResult result = LocationAddressCache.getInstance().getAddress(location);
            if(result == null) {
                result = this.getFromNet(location);
            }
            return result;
        }
    }

    private AddressResult getFromNet(Location location) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 5293)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 5293);
        } else {
            // Only the "network" and "gps" providers give tag 1; any other provider, including
            // null, gives 0.
            if(!"network".equals(location.getProvider()) && !"gps".equals(location.getProvider())) {
                this.tag = 0;
            } else {
                this.tag = 1;
            }

            // For example, latitude 39.9, longitude 116.4 and a gps provider produce the suffix
            // "39.9,116.4?tag=1".
            String url = "https://api.geo-service.example/group/v1/city/latlng/" + location.getLatitude() + "," + location.getLongitude() + "?tag=" + this.tag;

            try {
                // Passing this as the handler routes the response to handleResponse.
                AddressResult result = (AddressResult) this.httpClient.execute(new HttpGet(url), this);
                LocationAddressCache.getInstance().putAddress(location, result);
                return result;
            } catch (IOException e) {
                // An IOException, including ClientProtocolException, passes through unchanged; any
                // other exception is rewrapped with only its message, dropping the cause.
                throw e;
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    @Override
    public AddressResult handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 5294)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 5294);
        } else {
            if(response != null && response.getEntity() != null) {
                try {
                    String body = EntityUtils.toString(response.getEntity());
                    // A body without a "data" object, or a data object missing any key read below,
                    // throws JSONException, which becomes IOException.
                    JSONObject data = (new JSONObject(body)).getJSONObject("data");
                    AddressResult result = new AddressResult();
                    // 为空获取省级
                    String city = TextUtils.isEmpty(data.getString("city"))?data.getString("province"):data.getString("city");
                    if(city != null) {
                        // Cuts from the last "市" to the end, e.g. "北京市" becomes "北京". A name that
                        // is only "市" (index 0) is left unchanged.
                        int index = city.lastIndexOf("市");
                        if(index > 0 && index < city.length()) {
                            city = city.substring(0, index);
                        }
                    }

                    result.setCity(city);
                    result.setDistrict(data.getString("district"));
                    result.setDetail(data.getString("detail"));
                    // "id" must be numeric; otherwise getInt throws JSONException.
                    int cityId = data.getInt("id");
                    result.setCityId(cityId);
                    return result;
                } catch (JSONException e) {
                    throw new IOException(e.getMessage());
                }
            } else {
                throw new IOException("entity is null");
            }
        }
    }
}
