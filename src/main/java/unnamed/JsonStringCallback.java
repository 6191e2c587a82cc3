/*
 * Parses a received string as JSON and extracts its string value, then reports either that value
 * or the exception to the owner's callback.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.google.gson.JsonParser;

public class JsonStringCallback implements ValueCallback<String> {
    public final JsonResultHolder owner;

    public JsonStringCallback(final JsonResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(final String value) {
        Exception callbackException = null;
        String parsedValue = null;
        try {
            // A null value skips parsing, so the callback receives null for both arguments.
            if (value != null) {
                parsedValue = new JsonParser().parse(value).getAsString();
            }
        }
        catch (Exception caughtException) {
            // Any exception from parsing or from getAsString is passed as the first argument, with
            // a null result.
            callbackException = caughtException;
        }
        this.owner.callback.onResult(callbackException, parsedValue);
    }
}
