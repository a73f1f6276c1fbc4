/*
 * Stand-in for Minecraft's ResourceMetadata: the JSON of a resource's .mcmeta file.
 */
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.util.GsonHelper;

/**
 * A class exposing raw JSON here; Minecraft's ResourceMetadata is an interface.
 */
public final class ResourceMetadata {
  public final JsonObject json;

  private ResourceMetadata(JsonObject json) {
    this.json = json;
  }

  public static ResourceMetadata fromJsonStream(InputStream stream) {
    return new ResourceMetadata(GsonHelper.m_13859_(new InputStreamReader(stream, StandardCharsets.UTF_8)));
  }
}
