/*
 * Mixin invoker exposing the Origins command's openLayer method, so other code can call it
 * directly with a player and an optional layer.
 */
package me.zenvenor.simpleoriginchanger.mixin;

import io.github.apace100.origins.command.OriginCommand;
import io.github.apace100.origins.origin.OriginLayer;

import java.util.Optional;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(OriginCommand.class)
public interface OriginCommandAccessor {

    @Invoker("openLayer")
    static void callOpenLayer(class_3222 targetPlayer, Optional<OriginLayer> targetLayer){
        // Mixin replaces this body when applied, so reaching it means the invoker was not applied.
        throw new AssertionError();
    }
}
