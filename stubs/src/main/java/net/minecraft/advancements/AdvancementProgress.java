// Stand-in for Minecraft: which criteria of one advancement a player has.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private final List<List<String>> requirements;

    public AdvancementProgress(Advancement advancement) {
        advancement.criteria().keySet().forEach(name -> criteria.put(name, false));
        this.requirements = advancement.requirements();
    }

    public boolean grantProgress(String criterion) {
        return criteria.replace(criterion, false, true);
    }

    /** Done when every requirement group has a granted criterion. */
    public boolean isDone() {
        return !requirements.isEmpty() && requirements.stream()
                .allMatch(group -> group.stream().anyMatch(name -> criteria.getOrDefault(name, false)));
    }

    /** In the order the criteria were defined. */
    public Iterable<String> getRemainingCriteria() {
        return withState(false);
    }

    public Iterable<String> getCompletedCriteria() {
        return withState(true);
    }

    private List<String> withState(boolean granted) {
        return criteria.keySet().stream().filter(name -> criteria.get(name) == granted).toList();
    }
}
