// Stand-in for the game's key binding (KeyBinding): counts the presses of its key until they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final Map<Integer, List<class_304>> BY_KEY = new HashMap<>();

    private final String name;
    private final class_3675.class_307 type;
    private final int keyCode;
    private final String category;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
        BY_KEY.computeIfAbsent(keyCode, key -> new ArrayList<>()).add(this);
    }

    /** Queues one press on every binding of keyCode. */
    public static void onKeyPressed(int keyCode) {
        for (class_304 binding : BY_KEY.getOrDefault(keyCode, List.of())) {
            binding.timesPressed++;
        }
    }

    /** Consumes one queued press; false when none is left. */
    public boolean method_1436() {
        if (this.timesPressed == 0) {
            return false;
        }
        this.timesPressed--;
        return true;
    }

    public String getName() {
        return this.name;
    }

    public class_3675.class_307 getType() {
        return this.type;
    }

    public int getKeyCode() {
        return this.keyCode;
    }

    public String getCategory() {
        return this.category;
    }
}
