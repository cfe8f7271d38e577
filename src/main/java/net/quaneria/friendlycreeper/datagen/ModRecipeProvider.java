/*
 * Generates one shaped scarf recipe for every pairing of a scarf type with a colour. Each recipe
 * places the colour's wool on a diagonal around the type's middle ingredient and produces the
 * scarf item that ModItems.SCARF_BY_NAME holds under the matching name.
 */
package net.quaneria.friendlycreeper.datagen;

import java.util.concurrent.CompletableFuture;

import net.quaneria.friendlycreeper.item.ModItems;
import net.quaneria.friendlycreeper.item.ScarfColors;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;

public class ModRecipeProvider extends FabricRecipeProvider {

    public ModRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        super(output, registriesFuture);
    }

    @Override
    protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, BootstrapContext<Recipe<?>> recipeOutput, BootstrapContext<Advancement> advancementOutput) {
        return new RecipeProvider(recipeOutput, advancementOutput) {
            @Override
            public void buildRecipes() {
                // Gives TYPES × COLORS recipes, so adding a type or colour adds a whole row or
                // column of recipes, and each needs a matching item in SCARF_BY_NAME.
                for (ScarfColors.Type type : ScarfColors.TYPES) {
                    for (ScarfColors.Color color : ScarfColors.COLORS) {
                        // The wool is looked up by its vanilla-namespace id from the colour, not
                        // through an item constant.
                        Item wool = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(color.woolId()));
                        // The pattern puts wool top-right, on both sides of the middle item and
                        // bottom-left, so five cells are used. The recipe unlocks once the player
                        // holds string, and grouping by the type's base name puts all colours of
                        // one type together in the recipe book.
                        shaped(RecipeCategory.MISC, ModItems.SCARF_BY_NAME.get(ScarfColors.itemName(type, color)))
                        .pattern("  W")
                        .pattern("WMW")
                        .pattern("W  ")
                        .define('W', wool)
                        .define('M', type.middle())
                        .unlockedBy(getHasName(Items.STRING), has(Items.STRING))
                        .group(type.baseName())
                        .save(output);
                    }
                }
            }
        };
    }

    /**
     * The label the data generator shows for this provider.
     */
    @Override
    public String getName() { return "Creeper Wearable" ; }

}
