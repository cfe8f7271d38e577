// Stand-in for Minecraft: the recipe book category a recipe is shown under.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    MISC;

    public String getFolderName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
