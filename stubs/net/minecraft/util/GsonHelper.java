/*
 * Stand-in for Minecraft's GsonHelper: reads a JSON object and takes an object member.
 */
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

public final class GsonHelper {
  private GsonHelper() {}

  public static JsonObject m_13859_(Reader reader) {
    return JsonParser.parseReader(reader).getAsJsonObject();
  }

  public static JsonObject m_13930_(JsonObject json, String member) {
    JsonElement element = json.get(member);
    // A missing member gets this same message here; Minecraft's says the member is missing.
    if (element == null || !element.isJsonObject()) {
      throw new JsonSyntaxException("Expected " + member + " to be a JsonObject");
    }
    return element.getAsJsonObject();
  }
}
