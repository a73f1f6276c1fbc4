/*
 * Stand-in for Minecraft's FileUtil: splits a resource path into its folder and file names, and
 * refuses empty, "." and ".." parts and characters that are not allowed in a path.
 */
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

public final class FileUtil {
  private FileUtil() {}

  public static DataResult<List<String>> m_245538_(String path) {
    if (path.isEmpty()) {
      return DataResult.success(List.of());
    }
    List<String> parts = List.of(path.split("/", -1));
    for (String part : parts) {
      if (part.isEmpty() || part.equals(".") || part.equals("..") || !part.matches("[a-z0-9_.-]+")) {
        return DataResult.error("Invalid segment '" + part + "' in path '" + path + "'");
      }
    }
    return DataResult.success(parts);
  }
}
