package net.quaneria.friendlycreeper.entity.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Overlay layer that draws only the chest backpack. It has the scarf model's bones, so it shares
 * its setupAnim: the same sit drop and the same keyframe animations move the pack with the body.
 */
@Environment(EnvType.CLIENT)
public class FCreeperChestModel extends FCreeperScarfModel {

    public FCreeperChestModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offset(0.0F, 18.0F, 0.0F));
        // The body's back face is at z 2, so the 6x7x4 chest sits against it between y -11 and -4
        // (above the pivot at the body's feet).
        body.addOrReplaceChild("chest", CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-3.0F, -11.0F, 2.0F, 6.0F, 7.0F, 4.0F, CubeDeformation.NONE),
                PartPose.ZERO);

        // Empty bones so the animations find every part they name.
        body.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, -12.0F, 0.0F));
        root.addOrReplaceChild("leg1", CubeListBuilder.create(), PartPose.offset(-2.0F, 18.0F, 2.0F));
        root.addOrReplaceChild("leg2", CubeListBuilder.create(), PartPose.offset(2.0F, 18.0F, 2.0F));
        root.addOrReplaceChild("leg3", CubeListBuilder.create(), PartPose.offset(-2.0F, 18.0F, -2.0F));
        root.addOrReplaceChild("leg4", CubeListBuilder.create(), PartPose.offset(2.0F, 18.0F, -2.0F));

        return LayerDefinition.create(mesh, 64, 32);
    }
}
