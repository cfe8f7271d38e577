/*
 * Common entry point: it loads the JSON config, then registers items, event hooks and the FCREEPER
 * entity type, and finally attaches the entity's default attributes built by
 * FCreeper.createAttributes().
 */
package net.quaneria.friendlycreeper;

import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.event.ModEvents;
import net.quaneria.friendlycreeper.item.ModItems;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FriendlyCreeper implements ModInitializer {

    /**
     * Also the logger name and the namespace of every identifier built in the data providers.
     */
    public static final String MOD_ID = "friendlycreeper";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loaded first so that code run by the later registration calls reads values from the file
        // through ModConfig.get(), not the built-in defaults.
        ModConfig.load();
        ModItems.registerModItems();
        ModEvents.register();

        ModEntities.registerModEntities();
        // Runs after registerModEntities so the entity type it keys on has been registered.
        FabricDefaultAttributeRegistry.register(ModEntities.FCREEPER, FCreeper.createAttributes());
    }
}
