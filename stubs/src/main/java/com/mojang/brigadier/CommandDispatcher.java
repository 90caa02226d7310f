// Stand-in for Brigadier's CommandDispatcher: runs a registered literal command that takes no arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.literal, command);
    }

    /**
     * Only an exact literal match works; it throws IllegalArgumentException where Brigadier throws
     * CommandSyntaxException.
     */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = literals.get(input);
        if (command == null || command.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return command.command.run(new CommandContext<>(source));
    }
}
