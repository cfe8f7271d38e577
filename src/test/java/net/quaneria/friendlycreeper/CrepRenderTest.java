/*
 * Renders creps through Host and checks both which nodes a frame submits and how the bones are
 * posed. modelsTexturesAndLayers follows equipment into the layer list: base model, armour, scarf,
 * chest, and the baby model that replaces them all. posesAndKeyframes sets states one after
 * another on client creps and asserts that the named bones leave their rest pose. The later checks
 * rely on the ticks spent by the earlier ones.
 */
package net.quaneria.friendlycreeper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.quaneria.friendlycreeper.entity.client.model.BabyFCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperArmorModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperChestModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperModel;
import net.quaneria.friendlycreeper.entity.client.model.FCreeperScarfModel;
import net.quaneria.friendlycreeper.entity.custom.FCreeper;
import net.quaneria.friendlycreeper.item.ModItems;
import org.junit.jupiter.api.Test;

/** The models, textures, layers and poses a crep's frame submits. */
class CrepRenderTest {

    /**
     * Textures are resolved under friendlycreeper:textures/entity/, so "scarfring" means
     * friendlycreeper:textures/entity/scarfring.png.
     */
    private static void assertNode(Node node, Class<?> model, String texture) {
        assertInstanceOf(model, node.model());
        assertEquals(Identifier.fromNamespaceAndPath("friendlycreeper", "textures/entity/" + texture + ".png"), node.texture());
    }

    /**
     * A held item plus interactOn stands in for the owner right-clicking the crep with it.
     */
    private static void give(ServerPlayer owner, FCreeper crep, Item item) {
        Host.hold(owner, new ItemStack(item));
        owner.interactOn(crep, InteractionHand.MAIN_HAND);
    }

    /**
     * The first node is the base model, so its parts are the crep's own bones.
     */
    private static ModelPart parts(FCreeper crep) {
        return Host.render(crep).get(0).parts();
    }

    /**
     * Searches descendants as well as direct children, so bones nested under body, such as head,
     * are found. The result lists x, y and z, then the three rotations.
     */
    private static List<Float> pose(ModelPart root, String bone) {
        ModelPart p = root.getAnyDescendantWithName(bone).orElseThrow();
        return List.of(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot);
    }

    /** Fails unless each named bone of the crep's frame is posed otherwise than at rest. */
    private static void moved(ModelPart rest, FCreeper crep, String... bones) {
        ModelPart now = parts(crep);
        for (String bone : bones) {
            // The bone name is the failure message, so a failed check names the bone that stayed
            // at rest.
            assertNotEquals(pose(rest, bone), pose(now, bone), bone);
        }
    }

    @Test
    void modelsTexturesAndLayers() {
        ServerLevel level = Host.level(3);
        ServerPlayer owner = Host.player(level, 2.5, 2.5);
        FCreeper dressed = Host.crep(level, 0.5, 0.5);
        FCreeper packed = Host.crep(level, -1.5, 0.5);
        Host.tame(dressed, owner);
        Host.tame(packed, owner);
        give(owner, dressed, Items.IRON_HELMET);
        give(owner, dressed, ModItems.SCARFRING);
        give(owner, packed, Items.CHEST);

        List<Node> nodes = Host.render(dressed);
        // The three nodes are base, helmet and scarf, in that order.
        assertEquals(3, nodes.size());
        assertNode(nodes.get(0), FCreeperModel.class, "friendlycreeper");
        assertInstanceOf(FCreeperArmorModel.class, nodes.get(1).model());
        assertEquals(EquipmentClientInfo.LayerType.HUMANOID, nodes.get(1).layerType());
        assertEquals(Identifier.withDefaultNamespace("iron"), nodes.get(1).asset().identifier());
        assertNode(nodes.get(2), FCreeperScarfModel.class, "scarfring");
        assertNode(Host.render(packed).get(1), FCreeperChestModel.class, "chest_backpack");
        // Age -24000 makes the crep a baby; the baby frame has a single node, so helmet and scarf
        // are no longer drawn.
        dressed.setAge(-24000);
        assertEquals(1, Host.render(dressed).size());
        assertNode(Host.render(dressed).get(0), BabyFCreeperModel.class, "baby_creeper");
    }

    @Test
    void posesAndKeyframes() {
        FCreeper server = Host.sleeper();
        ClientLevel level = new ClientLevel();
        Host.floor(level, 8);
        FCreeper crep = Host.crep(level, 0.5, 0.5);
        FCreeper walker = Host.crep(level, 4.5, 0.5);
        FCreeper baby = Host.crep(level, -4.5, 0.5);
        baby.setAge(-24000);
        // Both rest poses are taken before any tick or state change and serve as the reference for
        // every moved check.
        ModelPart rest = parts(crep);
        ModelPart babyRest = parts(baby);
        Host.tick(level, 2);

        crep.setInSittingPose(true);
        // Sitting lowers the body by exactly FCreeperModel.SIT_DROP and also re-poses all four
        // legs.
        assertEquals(rest.getChild("body").y + FCreeperModel.SIT_DROP, parts(crep).getChild("body").y);
        moved(rest, crep, "leg1", "leg2", "leg3", "leg4");
        crep.setInSittingPose(false);
        // Moving the walker half a block and ticking twice gives it walking motion, which swings
        // its legs.
        walker.setPos(5.0, Host.FLOOR_Y + 1, 0.5);
        Host.tick(level, 2);
        moved(rest, walker, "leg1", "leg2", "leg3", "leg4");

        crep.handleEntityEvent((byte) 4);
        baby.handleEntityEvent((byte) 101);
        Host.tick(level, 3);
        moved(rest, crep, "body", "head");
        // The baby's cheer hop is applied to every leg as well as the body, so all six bones move.
        moved(babyRest, baby, "body", "head", "leg1", "leg2", "leg3", "leg4");
        baby.handleEntityEvent((byte) 104);
        // 3 + 10 = 13 ticks have passed since event 4, more than the 10 ticks (0.5 s) Attack
        // lasts. Without this wait, the eat checks could pass on the attack pose alone.
        Host.tick(level, 10);
        crep.setEatingAction(FCreeper.EAT_CROUCH);
        moved(rest, crep, "body", "head", "leg3", "leg4");
        crep.setEatingAction(FCreeper.EAT_STAND);
        moved(rest, crep, "body", "head");
        crep.setEatingAction(FCreeper.EAT_NONE);

        BlockPos pos = new BlockPos(0, Host.FLOOR_Y + 1, 2);
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(pos)).play();
        // Five ticks is about a quarter second into the dance, near the body sway and leg3 kick at
        // 0.25 s; leg4 only kicks from 0.5 s, so it is not checked.
        Host.tick(level, 5);
        moved(rest, crep, "body", "head", "leg3");
        level.destroyBlock(pos, false);

        Host.sync(server, crep);
        Host.sync(server, baby);
        // Twelve ticks covers the 10 ticks sleepProgress needs and the half second of BABY_SLEEP,
        // so the baby is in its held end pose.
        Host.tick(level, 12);
        moved(rest, crep, "body", "head", "leg1", "leg2", "leg3", "leg4");
        ModelPart sleeping = parts(baby);
        // BABY_SLEEP's -90 degree roll is -π/2 radians; each leg must share the body's roll to
        // stay attached to it.
        assertEquals(-Math.PI / 2, sleeping.getChild("body").zRot, 1e-5);
        for (String leg : List.of("leg1", "leg2", "leg3", "leg4")) {
            assertEquals(sleeping.getChild("body").zRot, sleeping.getChild(leg).zRot, 1e-5);
        }
    }
}
