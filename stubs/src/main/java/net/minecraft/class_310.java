// Stand-in for the game client (MinecraftClient): one instance that the host starts, ticks and renders.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.Loader;

public class class_310 {
    /** The game window's size in GUI pixels. */
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    private static class_310 instance;

    /** The world, or null on the title screen. */
    public class_638 field_1687;
    /** The local player, or null outside a world. */
    public class_746 field_1724;
    /** The open screen, or null in game. */
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    private final class_776 blockRenderer = new class_776();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();
    private final class_761 worldRenderer = new class_761();
    private final class_634 networkHandler = new class_634();

    private class_310() {
    }

    /** Starts the game once: the client, then every mod's "client" entrypoint. */
    public static class_310 start() {
        if (instance == null) {
            instance = new class_310();
            for (ClientModInitializer initializer : Loader.getEntrypoints("client", ClientModInitializer.class)) {
                initializer.onInitializeClient();
            }
        }
        return instance;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Enters world with a new local player. */
    public void joinWorld(class_638 world) {
        this.field_1687 = world;
        this.field_1724 = new class_746();
    }

    /** Opens screen at the window's size; null closes the open one. */
    public void method_1507(class_437 screen) {
        // Null only closes the screen here; the game opens the title screen instead when no world
        // is loaded, and calls removed() on the old screen.
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /** A key press from the keyboard; the bindings on that key see it on the next tick. */
    public void pressKey(int keyCode) {
        class_304.onKeyPressed(keyCode);
    }

    /** A left click on the open screen at GUI coordinates. */
    public void click(double mouseX, double mouseY) {
        if (this.field_1755 != null) {
            this.field_1755.mouseClicked(mouseX, mouseY);
        }
    }

    /** One game tick: the world advances unless a pausing screen is open, then the end-of-tick event fires. */
    public void tick() {
        if (this.field_1687 != null && (this.field_1755 == null || !this.field_1755.method_25421())) {
            this.field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the world, then the open screen; what it drew stays readable until the next frame. */
    public void render(float tickDelta) {
        class_4597.class_4598 immediate = this.bufferBuilders.method_23000();
        immediate.clearDrawn();
        this.blockRenderer.clearDrawn();
        if (this.field_1687 != null) {
            this.worldRenderer.method_22710(this.field_1687, new class_4587(), immediate, tickDelta);
        }
        if (this.field_1755 != null) {
            this.field_1755.method_25394(new class_332(), 0, 0, tickDelta);
        }
        immediate.method_22993();
    }

    public class_776 method_1541() {
        return this.blockRenderer;
    }

    public class_4599 method_22940() {
        return this.bufferBuilders;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }

    public class_761 getWorldRenderer() {
        return this.worldRenderer;
    }

    public class_634 getNetworkHandler() {
        return this.networkHandler;
    }
}
