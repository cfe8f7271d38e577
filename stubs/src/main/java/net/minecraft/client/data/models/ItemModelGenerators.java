// Stand-in for Minecraft: writes item models and the item definitions that point at them.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    private final FabricPackOutput output;

    /**
     * Writes the model and item definition straight to the pack output in this stub, unlike
     * Minecraft, where the generator passes them to outputs it is given.
     */
    public ItemModelGenerators(FabricPackOutput output) {
        this.output = output;
    }

    /** The model and its texture share the item's id under item/. */
    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String model = Identifier.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath()).toString();
        JsonObject textures = new JsonObject();
        textures.addProperty(template.slot(), model);
        JsonObject json = new JsonObject();
        json.addProperty("parent", template.parent().toString());
        json.add("textures", textures);
        output.writeJson("assets", "models/item", id, json);

        JsonObject reference = new JsonObject();
        reference.addProperty("type", "minecraft:model");
        reference.addProperty("model", model);
        JsonObject definition = new JsonObject();
        definition.add("model", reference);
        output.writeJson("assets", "items", id, definition);
    }
}
