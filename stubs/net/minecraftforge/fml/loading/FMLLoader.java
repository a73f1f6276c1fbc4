/*
 * Stand-in for Forge's loader: boots the real Mixin library with the stand-in service, adds the
 * mixin config that the mod's manifest names, rewrites each game and mod class through the Mixin
 * transformer as it loads (an agent attached to this JVM), and constructs the @Mod classes that
 * META-INF/mods.toml lists.
 */
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class FMLLoader {
  /** The config that the jar's manifest names under MixinConfigs. */
  public static final String MIXIN_CONFIG = "evdatec.mixins.json";
  private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
  private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
  private static boolean launched;

  private FMLLoader() {}

  /** Boots Mixin and installs the transformer; call before any game class loads. */
  public static synchronized void launch() throws Exception {
    if (launched) {
      return;
    }
    launched = true;
    MixinBootstrap.init();
    Mixins.addConfiguration(MIXIN_CONFIG);
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).createTransformer();

    Instrumentation instrumentation = ByteBuddyAgent.install();
    // Classes that Mixin generates for a target (copies of a mixin's inner classes) are defined
    // beside it in the same loader, which needs ClassLoader.defineClass.
    instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
        Map.of("java.lang", Set.of(FMLLoader.class.getModule())), Set.of(), Map.of());
    Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
    define.setAccessible(true);

    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || !(name.startsWith("net/minecraft/") || name.startsWith("com/mojang/") || name.startsWith("evdatec/"))) {
          return null;
        }
        try {
          byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
          ClassNode node = new ClassNode();
          new ClassReader(out).accept(node, ClassReader.SKIP_CODE);
          for (String member : node.nestMembers != null ? node.nestMembers : List.<String>of()) {
            if (loader.getResource(member + ".class") == null) {
              byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), member.replace('/', '.'));
              define.invoke(loader, member.replace('/', '.'), generated, 0, generated.length);
            }
          }
          return out;
        } catch (Throwable failure) {
          // The JVM would drop a transformer's exception and load the class untouched, so a
          // failed mixin stops the game, as in Forge.
          System.err.println("Mixin failed on " + name);
          failure.printStackTrace();
          Runtime.getRuntime().halt(1);
          return null;
        }
      }
    });
  }

  /** Constructs each class annotated @Mod with an id that a mods.toml on the class path lists. */
  public static List<Object> constructMods() throws Exception {
    List<Object> mods = new ArrayList<>();
    Enumeration<URL> tomls = FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml");
    while (tomls.hasMoreElements()) {
      URL toml = tomls.nextElement();
      List<String> ids = new ArrayList<>();
      Matcher matcher = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
      while (matcher.find()) {
        ids.add(matcher.group(1));
      }
      try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
        for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
          ClassNode node = new ClassNode();
          new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
          for (AnnotationNode annotation : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
            if (annotation.desc.equals(MOD_DESC) && ids.contains(annotation.values.get(1))) {
              mods.add(Class.forName(node.name.replace('/', '.')).getConstructor().newInstance());
            }
          }
        }
      }
    }
    return mods;
  }
}
