/*
 * Replaces the pose stack's quaternion rotation so the top entry's pose and normal matrices are
 * rotated by AxisPoseRotate.mulPose. Only the last element of the shadowed deque is read, and
 * nothing is pushed or popped.
 */
package evdatec.starl.mixins.com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Deque;

import evdatec.starl.utils.math.AxisPoseRotate;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(PoseStack.class)
public abstract class MixinPoseStack {
  /**
   * Rotates the top pose and its normal matrix through {@link AxisPoseRotate}.
   */
  @Overwrite
  public void m_252781_(Quaternionf pQuaternion) {
    // Deque.getLast throws NoSuchElementException when the deque is empty, so the stack must hold
    // at least one pose.
    PoseStack.Pose pose = this.f_85834_.getLast();
    // Nothing is stored back, so the rotation takes effect only through the matrix objects handed
    // to the helper.
    AxisPoseRotate.mulPose(pose.m_252922_(), pose.m_252943_(), pQuaternion);
  }

  @Shadow @Final private Deque<PoseStack.Pose> f_85834_;
}
