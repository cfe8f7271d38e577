// Stand-in for Minecraft: the transform stack handed to renderers; nothing is drawn here, so it holds no transforms.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
