/*
 * Data generation entry point: it makes one pack and adds the model, recipe and advancement
 * providers to it.
 */
package net.quaneria.friendlycreeper;

import net.quaneria.friendlycreeper.datagen.ModAdvancementProvider;
import net.quaneria.friendlycreeper.datagen.ModModelProvider;
import net.quaneria.friendlycreeper.datagen.ModRecipeProvider;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class FriendlyCreeperDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // All three providers write into this single pack, and each is created by Fabric through
        // its constructor reference.
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(ModModelProvider::new);
        pack.addProvider(ModRecipeProvider::new);
        pack.addProvider(ModAdvancementProvider::new);
    }
}
