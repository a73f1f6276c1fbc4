/*
 * Checks client-side sound, vertex, pose and material behaviour by building small objects directly
 * and asserting exact positions, call counts, forwarded calls and hashes. The OpenAL test gets a
 * live context from a loopback device, so no sound output is needed. The vertex test watches
 * forwarding through reflective proxies built by recorder.
 */
package evdatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.audio.Channel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.SOFTLoopback;

class ClientTest {
  @Test
  void channelSetsOpenAlSourcePosition() {
    // A loopback device renders into memory instead of to an output, and a null name opens the
    // default one.
    long device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((ByteBuffer) null);
    // The attributes are key-value pairs ended by 0: stereo, 16-bit samples, 44100 Hz. A loopback
    // context needs this format before it can be created.
    int[] attributes = {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_STEREO_SOFT, SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT, ALC10.ALC_FREQUENCY, 44100, 0};
    ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, attributes));
    // LWJGL needs the ALC and then the AL capabilities of the current context before any AL10 call
    // works.
    AL.createCapabilities(ALC.createCapabilities(device));
    int source = AL10.alGenSources();
    new Channel(source).m_83654_(new Vec3(1.5D, 2.25D, -3.0D));
    float[] x = new float[1], y = new float[1], z = new float[1];
    // Reads the position back from OpenAL itself, so the assertion sees what reached the source
    // rather than a field on Channel.
    AL10.alGetSource3f(source, AL10.AL_POSITION, x, y, z);
    assertEquals(List.of(1.5F, 2.25F, -3.0F), List.of(x[0], y[0], z[0]));
  }

  @Test
  void soundEngineSkipsOnlyUnchangedCamera() {
    SoundEngine engine = new SoundEngine(true);
    Camera camera = new Camera();
    engine.updateSource(camera);
    engine.updateSource(camera);
    assertEquals(2, engine.updates, "an uninitialized camera is never skipped");
    camera.setup(new Vec3(1, 2, 3), 10.0F, 20.0F);
    // The first call after setup counts (3) and the identical second call is skipped.
    engine.updateSource(camera);
    engine.updateSource(camera);
    assertEquals(3, engine.updates);
    // Changing only the second angle counts (4), and then changing only z counts (5).
    camera.setup(new Vec3(1, 2, 3), 10.0F, 20.5F);
    engine.updateSource(camera);
    camera.setup(new Vec3(1, 2, 4), 10.0F, 20.5F);
    engine.updateSource(camera);
    assertEquals(5, engine.updates);
    assertEquals(new Vec3(1, 2, 4), engine.listenerPosition);
    // Even after reload, an update with the same camera must still leave listenerPosition at the
    // camera's position.
    engine.reload();
    engine.updateSource(camera);
    assertEquals(new Vec3(1, 2, 4), engine.listenerPosition, "a reload resets the listener");
  }

  @Test
  void soundEngineNotLoadedIsNeverSkipped() {
    // With false passed to the constructor, two identical calls on a camera that has been set up
    // both count.
    SoundEngine engine = new SoundEngine(false);
    Camera camera = new Camera();
    camera.setup(new Vec3(1, 2, 3), 10.0F, 20.0F);
    engine.updateSource(camera);
    engine.updateSource(camera);
    assertEquals(2, engine.updates);
  }

  @Test
  void multiConsumerForwardsEveryCallToEachDelegate() {
    List<String> first = new ArrayList<>();
    List<String> second = new ArrayList<>();
    VertexConsumer multi = VertexMultiConsumer.create(recorder(first), recorder(second));
    // Chained calls must return the multi-consumer itself, not a delegate, so that later calls
    // keep reaching both. The int arguments are logged as 1.0 and so on because the proxy receives
    // them widened to the declared parameter type.
    assertSame(multi, multi.m_5483_(1, 2, 3).m_6122_(255, 0, 0, 255));
    multi.m_5752_();
    // m_5752_ takes no arguments, so the proxy handler gets a null args array and logs "null".
    assertEquals(List.of("m_5483_[1.0, 2.0, 3.0]", "m_6122_[255, 0, 0, 255]", "m_5752_null"), first);
    assertEquals(first, second);
  }

  @Test
  void poseStackRotatesPoseAndNormal() {
    PoseStack poses = new PoseStack();
    // A quarter turn about Z sends +X to +Y in the pose matrix.
    poses.m_252781_(new Quaternionf().rotateZ((float) Math.PI / 2));
    Vector3f turned = poses.last().m_252922_().transformPosition(new Vector3f(1, 0, 0));
    assertEquals(0.0F, turned.x, 1e-6F);
    assertEquals(1.0F, turned.y, 1e-6F);
    // The normal matrix turns +Y into -X under the same rotation, which shows it was rotated as
    // well and not left as identity.
    Vector3f normal = poses.last().m_252943_().transform(new Vector3f(0, 1, 0));
    assertEquals(-1.0F, normal.x, 1e-6F);
  }

  @Test
  void materialHashCombinesBothLocations() {
    ResourceLocation atlas = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    ResourceLocation texture = new ResourceLocation("minecraft", "block/stone");
    Material material = new Material(atlas, texture);
    // The expected hash is 31 × atlas hash + texture hash.
    assertEquals(31 * atlas.hashCode() + texture.hashCode(), material.hashCode());
    // Repeated calls must agree, so any caching keeps returning the same value.
    assertEquals(material.hashCode(), material.hashCode());
    assertEquals(1, new Material(new ResourceLocation("", ""), new ResourceLocation("", "")).hashCode(), "a zero hash is stored as 1");
  }

  private static VertexConsumer recorder(List<String> calls) {
    // Logs each call as its name plus arguments. It returns the proxy for non-void methods so
    // builder chains continue, and null for void ones.
    return (VertexConsumer) Proxy.newProxyInstance(ClientTest.class.getClassLoader(), new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> {
      calls.add(method.getName() + (args == null ? "null" : Arrays.toString(args)));
      return method.getReturnType() == void.class ? null : proxy;
    });
  }
}
