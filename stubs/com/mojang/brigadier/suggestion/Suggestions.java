// Stand-in for Brigadier: the completions offered for a command line.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
    public List<String> getList() {
        return list;
    }
}
