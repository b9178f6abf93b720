// Stand-in for the game's block type (Block).
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String id) {
        this.id = id;
    }

    public class_2680 method_9564() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        // Gives just the id, where the game's Block prints the form Block{minecraft:beacon}.
        return this.id;
    }
}
