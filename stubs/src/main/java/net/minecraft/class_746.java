// Stand-in for the game's local player (ClientPlayerEntity): keeps the messages shown to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    private final List<class_2561> chat = new ArrayList<>();
    private class_2561 actionBar;

    /** Shows message in the action bar when actionBar is true, else in chat. */
    public void method_7353(class_2561 message, boolean actionBar) {
        if (actionBar) {
            this.actionBar = message;
        } else {
            this.chat.add(message);
        }
    }

    public class_2561 getActionBar() {
        return this.actionBar;
    }

    public List<class_2561> getChat() {
        return this.chat;
    }
}
