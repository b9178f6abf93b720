// Stand-in for the game's text (Text / MutableText): literal or translated from the mods' lang files, with appended parts.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.loader.Loader;

public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String translationKey;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String translationKey) {
        return new class_2561(null, translationKey);
    }

    public static class_2561 method_43473() {
        return new class_2561("", null);
    }

    public class_2561 method_10852(class_2561 sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The plain text, this part and then its appended parts. */
    public String getString() {
        StringBuilder text = new StringBuilder(this.translationKey != null ? translate(this.translationKey) : this.literal);
        for (class_2561 sibling : this.siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Looks key up in each mod's assets/&lt;mod id&gt;/lang/en_us.json; an unknown key stands for itself. */
    private static synchronized String translate(String key) {
        // Translations load once, on first use, and only from the en_us file of each mod the
        // loader lists. The game's own language files and the selected language play no part, so a
        // vanilla key comes back as itself. When two mods share a key, the value read last wins.
        if (language == null) {
            language = new HashMap<>();
            for (String modId : Loader.getModIds()) {
                try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (in != null) {
                        language.putAll(new Gson().<Map<String, String>>fromJson(
                            new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language.getOrDefault(key, key);
    }
}
