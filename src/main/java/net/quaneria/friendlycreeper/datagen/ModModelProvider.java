/*
 * Data-generation provider that writes only item models: one flat item model for each scarf in
 * ModItems.ALL_SCARFS, and one for the spawn egg.
 */
package net.quaneria.friendlycreeper.datagen;

import net.quaneria.friendlycreeper.item.ModItems;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.world.item.Item;

public class ModModelProvider extends FabricModelProvider {

    public ModModelProvider(FabricPackOutput output) {
        super(output);
    }

    /**
     * The mod adds no blocks.
     */
    @Override
    public void generateBlockStateModels(BlockModelGenerators blockStateModelGenerator) {
    }

    /**
     * Each scarf and the spawn egg is a flat item whose texture is textures/item/<item id>.png.
     */
    @Override
    public void generateItemModels(ItemModelGenerators itemModelGenerator) {
        // Adding a scarf to ModItems.ALL_SCARFS is enough to give it a model; DataGenerationTest
        // counts these files, so its expected total moves with the list.
        for (Item scarf : ModItems.ALL_SCARFS) {
            itemModelGenerator.generateFlatItem(scarf, ModelTemplates.FLAT_ITEM);
        }
        itemModelGenerator.generateFlatItem(ModItems.CREP_SPAWN_EGG, ModelTemplates.FLAT_ITEM);
    }
}
