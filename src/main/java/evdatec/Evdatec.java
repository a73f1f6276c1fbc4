/*
 * Holds the mod id and a logger named after it, and init() writes one startup line; the nested
 * Forge class is the @Mod entry whose constructor only calls init().
 */
package evdatec;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point for Evdatec.
 */
public final class Evdatec {

  public static final String MOD_ID = "evdatec";
  public static final String VERSION = "0.5.3-hotfix";
  private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  private Evdatec() {}

  public static void init() {
    LOGGER.info("Evdatec v" + VERSION + " - Initializing... \uD83C\uDF20 Initialized!");
  }

  @Mod(MOD_ID)
  @SuppressWarnings("InstantiationOfUtilityClass")
  public static final class Forge {
    public Forge() {
      // Run our common setup.
      init();
    }
  }
}
