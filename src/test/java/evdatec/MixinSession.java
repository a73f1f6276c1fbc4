/*
 * Boots Mixin through the stand-in Forge loader before any test class loads a game class, as the
 * start does.
 */
package evdatec;

import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinSession implements LauncherSessionListener {
  @Override
  public void launcherSessionOpened(LauncherSession session) {
    try {
      FMLLoader.launch();
    } catch (Exception failure) {
      throw new IllegalStateException(failure);
    }
  }
}
