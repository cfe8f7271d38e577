// Stand-in for Minecraft: the attributes the mod and its stand-in read, under vanilla ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> TEMPT_RANGE = register("tempt_range", 10.0);

    private static Holder<Attribute> register(String name, double defaultValue) {
        // This is a plain holder outside any registry, and it has no value range, unlike
        // Minecraft's attributes.
        return new Holder.Reference<>(Identifier.withDefaultNamespace(name), new Attribute(defaultValue));
    }
}
