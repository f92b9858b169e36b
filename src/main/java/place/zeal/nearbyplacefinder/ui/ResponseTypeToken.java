/*
 * Gives ResponseParseTask the ResponseModel Type that Gson deserializes the response into.
 */
package place.zeal.nearbyplacefinder.ui;

import com.google.gson.reflect.TypeToken;

import place.zeal.nearbyplacefinder.model.ResponseModel;

class ResponseTypeToken extends TypeToken<ResponseModel> {
    final ResponseParseTask owner;

    ResponseTypeToken(ResponseParseTask owner) {
        this.owner = owner;
    }
}
