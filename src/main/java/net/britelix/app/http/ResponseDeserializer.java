/*
 * Builds a Response from a JSON object by copying status and msg, and parses data into the
 * declared type argument only when status is 0. Gson calls deserialize, which delegates here.
 */
package net.britelix.app.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseDeserializer implements JsonDeserializer {
    public ResponseDeserializer() {
    }

    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        return this.parseResponse(element, type, context);
    }

    public Response<?> parseResponse(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        Response response = new Response();

        // An array or primitive element returns a Response with no fields set.
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            // Both status and msg must be present, since a missing member makes get return null
            // and the chained call throw.
            int status = jsonObject.get("status").getAsInt();
            response.setStatus(status);
            response.setMsg(jsonObject.get("msg").getAsString());

            if( status == 0 ){
                //status == 0 to parse data
                Type dataType
                        = ((ParameterizedType)type).getActualTypeArguments()[0];
                response.setData(context.deserialize(jsonObject.get("data"),dataType));
            }

        }
        return response;
    }
}
