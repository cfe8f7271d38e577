/*
 * Starts the mod through Host and checks what registration produced: the items, the creative tab
 * contents, and the entity type with its size, attributes, spawn rule and biome spawns. It also
 * checks the client model layers and renderer, and the interfaces the mixins add to the vanilla
 * creeper and its render state. Each test first calls Host.start, directly or through Host.level,
 * which reloads the config from its file.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.Blocks;
import net.quaneria.friendlycreeper.entity.ModEntities;
import net.quaneria.friendlycreeper.entity.custom.CreeperLove;
import net.quaneria.friendlycreeper.entity.custom.EatingPose;
import net.quaneria.friendlycreeper.entity.custom.EatingPoseState;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.entity.custom.PlantEater;
import net.quaneria.friendlycreeper.item.ModItems;
import net.quaneria.friendlycreeper.render.entity.FCreeperRenderer;
import traben.entity_model_features.EMFAnimationApi;
import org.junit.jupiter.api.Test;

/** What the main and client entrypoints register and the mixins add, as the loader starts them. */
class StartTest {

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(FriendlyCreeper.MOD_ID, path);
    }

    @Test
    void mainStartRegistersItemsTabsEntityAndSpawns() {
        Host.start();
        // There are 48 scarves; 'scarfdiamond_black' is looked up by id to check that isScarf
        // accepts a registered variant, and the spawn egg must produce the crep type.
        assertEquals(48, ModItems.ALL_SCARFS.size());
        assertSame(ModItems.SCARF, BuiltInRegistries.ITEM.getValue(id("scarf")));
        assertTrue(ModItems.isScarf(new ItemStack(BuiltInRegistries.ITEM.getValue(id("scarfdiamond_black")))));
        assertSame(ModEntities.FCREEPER, ((SpawnEggItem) BuiltInRegistries.ITEM.getValue(id("crep_spawn_egg"))).getType());

        // The tools tab holds exactly the 48 scarves, starting with the three white ones (plain,
        // ring, diamond) before orange, with the plain 'scarf' item at index 42. The crep egg
        // comes first in the spawn egg tab.
        List<ItemStack> tools = CreativeModeTabEvents.fill(CreativeModeTabs.TOOLS_AND_UTILITIES);
        assertEquals(48, tools.size());
        assertEquals(List.of("scarf_white", "scarfring_white", "scarfdiamond_white", "scarf_orange"),
                tools.subList(0, 4).stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertEquals("scarf", BuiltInRegistries.ITEM.getKey(tools.get(42).getItem()).getPath());
        assertSame(ModItems.CREP_SPAWN_EGG, CreativeModeTabEvents.fill(CreativeModeTabs.SPAWN_EGGS).get(0).getItem());

        assertEquals(id("friendly_creeper"), BuiltInRegistries.ENTITY_TYPE.getKey(ModEntities.FCREEPER));
        ServerLevel level = Host.level(2);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        // The 1e-6 tolerance absorbs floating point error in the box size of 0.6 wide by 1.7 tall.
        assertEquals(0.6, crep.getBoundingBox().maxX - crep.getBoundingBox().minX, 1e-6);
        assertEquals(1.7, crep.getBoundingBox().maxY - crep.getBoundingBox().minY, 1e-6);
        assertEquals(20.0, crep.getAttribute(Attributes.MAX_HEALTH).getValue());
        assertEquals(0.25, crep.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
        assertEquals(2.0, crep.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        assertEquals(20.0, crep.getAttribute(Attributes.FOLLOW_RANGE).getValue());

        // With light at 0, a natural spawn on top of the stone at (1, 64, 1) passes the placement
        // rules.
        level.setLight(0);
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntities.FCREEPER, level, EntitySpawnReason.NATURAL,
                new BlockPos(1, Host.FLOOR_Y + 1, 1), level.getRandom()));
        // The plains context with the flag true gets exactly one spawn entry (monster category,
        // weight 5, groups of 1 to 1), while nether_wastes with the flag false gets none.
        List<BiomeModifications.Spawn> spawns = BiomeModifications.spawnsIn(
                new BiomeSelectionContext(Identifier.withDefaultNamespace("plains"), true));
        assertEquals(1, spawns.size());
        BiomeModifications.Spawn spawn = spawns.get(0);
        assertEquals(List.of(ModEntities.FCREEPER, MobCategory.MONSTER, 5, 1, 1),
                List.of(spawn.type(), spawn.category(), spawn.weight(), spawn.minGroup(), spawn.maxGroup()));
        assertTrue(BiomeModifications.spawnsIn(
                new BiomeSelectionContext(Identifier.withDefaultNamespace("nether_wastes"), false)).isEmpty());
    }

    @Test
    void clientStartBakesLayersAndRegistersTheRenderer() {
        Host.start();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // Each of the five layers must bake to a tree that has a body part.
        for (ModelLayerLocation layer : List.of(FCreeperRenderer.ADULT_LAYER, FCreeperRenderer.BABY_LAYER,
                FCreeperRenderer.HELMET_LAYER, FCreeperRenderer.SCARF_LAYER, FCreeperRenderer.CHEST_LAYER)) {
            assertTrue(context.bakeLayer(layer).hasChild("body"), layer.toString());
        }
        FCreeper crep = Host.crep(new ClientLevel(), 0.5, 0.5);
        assertTrue(new EntityRenderDispatcher().getRenderer(crep) instanceof FCreeperRenderer);
        // A crep that has never slept reads -1 for the sleep variable once the client has started.
        assertEquals(-1f, EMFAnimationApi.evaluate("crep_sleep_t", crep, 0f));
    }

    @Test
    void mixinsReachTheVanillaCreeper() {
        ServerLevel level = Host.level(3);
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.NATURAL);
        // The vanilla creeper gains all three of the mod's interfaces, and the vanilla render
        // state gains EatingPoseState.
        assertTrue(creeper instanceof PlantEater && creeper instanceof CreeperLove && creeper instanceof EatingPose);
        assertTrue(new CreeperRenderState() instanceof EatingPoseState);

        ((PlantEater) creeper).setEatingAction(2);
        // A value written through PlantEater is read back through EatingPose; it is reset to 0 so
        // that the 1 checked later can only come from the goal.
        assertEquals(2, ((EatingPose) creeper).friendlycreeper$eatAction());
        ((PlantEater) creeper).setEatingAction(0);

        // Only the added EatPlantsGoal sets an eating action: leaves beside the feet start a meal.
        ModConfig.get().eatCheckChance = 1;
        creeper.setPos(0.5, Host.FLOOR_Y + 1, 0.5);
        level.addFreshEntity(creeper);
        // The leaves sit one block east at foot height, and two ticks are enough for the goal to
        // start a meal, which is action 1.
        level.setBlock(new BlockPos(1, Host.FLOOR_Y + 1, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        Host.tick(level, 2);
        assertEquals(1, ((EatingPose) creeper).friendlycreeper$eatAction());
    }
}
