/*
 * Stand-in for Minecraft's client Main: starts the stand-in Forge loader, which applies the mod's
 * mixins and constructs its @Mod class, then plays the game's part once with made-up input,
 * calling each replaced method and printing one line per job.
 */
package net.minecraft.client.main;

import net.minecraftforge.fml.loading.FMLLoader;

public class Main {
  public static void main(String[] args) throws Exception {
    FMLLoader.launch();
    FMLLoader.constructMods();
    // Loaded only now, so every game class it uses goes through the Mixin transformer.
    Class.forName("net.minecraft.client.main.Jobs").getMethod("run").invoke(null);
  }
}
