/*
 * Keeps one player's remaining window ticks and used-change count, and saves both to NBT under the
 * keys timer and used.
 */
package me.zenvenor.simpleoriginchanger.components.impl;

import io.github.apace100.origins.registry.ModComponents;

import me.zenvenor.simpleoriginchanger.SimpleOriginChanger;
import me.zenvenor.simpleoriginchanger.components.OriginChangeDataComponent;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

public final class PlayerOriginChangeDataComponent implements OriginChangeDataComponent {
    private static final String TIMER = "timer";
    private static final String USED = "used";

    private final class_1657 player;

    private long ticksLeft;
    private int uses;

    public PlayerOriginChangeDataComponent(class_1657 player) {
        this.player = player;
        // Starts at the configured maxTime, so a maxTime of -1 stays -1 and the countdown never
        // runs.
        this.ticksLeft = SimpleOriginChanger.getInstance().getConfig().maxTime();
        this.uses = 0;
    }

    @Override
    public long getTicksLeft() {
        return ticksLeft;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public void setUses(int uses) {
        this.uses = uses;
    }

    @Override
    public void serverTick() {
        // Counts down by one per server tick, but pauses while ModComponents.ORIGIN reports
        // isSelectingOrigin. It stops at 0 and never goes below.
        if (ticksLeft > 0 && !ModComponents.ORIGIN.get(player).isSelectingOrigin()) {
            ticksLeft--;
        }
    }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        // Saved values replace the constructor's defaults, so a later change to the config does
        // not reset players who already have data.
        ticksLeft = tag.method_10537(TIMER);
        uses = tag.method_10550(USED);
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 registryLookup) {
        tag.method_10544(TIMER, ticksLeft);
        tag.method_10569(USED, uses);
    }
}
