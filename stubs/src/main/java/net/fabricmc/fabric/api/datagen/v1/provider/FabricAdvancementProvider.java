// Stand-in for Fabric API: writes each advancement a mod generates as JSON.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public abstract class FabricAdvancementProvider implements DataProvider {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registryLookup;

    protected FabricAdvancementProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
        this.output = output;
        this.registryLookup = registryLookup;
    }

    public abstract void generateAdvancement(HolderLookup.Provider registryLookup, Consumer<AdvancementHolder> consumer);

    @Override
    public void run() {
        generateAdvancement(registryLookup.join(),
                holder -> output.writeJson("data", "advancement", holder.id(), toJson(holder.value())));
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    /**
     * Writes only parent, display, and criteria with requirements; rewards are left out, unlike
     * the game's advancement codec.
     */
    private static JsonObject toJson(Advancement advancement) {
        JsonObject json = new JsonObject();
        advancement.parent().ifPresent(parent -> json.addProperty("parent", parent.toString()));
        advancement.display().ifPresent(display -> json.add("display", toJson(display)));
        DataProvider.addCriteria(json, advancement.criteria(), advancement.requirements());
        return json;
    }

    private static JsonObject toJson(DisplayInfo display) {
        JsonObject icon = new JsonObject();
        icon.addProperty("id", BuiltInRegistries.ITEM.getKey(display.getIcon().getItem()).toString());
        JsonObject json = new JsonObject();
        json.add("icon", icon);
        json.add("title", translate(display.getTitle()));
        json.add("description", translate(display.getDescription()));
        json.addProperty("frame", display.getType().getSerializedName());
        json.addProperty("show_toast", display.shouldShowToast());
        json.addProperty("announce_to_chat", display.shouldAnnounceChat());
        json.addProperty("hidden", display.isHidden());
        return json;
    }

    private static JsonObject translate(Component component) {
        JsonObject json = new JsonObject();
        // The cast means only translatable titles and descriptions work: any other component
        // throws here, while the game's codec writes every kind.
        json.addProperty("translate", ((TranslatableContents) component.getContents()).getKey());
        return json;
    }
}
