// Stand-in for Minecraft: the kinds of equipment layer an armor asset draws.
package net.minecraft.client.resources.model;

public final class EquipmentClientInfo {
    public enum LayerType {
        HUMANOID
    }
}
