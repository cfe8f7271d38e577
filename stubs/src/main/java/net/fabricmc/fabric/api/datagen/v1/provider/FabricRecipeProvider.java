// Stand-in for Fabric API: runs a mod's RecipeProvider, writing recipes and their unlock advancements.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;

public abstract class FabricRecipeProvider implements DataProvider {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registriesFuture;

    public FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    /**
     * Fabric's version takes one RecipeOutput for both recipes and advancements; this stub takes
     * two separate sinks.
     */
    protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries,
            BootstrapContext<Recipe<?>> recipeOutput, BootstrapContext<Advancement> advancementOutput);

    // As in Fabric, a mod's recipes are kept in its own namespace.
    @Override
    public void run() {
        createRecipeProvider(registriesFuture.join(),
                (id, json) -> output.writeJson("data", "recipe", Identifier.fromNamespaceAndPath(output.getModId(), id.getPath()), json),
                (id, json) -> output.writeJson("data", "advancement", id, json))
                .buildRecipes();
    }
}
