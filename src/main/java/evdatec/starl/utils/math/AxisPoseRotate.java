/*
 * Rotates a pose entry's matrices in place by a quaternion, for MixinPoseStack: the pose matrix
 * and its normal matrix end up exactly as Matrix4f.rotate and Matrix3f.rotate leave them.
 */
package evdatec.starl.utils.math;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class AxisPoseRotate {

  private AxisPoseRotate() {}

  public static void mulPose(Matrix4f pose, Matrix3f normal, Quaternionf quaternion) {
    pose.rotate(quaternion);
    normal.rotate(quaternion);
  }
}
