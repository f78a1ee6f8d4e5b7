package yxwz.com.llsparent.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.utils.OnDataCallback;

/**
 * What every model shares: one POST of form fields to the server's method of the same name, and
 * the JSON reply read into the bean type. JSON null reaches onSuccess as null; a network or parse
 * error reaches onFailure. Volley delivers both on the main thread.
 */
public class BaseModel {

    /**
     * @param fields field name, value, field name, value… A list goes as one JSON array.
     */
    protected <T> void post(String method, final Type type, final OnDataCallback<T> callback, Object... fields) {
        final Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            Object value = fields[i + 1];
            params.put((String) fields[i], value instanceof List ? new Gson().toJson(value) : String.valueOf(value));
        }
        String url = AppContext.context.getString(R.string.server_url) + method;
        AppContext.requestQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                T data;
                try {
                    data = new Gson().fromJson(response, type);
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                callback.onSuccess(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
