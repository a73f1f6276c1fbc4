/*
 * Stand-in for Minecraft's PoseStack: a stack of pose and normal matrices; mulPose is replaced by
 * MixinPoseStack.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
  private final Deque<Pose> f_85834_ = new ArrayDeque<>();

  public PoseStack() {
    this.f_85834_.add(new Pose(new Matrix4f(), new Matrix3f()));
  }

  public Pose last() {
    return this.f_85834_.getLast();
  }

  /**
   * Empty in this stub; Minecraft's mulPose rotates the top pose and normal matrices.
   */
  public void m_252781_(Quaternionf quaternion) {
  }

  public static final class Pose {
    private final Matrix4f pose;
    private final Matrix3f normal;

    Pose(Matrix4f pose, Matrix3f normal) {
      this.pose = pose;
      this.normal = normal;
    }

    public Matrix4f m_252922_() {
      return this.pose;
    }

    public Matrix3f m_252943_() {
      return this.normal;
    }
  }
}
