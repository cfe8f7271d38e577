// Stand-in for Minecraft: finds assets/<namespace>/<path> in added resource packs, then on the class path.
package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final List<Path> packs = new ArrayList<>();

    /** Host: adds a pack folder (holding assets/) on top of the ones added before. */
    public void addPack(Path dir) {
        packs.add(0, dir);
    }

    /** Host: removes every added pack. */
    public void clearPacks() {
        packs.clear();
    }

    public Optional<Resource> getResource(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        for (Path pack : packs) {
            if (Files.isRegularFile(pack.resolve(path))) {
                return Optional.of(new Resource());
            }
        }
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource(path)).map(url -> new Resource());
    }
}
