/*
 * Keeps a per-player tick countdown that starts at the configured maximum and is saved under
 * "timer". It drops by one each server tick only while it is above zero and the player is not
 * selecting an origin, so it stops at zero and pauses during selection.
 */
package me.zenvenor.simpleoriginchanger.components.impl;

import io.github.apace100.origins.registry.ModComponents;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;
import me.zenvenor.simpleoriginchanger.components.OriginChangeTimerComponent;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;

public final class PlayerOriginChangeTimerComponent implements OriginChangeTimerComponent {

    private final class_1657 player;

    private long originChangeTimer;

    public PlayerOriginChangeTimerComponent(final class_1657 player) {
        this.player = player;
        // With maxTime 1200, a fresh component needs 1200 unpaused ticks to reach zero.
        this.originChangeTimer = SimpleOriginChanger
                .getInstance()
                .getConfig()
                .maxTime();
    }

    @Override
    public long getTicksLeft() {
        return this.originChangeTimer;
    }

    @Override
    public void serverTick() {
        if (this.originChangeTimer > 0 && !ModComponents.ORIGIN.get(this.player).isSelectingOrigin()) {
            this.originChangeTimer--;
        }
    }

    @Override
    public void readFromNbt(@NotNull final class_2487 tag, @NotNull final class_7225.class_7874 registryLookup) {
        // The loaded value replaces the configured start, so progress survives saves.
        this.originChangeTimer = tag.method_10537("timer");
    }

    @Override
    public void writeToNbt(@NotNull final class_2487 tag, @NotNull final class_7225.class_7874 registryLookup) {
        tag.method_10544("timer", this.originChangeTimer);
    }
}
