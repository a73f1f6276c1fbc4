/*
 * Stand-in for Minecraft's PathPackResources: here only its check that a found path is a file.
 */
package net.minecraft.server.packs;

import java.nio.file.Files;
import java.nio.file.Path;

public class PathPackResources {
  public static boolean m_246877_(Path path) {
    return Files.isRegularFile(path);
  }
}
