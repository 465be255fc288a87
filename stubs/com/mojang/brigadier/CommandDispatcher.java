// Stand-in for Brigadier: the command tree; parses and runs command lines and offers completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike real Brigadier, this dispatcher handles no redirects or forks. It takes the first child
 * that parses, whereas the library compares the alternative parses and picks the best one.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the line against the tree (literals first, then arguments) and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (true) {
            CommandNode<S> next = step(node, reader, source, arguments);
            if (next == null) {
                throw new CommandSyntaxException(node == root ? "Unknown or incomplete command: " + input
                        : "Incorrect argument for command at position " + reader.getCursor() + ": " + input);
            }
            node = next;
            if (!reader.canRead()) {
                break;
            }
            if (reader.peek() != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: " + input);
            }
            reader.skip();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        reader.setCursor(start);
        CommandNode<S> literal = node.getChildren().get(word);
        if (literal != null && literal.getType() == null && literal.canUse(source)) {
            reader.readUnquotedString();
            return literal;
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren().values()) {
            if (child.getType() == null || !child.canUse(source)) {
                continue;
            }
            try {
                arguments.put(child.getName(), child.getType().parse(reader));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
                reader.setCursor(start);
            }
        }
        if (error != null) {
            throw error;
        }
        return null;
    }

    /** What Tab offers at the end of the line: literals and argument suggestions for the last word. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int split = input.lastIndexOf(' ') + 1;
        StringReader reader = new StringReader(input.substring(0, split));
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            node = step(node, reader, source, arguments);
            if (node == null) {
                return List.of();
            }
            reader.skip();
        }
        String partial = input.substring(split);
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren().values()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.getType() == null) {
                if (child.getName().startsWith(partial)) {
                    out.add(child.getName());
                }
            } else {
                SuggestionProvider<S> provider = child.getSuggestions();
                if (provider != null) {
                    out.addAll(provider.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(partial))
                            .join().getList());
                }
            }
        }
        return out;
    }
}
