// Stand-in for Origins' /origin command: only its private openLayer, which the mod reaches through an invoker mixin.
package io.github.apace100.origins.command;

import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.registry.ModComponents;

import java.util.Optional;

import net.minecraft.class_3222;

public final class OriginCommand {
    private static void openLayer(class_3222 targetPlayer, Optional<OriginLayer> targetLayer) {
        ModComponents.ORIGIN.get(targetPlayer).setSelectingOrigin(true);
        targetPlayer.openScreen("origin selection");
    }
}
