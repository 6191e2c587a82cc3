package unnamed;

import android.webkit.ValueCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonStringCallback implements ValueCallback<String> {
    public final JsonResultHolder owner;

    public JsonStringCallback(final JsonResultHolder owner) {
        this.owner = owner;
    }

    /**
     * The value arrives JSON-encoded, and getAsString unwraps a string result. A null value
     * reports (null, null). Any parse or conversion failure is reported with a null value.
     * onResult is called once in every case.
     */
    @Override
    public void onReceiveValue(final String s) {
        Exception callbackException = null;
        String parsedValue = null;
        try {
            if (s != null) {
                final JsonParser parser = new JsonParser();
                final JsonElement json = parser.parse(s);
                parsedValue = json.getAsString();
            }
        }
        catch (Exception caughtException) {
            callbackException = caughtException;
        }
        this.owner.callback.onResult(callbackException, parsedValue);
    }
}
