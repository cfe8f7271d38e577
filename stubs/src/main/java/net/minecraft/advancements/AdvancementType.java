// Stand-in for Minecraft: an advancement's frame.
package net.minecraft.advancements;

import java.util.Locale;

public enum AdvancementType {
    TASK, GOAL;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
