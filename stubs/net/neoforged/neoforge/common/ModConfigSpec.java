// Stand-in for NeoForge: a config spec: values with comments and ranges, read from and written to a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file, writing it first with every value's comment, default and range when it is missing.
     * A value that is missing, of the wrong kind or out of range is reset to its default and the file rewritten.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
            boolean rewrite = !Files.exists(file);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
                if (!rewrite) {
                    config.load();
                }
                for (ConfigValue<?> value : values) {
                    Object raw = config.get(value.path);
                    if (!value.accept(raw)) {
                        config.set(value.path, value.reset());
                        rewrite = true;
                    }
                    config.setComment(value.path, value.comment());
                }
                if (rewrite) {
                    config.save();
                }
            }
            loaded = true;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... lines) {
            this.comment = lines;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max, comment));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max, comment));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public abstract static class ConfigValue<T extends Comparable<T>> {
        private final String path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String[] comment;
        private ModConfigSpec spec;
        private T current;

        ConfigValue(String path, T defaultValue, T min, T max, String[] comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        abstract T convert(Number raw);

        boolean accept(Object raw) {
            if (!(raw instanceof Number number)) {
                return false;
            }
            T value = convert(number);
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
                return false;
            }
            current = value;
            return true;
        }

        T reset() {
            current = defaultValue;
            return defaultValue;
        }

        String comment() {
            return " " + String.join("\n ", comment) + "\n Default: " + defaultValue + "\n Range: " + min + " ~ " + max;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return current;
        }

        /**
         * Only the in-memory value changes here. NeoForge's set also writes the value into the
         * loaded config, so in this stub it never reaches the file, and a later load replaces it
         * with the file's value or the default.
         */
        public void set(T value) {
            current = value;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max, String[] comment) {
            super(path, defaultValue, min, max, comment);
        }

        @Override
        Integer convert(Number raw) {
            return raw.intValue();
        }

        public int getAsInt() {
            return get();
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max, String[] comment) {
            super(path, defaultValue, min, max, comment);
        }

        @Override
        Double convert(Number raw) {
            return raw.doubleValue();
        }

        public double getAsDouble() {
            return get();
        }
    }
}
