// Stand-in for Mojang's PoseStack: a stack of translations and scales (rotation is not part of the stand-in).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public record Pose(double x, double y, double z, float scaleX, float scaleY, float scaleZ) {}

    public PoseStack() { poses.push(new Pose(0, 0, 0, 1, 1, 1)); }

    public Pose last() { return poses.peek(); }

    public void m_85836_() { poses.push(last()); }

    public void m_85849_() { poses.pop(); }

    public void m_85837_(double x, double y, double z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x + x * pose.scaleX, pose.y + y * pose.scaleY, pose.z + z * pose.scaleZ,
                pose.scaleX, pose.scaleY, pose.scaleZ));
    }

    public void m_85841_(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x, pose.y, pose.z, pose.scaleX * x, pose.scaleY * y, pose.scaleZ * z));
    }
}
