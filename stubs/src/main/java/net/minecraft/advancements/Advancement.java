// Stand-in for Minecraft: an advancement's parent, display, criteria and requirements, and its builder.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display,
                          Map<String, Criterion<?>> criteria, List<List<String>> requirements) {

    /** Every criterion required on its own, the game's default. */
    public static List<List<String>> allOf(Collection<String> criteria) {
        return criteria.stream().map(List::of).toList();
    }

    public static class Builder {
        private Optional<Identifier> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, AdvancementType type,
                               boolean showToast, boolean announceChat, boolean hidden) {
            this.display = Optional.of(new DisplayInfo(new ItemStack(icon), title, description, type,
                    showToast, announceChat, hidden));
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            // A repeated name replaces the earlier criterion in this stub, unlike Minecraft, which
            // throws IllegalArgumentException for a duplicate criterion.
            criteria.put(name, criterion);
            return this;
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, Identifier id) {
            AdvancementHolder holder = new AdvancementHolder(id, new Advancement(parent, display,
                    new LinkedHashMap<>(criteria), allOf(criteria.keySet())));
            output.accept(holder);
            return holder;
        }
    }
}
