/*
 * Holds a per-player use count that starts at zero and is saved under "used". setUses stores any
 * int as given, with no range check, and loading replaces the current count with the stored one.
 */
package me.zenvenor.simpleoriginchanger.components.impl;

import me.zenvenor.simpleoriginchanger.components.OriginChangeUsedComponent;

import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;

public final class PlayerOriginChangeUsedComponent implements OriginChangeUsedComponent {

    public PlayerOriginChangeUsedComponent() {
        // A new component counts no uses until a load or a setUses call replaces the value.
        this.originChangeUsed = 0;
    }

    private int originChangeUsed;

    @Override
    public int getUses() {
        return this.originChangeUsed;
    }

    @Override
    public void setUses(int originChangeUsed) {
        this.originChangeUsed = originChangeUsed;
    }

    @Override
    public void readFromNbt(@NotNull final class_2487 tag, @NotNull final class_7225.class_7874 registryLookup) {
        this.originChangeUsed = tag.method_10550("used");
    }

    @Override
    public void writeToNbt(@NotNull final class_2487 tag, @NotNull final class_7225.class_7874 registryLookup) {
        tag.method_10569("used", this.originChangeUsed);
    }
}
