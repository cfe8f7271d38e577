// Stand-in for Minecraft: a parent model and the texture slot a generated model fills.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

public record ModelTemplate(Identifier parent, String slot) {
}
