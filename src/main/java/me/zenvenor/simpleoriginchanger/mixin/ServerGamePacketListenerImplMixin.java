/*
 * Catches both unsigned and signed chat commands before normal handling and routes any two-word
 * command whose first word starts with oc:callback to OriginChangeCallbackManager.applyCallback,
 * with the parsed UUID and this listener's player. Such a command is cancelled and never reaches
 * regular command processing.
 */
package me.zenvenor.simpleoriginchanger.mixin;

import java.util.UUID;

import me.zenvenor.simpleoriginchanger.callbacks.OriginChangeCallbackManager;

import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7635;
import net.minecraft.class_9449;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
abstract class ServerGamePacketListenerImplMixin {

    /**
     * Shadowed listener field holding the player handed to applyCallback.
     */
    @Shadow
    public class_3222 field_14140;

    @Inject(method = "performUnsignedChatCommand", at = @At("HEAD"), cancellable = true)
    private void captureUnsignedOriginChangeCallback(String command, CallbackInfo ci) {
        checkForOriginChangeCallback(command, ci);
    }

    @Inject(method = "performSignedChatCommand", at = @At("HEAD"), cancellable = true)
    private void captureSignedOriginChangeCallback(class_9449 serverboundChatCommandSignedPacket, class_7635 lastSeenMessages, CallbackInfo ci) {
        // The signed packet's comp_2532 supplies the command text, so both paths share one check.
        checkForOriginChangeCallback(serverboundChatCommandSignedPacket.comp_2532(), ci);
    }

    @Unique
    private void checkForOriginChangeCallback(String command, CallbackInfo ci) {
        // Splits on single whitespace characters, so "oc:callback  id" with two spaces yields
        // three elements and passes through uncancelled.
        String[] args = command.split("\\s");
        // Prefix match, so a first word like "oc:callbackx" also qualifies.
        if (args.length == 2 && args[0].startsWith("oc:callback")){
            try {
                UUID callbackId = UUID.fromString(args[1]);
                OriginChangeCallbackManager.applyCallback(callbackId, this.field_14140);
            }
            catch (IllegalArgumentException ignored) {} // An unparsable UUID is ignored; the command is still cancelled
            finally{
                // In finally so the command is cancelled even after a bad UUID or an exception
                // from applyCallback.
                ci.cancel();
            }
        }
    }
}
